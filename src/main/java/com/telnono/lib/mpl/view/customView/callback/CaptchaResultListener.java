package com.telnono.lib.mpl.view.customView.callback;

/** The captcha's outcome, reported on the main thread. */
public interface CaptchaResultListener {
    void onCaptchaSubmit(boolean solved, int code);
}
