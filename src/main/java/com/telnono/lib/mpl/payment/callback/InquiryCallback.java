/*
 * Hands a destination-card inquiry's result, response code and server message to one method.
 */
package com.telnono.lib.mpl.payment.callback;

import com.telnono.lib.mpl.data.model.InquiryResult;

/** Destination-card inquiry (CardApi.inquireCard). */
public interface InquiryCallback {
    void onInquiry(InquiryResult result, int responseCode, String message);
}
