// Stand-in for the codbking calendar view (a GitHub sample module, not on Maven Central): one day cell of a month
// grid; mothFlag is -1 for a day of the previous month, 0 for the shown month, 1 for the next month.
package com.codbking.calendar;

public class CalendarBean {
    public int year;
    public int moth;
    public int day;
    public int week;
    public int mothFlag;

    public CalendarBean(int year, int moth, int day) {
        this.year = year;
        this.moth = moth;
        this.day = day;
    }

    @Override
    public String toString() {
        return year + "/" + moth + "/" + day;
    }
}
