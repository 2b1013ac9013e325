package com.telnono.lib.mpl.view.customView.listener;

/** The pin pad's go-ahead: the dynamic PIN is wanted, so the captcha is to be shown. */
public interface CaptchaRefreshListener {
    void onRefresh();
}
