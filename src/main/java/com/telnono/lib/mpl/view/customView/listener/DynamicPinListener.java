package com.telnono.lib.mpl.view.customView.listener;

import com.telnono.lib.mpl.payment.listener.DynamicPinCallback;
import com.telnono.lib.mpl.view.customView.callback.CaptchaResultListener;

/**
 * The dynamic-PIN request's owner: it hears the solved captcha, sends the request, and gets its
 * answer (onResult) as the request's {@link DynamicPinCallback}.
 */
public interface DynamicPinListener
        extends CaptchaResultListener, DynamicPinCallback {
}
