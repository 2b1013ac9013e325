/*
 * Turns the picked date into a zero-padded year/MM/DD string in Persian digits. It stores the
 * result both in TurnoverActivity.toDate and in the visible to-date view.
 */
package com.telnono.lib.mbl.activities;

import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.telnono.lib.mbl.watcher.DigitConverter;

final class ToDateSetListener implements DatePickerDialog.OnDateSetListener {
    private ToDateClickListener clickListener;

    ToDateSetListener(ToDateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, hence the +1. The padding test monthOfYear < 9 means a month
        // number below 10, so 0 becomes "01" and 11 becomes "12".
        String monthOfYearStr = Integer.toString(monthOfYear + 1);
        String dayOfMonthStr = Integer.toString(dayOfMonth);
        if (monthOfYear < 9) {
            monthOfYearStr = "0" + monthOfYearStr;
        }
        if (dayOfMonth < 10) {
            dayOfMonthStr = "0" + dayOfMonthStr;
        }
        clickListener.activity.toDate = year + "/" + monthOfYearStr + "/" + dayOfMonthStr;
        // Kept in Persian digits until the submit handler converts it to ASCII for the intent.
        clickListener.activity.toDate = DigitConverter.getInstance().toPersianDigits(clickListener.activity.toDate);
        clickListener.activity.toDateView.setText(clickListener.activity.toDate);
    }
}
