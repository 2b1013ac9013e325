/*
 * When the from-date view is tapped, opens a Persian-calendar date picker preset to today's
 * Persian date. The chosen date goes to a FromDateSetListener, which writes it back into the
 * TurnoverActivity held here.
 */
package com.telnono.lib.mbl.activities;

import android.view.View;

import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

final class FromDateClickListener implements View.OnClickListener {
    /**
     * Package-private so that FromDateSetListener can reach the activity's fromDate and
     * fromDateView through this listener.
     */
    final TurnoverActivity activity;

    FromDateClickListener(TurnoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PersianCalendar now = new PersianCalendar();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                new FromDateSetListener(this),
                now.getPersianYear(),
                now.getPersianMonth(),
                now.getPersianDay()
        );
        // Shown through the activity's getFragmentManager under the tag "Datepickerdialog".
        dpd.show(activity.getFragmentManager(), "Datepickerdialog");
    }
}
