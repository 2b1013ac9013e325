package com.telnono.lib.mpl.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A payment's session info (the session clients' first reply): the RSA key, the pay address and
 * method, the amount, the shop, the saved cards, and the keys only some payment types carry.
 */
public class TransactionInfo {
    private String nonce;
    private String methodName;
    private String rsaPublicKey;
    private String url;
    private String amount;
    private String shopName;
    private String logoUrl;
    private String utilityTypeId;
    private int operatorTypeId;
    private boolean force4Factor;
    private List<String> fourFactorBins;
    private final List<CardInfo> cards = new ArrayList<>();

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    /** The server's RSA public key, as RSAKeyValue XML. */
    public String getRsaPublicKey() {
        return rsaPublicKey;
    }

    public void setRsaPublicKey(String rsaPublicKey) {
        this.rsaPublicKey = rsaPublicKey;
    }

    /** The address the pay request goes to, followed by the method name. */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setUtilityTypeId(String utilityTypeId) {
        this.utilityTypeId = utilityTypeId;
    }

    public void setOperatorTypeId(int operatorTypeId) {
        this.operatorTypeId = operatorTypeId;
    }

    public void setForce4Factor(boolean force4Factor) {
        this.force4Factor = force4Factor;
    }

    public void setFourFactorBins(List<String> fourFactorBins) {
        this.fourFactorBins = fourFactorBins;
    }

    public List<CardInfo> getCards() {
        return cards;
    }

    public void addCard(CardInfo card) {
        cards.add(card);
    }
}
