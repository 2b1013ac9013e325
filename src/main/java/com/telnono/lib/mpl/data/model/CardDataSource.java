package com.telnono.lib.mpl.data.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A card-to-card session (CardApi.fetchSession): the RSA key, the inquiry address, the saved
 * source and destination cards, and per bank BIN whether it needs four factors and its amount limits.
 */
public class CardDataSource {
    private String methodName;
    private String publicTransKey;
    private String cardOwnerUrl;
    private String nonce;
    private final List<CardInfo> sourceCards = new ArrayList<>();
    private final List<Card> destCards = new ArrayList<>();
    private final HashMap<String, Boolean> fourFactor = new HashMap<>();
    private final HashMap<String, Integer> maxAmounts = new HashMap<>();
    private final HashMap<String, Integer> minAmounts = new HashMap<>();

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    /** The server's RSA public key, as RSAKeyValue XML. */
    public String getRsaXml() {
        return publicTransKey;
    }

    public void setPublicTransKey(String publicTransKey) {
        this.publicTransKey = publicTransKey;
    }

    public String getCardOwnerUrl() {
        return cardOwnerUrl;
    }

    public void setCardOwnerUrl(String cardOwnerUrl) {
        this.cardOwnerUrl = cardOwnerUrl;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public List<CardInfo> getSourceCards() {
        return sourceCards;
    }

    public void addCard(CardInfo card) {
        sourceCards.add(card);
    }

    public List<Card> getDestCards() {
        return destCards;
    }

    public void addDestCard(Card card) {
        destCards.add(card);
    }

    /** The saved source card at this row was deleted. */
    public void removeSourceCard(int index) {
        sourceCards.remove(index);
    }

    /** The saved destination card at this row was deleted. */
    public void removeDestCard(int index) {
        destCards.remove(index);
    }

    /** The banks the session takes, by BIN, each with whether it needs four factors. */
    public HashMap<String, Boolean> getBankMap() {
        return fourFactor;
    }

    public void setFourFactor(String bin, boolean fourFactor) {
        this.fourFactor.put(bin, fourFactor);
    }

    public HashMap<String, Integer> getMaxAmounts() {
        return maxAmounts;
    }

    public void setMaxAmount(String bin, Integer amount) {
        maxAmounts.put(bin, amount);
    }

    public HashMap<String, Integer> getMinAmounts() {
        return minAmounts;
    }

    public void setMinAmount(String bin, Integer amount) {
        minAmounts.put(bin, amount);
    }
}
