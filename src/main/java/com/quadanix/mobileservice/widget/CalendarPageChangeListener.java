/*
 * Forwards selection changes in a CalendarDateView's pager to that owner. When an item-click
 * listener is set, it makes the selected page's view current and replays that page's selection as
 * an item click. The page-change callback runs on every selection, so it must be non-null.
 */
package com.quadanix.mobileservice.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

class CalendarPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final CalendarDateView owner;

    CalendarPageChangeListener(CalendarDateView owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        if (owner.onItemClickListener != null) {
            owner.currentView = owner.pageViews.get(position);
            Object[] selectObj = owner.currentView.getSelect();
            // The array from getSelect is read as view, position and CalendarBean, in that order.
            owner.onItemClickListener.onItemClick((View) selectObj[0], (Integer) selectObj[1], (com.codbking.calendar.CalendarBean) selectObj[2]);
        }
        owner.pageChangeCallback.onPageChanged(owner);
    }
}
