/*
 * Supplies month pages to a CalendarDateView pager that scrolls without end in either direction.
 * Pages are taken from the owner's viewCache when it has one and are created only when it is
 * empty. Each page is registered in the owner's pageViews under its position so the page listener
 * can find it, and it goes back to the cache when the pager drops it.
 */
package com.quadanix.mobileservice.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.codbking.calendar.CalendarView;

class CalendarPagerAdapter extends PagerAdapter {

    /**
     * 原始日期，用于记录缓存数据时中间View的日期
     */
    final int[] baseDate;
    final CalendarDateView owner;

    CalendarPagerAdapter(CalendarDateView owner, int[] baseDate) {
        this.owner = owner;
        this.baseDate = baseDate;
    }

    @Override
    public int getCount() {
        // A count of Integer.MAX_VALUE makes position Integer.MAX_VALUE / 2 the month of baseDate,
        // and each step away adds or subtracts one month.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CalendarView calendarView;
        if (!owner.viewCache.isEmpty()) {
            calendarView = owner.viewCache.removeFirst();
        }else{
            calendarView = new CalendarView(container.getContext(), owner.calendarParam);
        }
        container.addView(calendarView);
        calendarView.setOnItemClickListener(owner.onItemClickListener);
        calendarView.setAdapter(owner.mAdapter);
        // For example, position Integer.MAX_VALUE / 2 + 3 passes baseDate[1] + 3 with false; only
        // the middle position passes true.
        calendarView.setData(com.codbking.calendar.CalendarUtil.getMonthOfDayList(baseDate[0
                ], baseDate[1] + position - Integer.MAX_VALUE / 2), position == Integer.MAX_VALUE / 2 ? true : false);
        owner.pageViews.put(position, calendarView);
        return calendarView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        owner.viewCache.addLast((CalendarView) object);
        owner.pageViews.remove(position);
    }
}
