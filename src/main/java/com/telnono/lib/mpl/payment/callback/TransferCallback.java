package com.telnono.lib.mpl.payment.callback;

import com.telnono.lib.mpl.data.model.InquiryResult;

/** Destination-card inquiry (CardApi.transferCard). */
public interface TransferCallback {
    void onTransfer(InquiryResult result, int responseCode, String message);
}
