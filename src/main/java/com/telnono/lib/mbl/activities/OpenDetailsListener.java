package com.telnono.lib.mbl.activities;

import android.content.Intent;
import android.view.View;

/**
 * Opens the details screen. No extras are passed, because that screen reads
 * BalanceActivity.accounts directly.
 */
final class OpenDetailsListener implements View.OnClickListener {
    private BalanceActivity.SubmitHandler submitHandler;

    OpenDetailsListener(BalanceActivity.SubmitHandler submitHandler) {
        super();
        this.submitHandler = submitHandler;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(submitHandler.activity, BalanceDetailsActivity.class);
        submitHandler.activity.startActivity(intent);
    }
}
