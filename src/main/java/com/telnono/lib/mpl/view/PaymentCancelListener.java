package com.telnono.lib.mpl.view;

import android.content.DialogInterface;
import android.content.Intent;

import com.telnono.lib.mpl.payment.CardApi;

/**
 * Payment Cancel Listener which is called if user cancels
 * the payment
 */
final class PaymentCancelListener implements DialogInterface.OnClickListener, CharSequence {

    private CardToCardInitiator activity;

    PaymentCancelListener(CardToCardInitiator activity) {
        this.activity = activity;
    }

    /**
     * Cancels the pending request and finishes the activity
     * with a cancelled result
     *
     * @param dialog Dialog instance
     * @param which  Which option is clicked
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CardApi.getInstance(CardToCardInitiator.context).cancelPending();
        Intent intent = new Intent();
        intent.putExtra("errorType", 201);
        intent.putExtra("OrderID", CardToCardInitiator.orderId);
        intent.putExtra("state", 2);
        activity.setResult(3, intent);
        intent.putExtra("uniqueId", this);
        activity.finish();
    }

    @Override
    public int length() {
        return 0;
    }

    @Override
    public char charAt(int index) {
        return 0;
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return null;
    }
}
