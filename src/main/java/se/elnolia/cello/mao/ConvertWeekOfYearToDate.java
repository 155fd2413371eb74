package se.elnolia.cello.mao;

import java.util.Calendar;
import java.util.GregorianCalendar;

import se.elnolia.cello.support.debug.MessageLog;

/**
 * Class for converting a input String on form yy.WW where yy stands for year (e.g. 03 = 2003) and WW defines the
 * Week of the year the formatted date. The output is on form yyyyMMdd. Example: "03.42" gives "20031013"
 */

public class ConvertWeekOfYearToDate {

    /** System minimal days in first week, ISO recommendation is 4 days. */
    private static final int NUM_DAYS_FIRST_WEEK = 4;

    public ConvertWeekOfYearToDate() {

    }

    /**
     * Converts (failsafe but not fully verified) WoY to formated date yyyyMMdd. Example: "03.42" gives "20031013".
     * If the input is on a wrong format, "WeekOfYearToDate()" will return "00000000".
     * 
     * @param WoY
     * @return String
     */
    static public String WeekOfYearToDate(String WoY) {
        // Calendar months start at zero, so 1 is added to get 01 to 12.
        int MONTH_BASE_CORR = 1;
        int iYear = 0;
        int iWeek = 0;

        // Check that we got a week of year input
        if (WoY.length() != 5 && WoY.length() != 4) {
            return "00000000";
        }

        GregorianCalendar cal = new GregorianCalendar();
        // Clears all fields, so unset fields do not fall back to the current date.
        cal.clear(); // Reset calendar

        cal.setFirstDayOfWeek(Calendar.MONDAY); // System first day of week
        // Monday start and four-day first week give ISO-8601 week numbering.
        cal.setMinimalDaysInFirstWeek(NUM_DAYS_FIRST_WEEK); // System minimal days in first week

        try {
            // Two-digit years 70 to 99 map to the 1900s and 00 to 69 map to the 2000s, e.g. "69"
            // gives 2069.
            if (Integer.parseInt(WoY.substring(0, 2)) >= 70) {
                iYear = Integer.parseInt("19" + WoY.substring(0, 2));
            } else {
                iYear = Integer.parseInt("20" + WoY.substring(0, 2));
            }

            cal.set(Calendar.YEAR, iYear); // Use default year argument given

            if (WoY.length() == 5) {
                iWeek = Integer.parseInt(WoY.substring(3, 5));
            } else if (WoY.length() == 4) {
                iWeek = Integer.parseInt(WoY.substring(2, 4));
            }

            // The calendar is lenient, so an out-of-range week such as 60 rolls into the next year
            // instead of failing.
            cal.set(Calendar.WEEK_OF_YEAR, iWeek); // Week numbers according to ISO, Monday chosen as first day of week

            // By preference in start of week
            cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        } catch (NumberFormatException e) {
            // After a parse error, the calendar keeps whatever fields were set before the failure,
            // so "00000000" is returned instead of a cleared-calendar date.
            MessageLog.traceError(ConvertWeekOfYearToDate.class, "Wrong format on retreived date: " + WoY, e);
            return "00000000";
        }

        int month = cal.get(Calendar.MONTH) + MONTH_BASE_CORR; // Correct for month base zero

        int day = cal.get(Calendar.DAY_OF_MONTH);

        String sYear = Integer.toString(cal.get(Calendar.YEAR));
        String sMonth = Integer.toString(month);
        String sDay = Integer.toString(day);

        // Pads the month and day to two digits so the result is always yyyyMMdd.
        if (month < 10) // Handle months
        {
            sMonth = "0" + sMonth;
        }

        if (day < 10) // Handle days
        {
            sDay = "0" + sDay;
        }

        // Store information in string to return

        return sYear + sMonth + sDay;
    }

}
