package com.telnono.lib.mpl.payment.callback;

import com.telnono.lib.mpl.data.model.CardDataSource;

/** Card-to-card session data (CardApi.fetchSession), or the error code. */
public interface SessionCallback {
    void onResult(CardDataSource cardData, int errorType);
}
