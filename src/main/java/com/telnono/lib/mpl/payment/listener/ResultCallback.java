package com.telnono.lib.mpl.payment.listener;

/** PaymentClient's name for a {@link CallbackListener}. */
public interface ResultCallback extends CallbackListener {
}
