package com.telnono.lib.mpl.payment.listener;

/** PaymentClient's name for a {@link ResultListener}. */
public interface PaymentClientListener extends ResultListener {
}
