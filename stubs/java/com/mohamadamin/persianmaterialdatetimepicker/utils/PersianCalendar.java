/*
 * Stand-in for com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar (Persian
 * material date-time picker library, not served by any registry). The conversion is the one of
 * ir.hamsaa.persiandatepicker.util.PersianCalendar; this library counts months from 0 (0..11), as
 * its DatePickerDialog's monthOfYear does.
 */
package com.mohamadamin.persianmaterialdatetimepicker.utils;

import java.util.Locale;

public class PersianCalendar extends ir.hamsaa.persiandatepicker.util.PersianCalendar {

    private static final String[] MONTHS = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
    /** Indexed by DAY_OF_WEEK % 7: Saturday first. */
    private static final String[] WEEKDAYS = {"شنبه", "یکشنبه", "دوشنبه", "سه‌شنبه", "چهارشنبه",
            "پنجشنبه", "جمعه"};

    /** 0 for the first month (Farvardin) .. 11 for the last (Esfand). */
    @Override
    public int getPersianMonth() {
        return super.getPersianMonth() - 1;
    }

    /** e.g. "یکشنبه 1 فروردین 1400 ساعت 09:05:00". */
    public String getPersianLongDateAndTime() {
        return WEEKDAYS[get(DAY_OF_WEEK) % 7] + " " + getPersianDay() + " " + MONTHS[getPersianMonth()]
                + " " + getPersianYear() + " ساعت "
                + String.format(Locale.US, "%02d:%02d:%02d", get(HOUR_OF_DAY), get(MINUTE), get(SECOND));
    }
}
