/*
 * Stand-in for com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog (Persian
 * material date-time picker library, not served by any registry): a framework DialogFragment (its
 * callers show it on Activity.getFragmentManager()) with year, month and day wheels in the Persian
 * calendar. Months count from 0 (monthOfYear 0..11) in and out.
 */
package com.mohamadamin.persianmaterialdatetimepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import ir.hamsaa.persiandatepicker.util.PersianCalendar;

public class DatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth);
    }

    private OnDateSetListener listener;
    private int year, monthOfYear, dayOfMonth;

    public static DatePickerDialog newInstance(OnDateSetListener callback, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.listener = callback;
        dialog.year = year;
        dialog.monthOfYear = monthOfYear;
        dialog.dayOfMonth = dayOfMonth;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This stub picks the date on three number wheels; the library's own dialog shows a page
        // of day cells for a month and a separate year list instead.
        LinearLayout wheels = new LinearLayout(getActivity());
        NumberPicker yearWheel = wheel(wheels, year - 100, year + 100, year);
        NumberPicker monthWheel = wheel(wheels, 1, 12, monthOfYear + 1);
        NumberPicker dayWheel = wheel(wheels, 1, monthLength(year, monthOfYear + 1), dayOfMonth);
        NumberPicker.OnValueChangeListener fitDays = (picker, oldVal, newVal) ->
                dayWheel.setMaxValue(monthLength(yearWheel.getValue(), monthWheel.getValue()));
        yearWheel.setOnValueChangedListener(fitDays);
        monthWheel.setOnValueChangedListener(fitDays);
        return new AlertDialog.Builder(getActivity())
                .setView(wheels)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (listener != null) {
                        listener.onDateSet(this, yearWheel.getValue(), monthWheel.getValue() - 1, dayWheel.getValue());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private static NumberPicker wheel(LinearLayout parent, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(parent.getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        parent.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** Days in a Persian month (1..12): day 31 runs on into the next month where the month is shorter. */
    private static int monthLength(int year, int month) {
        PersianCalendar c = new PersianCalendar();
        c.setPersianDate(year, month, 31);
        return c.getPersianMonth() == month ? 31 : 31 - c.getPersianDay();
    }
}
