/*
 * Holds the device details for opening a card-to-card session. The setters take device-side values
 * under other names than the getters: the IP address is stored as clientIp, the OS version as
 * clientPlatform, the Android ID as clientDeviceId and the device model as userAgent. Every value
 * is stored unchanged.
 */
package com.telnono.lib.mpl.data.model;

/** The device that opens a card-to-card session. */
public class ClientInfo {
    private String token;
    private String clientIp;
    private String clientPlatform;
    private String clientDeviceId;
    private String userAgent;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setIpAddress(String ipAddress) {
        this.clientIp = ipAddress;
    }

    public String getClientPlatform() {
        return clientPlatform;
    }

    public void setOsVersion(String osVersion) {
        this.clientPlatform = osVersion;
    }

    public String getClientDeviceId() {
        return clientDeviceId;
    }

    public void setAndroidId(String androidId) {
        this.clientDeviceId = androidId;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setDeviceModel(String deviceModel) {
        this.userAgent = deviceModel;
    }
}
