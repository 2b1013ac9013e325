package com.telnono.lib.mpl.view.customView.listener;

import com.telnono.lib.mpl.payment.listener.PaymentCallback;

/**
 * The dynamic-PIN request's owner: it hears the solved captcha, sends the request, and gets its
 * answer (onResult) as the request's {@link PaymentCallback}.
 */
public interface CaptchaResultListener
        extends com.telnono.lib.mpl.view.customView.callback.CaptchaResultListener, PaymentCallback {
}
