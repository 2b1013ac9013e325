package com.telnono.lib.mpl.payment.callback;

import com.telnono.lib.mpl.data.model.CardDataSource;

/** Card-to-card session data (CardApi.fetchCardOwner), or the error code. */
public interface CardOwnerCallback {
    void onResult(CardDataSource cardData, int errorType);
}
