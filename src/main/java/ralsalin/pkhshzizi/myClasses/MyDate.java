package ralsalin.pkhshzizi.myClasses;

import java.util.Calendar;
import java.util.Locale;

/**
 * Dates in the Persian solar (Jalali) calendar, written "yyyy/MM/dd" with ASCII digits.
 */
public class MyDate {

    public static String getCurrentShamsidate() {
        Calendar today = Calendar.getInstance();
        return toShamsi(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Converts a Gregorian date (month 1..12) by counting days: the Jalali calendar repeats every
     * 33 years (12053 days) and, inside that, every 4 years (1461 days); its first six months have
     * 31 days and the next ones 30.
     */
    public static String toShamsi(int gy, int gm, int gd) {
        int[] daysBeforeMonth = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        // leap days are counted up to the year whose February has already passed
        int leapYear = (gm > 2) ? gy + 1 : gy;
        // a day count whose day 0 is the first day of a 33-year cycle starting at Jalali year -1595
        long days = 355666 + 365L * gy + (leapYear + 3) / 4 - (leapYear + 99) / 100
                + (leapYear + 399) / 400 + gd + daysBeforeMonth[gm - 1];
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        long jm;
        long jd;
        if (days < 186) {
            jm = 1 + days / 31;
            jd = 1 + days % 31;
        } else {
            jm = 7 + (days - 186) / 30;
            jd = 1 + (days - 186) % 30;
        }
        return String.format(Locale.US, "%04d/%02d/%02d", jy, jm, jd);
    }
}
