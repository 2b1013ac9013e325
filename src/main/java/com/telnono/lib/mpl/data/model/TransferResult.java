package com.telnono.lib.mpl.data.model;

import java.util.List;

/** A transfer's outcome: the server's Data, message, status and key/value rows, or a local error. */
public class TransferResult {
    private String data;
    private boolean error;
    private int errorCode;
    private List<KeyValue> keyValues;
    private String description;
    private int resultCode;

    /** The reply's Data, handed back to the app as enData. */
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public List<KeyValue> getItems() {
        return keyValues;
    }

    public void setKeyValues(List<KeyValue> keyValues) {
        this.keyValues = keyValues;
    }

    public String getMessage() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
