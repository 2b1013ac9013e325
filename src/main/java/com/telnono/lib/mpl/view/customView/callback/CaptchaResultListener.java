package com.telnono.lib.mpl.view.customView.callback;

/** The captcha's outcome; it is called on a timer thread, so it must not touch views directly. */
public interface CaptchaResultListener {
    void onCaptchaSubmit(boolean solved, int code);
}
