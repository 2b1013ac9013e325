/*
 * Stand-in for ir.hamsaa.persiandatepicker.PersianDatePickerDialog (Persian date picker library,
 * not served by any registry): a dialog with year, month and day wheels in the Persian calendar, a
 * title showing the chosen date, confirm/cancel buttons and an optional "today" button, styled by
 * the fluent setters. Confirming calls Listener.onDateSelected; closing otherwise calls onDismissed.
 */
package ir.hamsaa.persiandatepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import ir.hamsaa.persiandatepicker.util.PersianCalendar;

public class PersianDatePickerDialog {

    private static final String[] MONTHS = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};

    private final Context context;
    private String positiveText = "OK", negativeText = "Cancel", todayText = "Today";
    private boolean todayVisible, inBottomSheet, cancelable = true;
    private int minYear = 1300, maxYear = -1, titleType = 1;
    private PersianCalendar initDate;
    private Integer actionTextColor, backgroundColor, titleColor;
    private int pickerBackground;
    private Typeface typeface;
    private Listener listener;

    public PersianDatePickerDialog(Context context) {
        this.context = context;
    }

    public PersianDatePickerDialog setPositiveButtonString(String text) {
        positiveText = text;
        return this;
    }

    public PersianDatePickerDialog setNegativeButton(String text) {
        negativeText = text;
        return this;
    }

    public PersianDatePickerDialog setTodayButton(String text) {
        todayText = text;
        return this;
    }

    public PersianDatePickerDialog setTodayButtonVisible(boolean visible) {
        todayVisible = visible;
        return this;
    }

    public PersianDatePickerDialog setMinYear(int year) {
        minYear = year;
        return this;
    }

    /** -1: up to the current Persian year. */
    public PersianDatePickerDialog setMaxYear(int year) {
        maxYear = year;
        return this;
    }

    public PersianDatePickerDialog setInitDate(PersianCalendar date) {
        initDate = date;
        return this;
    }

    public PersianDatePickerDialog setActionTextColor(int color) {
        actionTextColor = color;
        return this;
    }

    /** 1: the title shows the date as year/month/day; 2: as day, month name, year. */
    public PersianDatePickerDialog setTitleType(int type) {
        titleType = type;
        return this;
    }

    public PersianDatePickerDialog setShowInBottomSheet(boolean bottomSheet) {
        inBottomSheet = bottomSheet;
        return this;
    }

    public PersianDatePickerDialog setTypeFace(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    public PersianDatePickerDialog setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public PersianDatePickerDialog setTitleColor(int color) {
        titleColor = color;
        return this;
    }

    public PersianDatePickerDialog setPickerBackgroundDrawable(int drawableRes) {
        pickerBackground = drawableRes;
        return this;
    }

    public PersianDatePickerDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public PersianDatePickerDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        PersianCalendar today = new PersianCalendar();
        PersianCalendar start = initDate != null ? initDate : today;
        int lastYear = maxYear == -1 ? today.getPersianYear() : maxYear;

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(20);
        title.setPadding(0, 24, 0, 24);
        if (titleColor != null) title.setTextColor(titleColor);
        if (typeface != null) title.setTypeface(typeface);
        LinearLayout wheels = new LinearLayout(context);
        if (pickerBackground != 0) wheels.setBackgroundResource(pickerBackground);
        if (backgroundColor != null) content.setBackgroundColor(backgroundColor);
        content.addView(title);
        content.addView(wheels);

        NumberPicker year = wheel(wheels, minYear, lastYear);
        NumberPicker month = wheel(wheels, 1, 12);
        month.setDisplayedValues(MONTHS);
        NumberPicker day = wheel(wheels, 1, 31);
        Runnable refresh = () -> {
            day.setMaxValue(monthLength(year.getValue(), month.getValue()));
            title.setText(titleType == 2
                    ? day.getValue() + " " + MONTHS[month.getValue() - 1] + " " + year.getValue()
                    : year.getValue() + "/" + month.getValue() + "/" + day.getValue());
        };
        NumberPicker.OnValueChangeListener onChange = (picker, oldVal, newVal) -> refresh.run();
        year.setOnValueChangedListener(onChange);
        month.setOnValueChangedListener(onChange);
        day.setOnValueChangedListener(onChange);
        setDate(year, month, day, start);
        refresh.run();

        boolean[] selected = {false};
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(content)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, (d, which) -> {
                    selected[0] = true;
                    PersianCalendar picked = new PersianCalendar();
                    picked.setPersianDate(year.getValue(), month.getValue(), day.getValue());
                    if (listener != null) listener.onDateSelected(picked);
                })
                .setNegativeButton(negativeText, null)
                .setOnDismissListener(d -> {
                    if (!selected[0] && listener != null) listener.onDismissed();
                });
        if (todayVisible) builder.setNeutralButton(todayText, null);
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(d -> {
            for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE,
                    DialogInterface.BUTTON_NEUTRAL}) {
                Button button = dialog.getButton(which);
                if (button == null) continue;
                if (actionTextColor != null) button.setTextColor(actionTextColor);
                if (typeface != null) button.setTypeface(typeface);
            }
            // "Today" moves the wheels to today's date and leaves the dialog open.
            Button todayButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
            if (todayButton != null) todayButton.setOnClickListener(v -> {
                setDate(year, month, day, today);
                refresh.run();
            });
        });
        // Asking for a bottom sheet only moves this AlertDialog's window to the bottom edge of the
        // screen here, unlike the library, which shows the picker in a bottom sheet dialog.
        if (inBottomSheet && dialog.getWindow() != null) dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    private static NumberPicker wheel(LinearLayout parent, int min, int max) {
        NumberPicker picker = new NumberPicker(parent.getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        parent.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static void setDate(NumberPicker year, NumberPicker month, NumberPicker day, PersianCalendar date) {
        year.setValue(date.getPersianYear());
        month.setValue(date.getPersianMonth());
        day.setMaxValue(monthLength(year.getValue(), month.getValue()));
        day.setValue(date.getPersianDay());
    }

    /** Days in a Persian month (1..12): day 31 runs on into the next month where the month is shorter. */
    private static int monthLength(int year, int month) {
        PersianCalendar c = new PersianCalendar();
        c.setPersianDate(year, month, 31);
        return c.getPersianMonth() == month ? 31 : 31 - c.getPersianDay();
    }
}
