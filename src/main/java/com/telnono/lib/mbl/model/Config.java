package com.telnono.lib.mbl.model;

/**
 * One turnover row as CardApi fills it from newturnover2: timeout is the Amount, path (and user
 * agent) the PersianDateTime, scheme the title shown, port the DocumentType, last updated the
 * DocumentID, retry count the PartyID, version the BalanceAmount, region the SegmentTitle, host
 * the Description and token the DepositCardNumber. The Excel export reads the same values under
 * their document names.
 */
public class Config {
    private int timeout;
    private String path;
    private String scheme;
    private int port;
    private long lastUpdated;
    private int retryCount;
    private String userAgent;
    private int version;
    private String region;
    private String host;
    private String token;

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getType() {
        return port;
    }

    public long getDocumentNumber() {
        return lastUpdated;
    }

    public int getCustomerNumber() {
        return retryCount;
    }

    public String getDate() {
        return path;
    }

    public String getDescription() {
        return host;
    }

    public int getAmount() {
        return timeout;
    }

    public int getBalance() {
        return version;
    }

    public String getCardSegment() {
        return region;
    }
}
