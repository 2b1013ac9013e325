/*
 * Turns the picked date into a zero-padded year/MM/DD string in Persian digits. It stores the
 * result both in TurnoverActivity.fromDate and in the visible from-date view.
 */
package com.telnono.lib.mbl.activities;

import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.telnono.lib.mbl.watcher.DigitConverter;

final class FromDateSetListener implements DatePickerDialog.OnDateSetListener {
    private FromDateClickListener clickListener;

    FromDateSetListener(FromDateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, hence the +1. The padding test monthOfYear < 9 means a month
        // number below 10, so 2 becomes "03" while 9 becomes "10".
        String monthOfYearStr = Integer.toString(monthOfYear + 1);
        String dayOfMonthStr = Integer.toString(dayOfMonth);
        if (monthOfYear < 9) {
            monthOfYearStr = "0" + monthOfYearStr;
        }
        if (dayOfMonth < 10) {
            dayOfMonthStr = "0" + dayOfMonthStr;
        }
        clickListener.activity.fromDate = year + "/" + monthOfYearStr + "/" + dayOfMonthStr;
        // Kept in Persian digits; TurnoverActivity converts the value back to ASCII before putting
        // it in the intent.
        clickListener.activity.fromDate = DigitConverter.getInstance().toPersianDigits(clickListener.activity.fromDate);
        clickListener.activity.fromDateView.setText(clickListener.activity.fromDate);
    }
}
