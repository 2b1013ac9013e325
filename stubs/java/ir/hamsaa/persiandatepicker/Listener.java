/*
 * Stand-in for ir.hamsaa.persiandatepicker.Listener (Persian date picker library, not served by any
 * registry): what PersianDatePickerDialog tells its caller.
 */
package ir.hamsaa.persiandatepicker;

import ir.hamsaa.persiandatepicker.util.PersianCalendar;

public interface Listener {
    /** The user confirmed this date. */
    void onDateSelected(PersianCalendar persianCalendar);

    /** The dialog closed without a date. */
    void onDismissed();
}
