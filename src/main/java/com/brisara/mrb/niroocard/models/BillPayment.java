/*
 * Holds four String values for a bill payment: status, payment id, bill id and id. The fields are
 * package-private, so code in this package can bypass the accessors.
 */
package com.brisara.mrb.niroocard.models;

public class BillPayment {
    /**
     * The capitalised field name differs from the lowercase setter parameter, so setStatus can
     * assign without "this".
     */
    String Status;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    String PayId;

    public String getPayId() {
        return PayId;
    }

    public void setPayId(String payId) {
        this.PayId=payId ;
    }

    String BillId;

    public String getBillId() {
        return BillId;
    }

    public void setBillId(String billId) {
        this.BillId = billId;
    }

    String id ;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
