/*
 * Built once per year with every month and day in place; callers set the hasRecord marks, and
 * reset clears them all together.
 */
package calendar;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * One year of the date picker: its twelve months with every day, each marked when it holds
 * recordings.
 */
public class DateGroup {
    public final int year;
    public final ArrayList<Month> months = new ArrayList<>();

    public DateGroup(int year) {
        this.year = year;
        Calendar calendar = Calendar.getInstance();
        for (int m = 1; m <= 12; m++) {
            // Calendar months are 0-based, hence m - 1; setting the day to 1 stops a carried-over
            // day such as 31 from rolling into the next month before the length is read.
            calendar.set(year, m - 1, 1);
            // getActualMaximum gives the real month length, so a leap year's February gets 29
            // days.
            months.add(new Month(m, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
    }

    /**
     * Clears every mark of the year.
     */
    public void reset() {
        for (Month month : months) {
            month.hasRecord = false;
            for (Day day : month.days) {
                day.hasRecord = false;
            }
        }
    }

    public static class Month {
        public final int month;
        public final ArrayList<Day> days = new ArrayList<>();
        public boolean hasRecord;

        Month(int month, int dayCount) {
            this.month = month;
            for (int d = 1; d <= dayCount; d++) {
                days.add(new Day(d));
            }
        }
    }

    public static class Day {
        public final int day;
        public boolean hasRecord;

        Day(int day) {
            this.day = day;
        }
    }
}
