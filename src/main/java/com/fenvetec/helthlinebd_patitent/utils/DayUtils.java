/*
 * Turns a Calendar.DAY_OF_WEEK number into an upper-case English day name.
 */
package com.fenvetec.helthlinebd_patitent.utils;

public class DayUtils {
    public static String weekOfDayToStringDay(Integer dayNumber) {
        if (dayNumber == 1) {
            return "SUNDAY";
        } else if (dayNumber == 2) {
            return "MONDAY";
        } else if (dayNumber == 3) {
            return "TUESDAY";
        } else if (dayNumber == 4) {
            return "WEDNESDAY";
        } else if (dayNumber == 5) {
            return "THURSDAY";
        } else if (dayNumber == 6) {
            return "FRIDAY";
        } else if (dayNumber == 7) {
            return "SATURDAY";
        }
        // Any number outside 1 to 7 returns an empty string, and a null argument throws when it is
        // unboxed for the first comparison.
        return "";
    }

    private DayUtils() {
    }
}
