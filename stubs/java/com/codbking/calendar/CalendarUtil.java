// Stand-in for the codbking calendar view (a GitHub sample module, not on Maven Central): builds the day cells of a
// month grid, whole weeks from Sunday, with the trailing days of the previous month and the leading days of the next.
package com.codbking.calendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarUtil {

    /**
     * month is 1-based; months outside 1..12 roll into the previous or next years.
     */
    public static List<CalendarBean> getMonthOfDayList(int year, int month) {
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        int shownYear = first.get(Calendar.YEAR);
        int shownMonth = first.get(Calendar.MONTH);
        Calendar day = (Calendar) first.clone();
        day.add(Calendar.DAY_OF_MONTH, -(first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        Calendar end = (Calendar) first.clone();
        end.add(Calendar.MONTH, 1);
        List<CalendarBean> list = new ArrayList<>();
        while (day.before(end) || list.size() % 7 != 0) {
            CalendarBean bean = new CalendarBean(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
            bean.week = day.get(Calendar.DAY_OF_WEEK);
            int monthIndex = day.get(Calendar.YEAR) * 12 + day.get(Calendar.MONTH);
            bean.mothFlag = Integer.compare(monthIndex, shownYear * 12 + shownMonth);
            list.add(bean);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }
}
