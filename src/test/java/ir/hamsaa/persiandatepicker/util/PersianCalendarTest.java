/*
 * Checks that ir.hamsaa's PersianCalendar converts Gregorian dates to Persian ones and back around
 * the ends of leap and common years. It also checks that the material picker's subclass numbers
 * months from 0 and formats a long Persian date and time.
 */
package ir.hamsaa.persiandatepicker.util;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

public class PersianCalendarTest {

    /**
     * Takes a 1-based Gregorian month and turns it into Calendar's 0-based one; the Persian month
     * read back is 1-based, as "1400/1/1" shows.
     */
    private static String persian(int y, int m, int d) {
        PersianCalendar c = new PersianCalendar();
        c.set(y, m - 1, d);
        return c.getPersianYear() + "/" + c.getPersianMonth() + "/" + c.getPersianDay();
    }

    private static String gregorian(int y, int m, int d) {
        PersianCalendar c = new PersianCalendar();
        c.setPersianDate(y, m, d);
        // Calendar.MONTH is 0-based, so one is added to print March as 3.
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    @Test
    public void convertsBothWaysAcrossLeapAndCommonYearEnds() {
        assertEquals("1400/1/1", persian(2021, 3, 21));
        assertEquals("1399/12/30", persian(2021, 3, 20)); // 1399 is a leap year
        assertEquals("1402/12/29", persian(2024, 3, 19)); // 1402 is not
        assertEquals("1403/1/1", persian(2024, 3, 20));
        assertEquals("1370/3/13", persian(1991, 6, 3));
        assertEquals("2021-3-21", gregorian(1400, 1, 1));
        assertEquals("2021-3-20", gregorian(1399, 12, 30));
        assertEquals("2025-3-20", gregorian(1403, 12, 30));
        assertEquals("2024-3-20", gregorian(1402, 12, 30)); // runs on to 1403/1/1
        assertEquals("1991-6-3", gregorian(1370, 3, 13));
    }

    @Test
    public void materialPickerCalendarCountsMonthsFromZero() {
        com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar c =
                new com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar();
        // Calendar.MARCH is 2; the time 09:05:00 is set so the long format's two-digit hours,
        // minutes and seconds can be checked.
        c.set(2021, Calendar.MARCH, 21, 9, 5, 0);
        // Farvardin, the first Persian month, comes back as 0 rather than the base class's 1.
        assertEquals(0, c.getPersianMonth());
        assertEquals("یکشنبه 1 فروردین 1400 ساعت 09:05:00", c.getPersianLongDateAndTime());
    }
}
