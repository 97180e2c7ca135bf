/*
 * A ViewPager that shows months, built around a base of the current year and month. The paging
 * position starts in the middle of the int range. Page views created so far are kept in pageViews,
 * keyed by pager position. setAdapter and setOnItemClickListener store their argument and push it
 * to every page already in that map. After each page change the page-change callback is given this
 * view; by default it only requests a new layout.
 */
package com.quadanix.mobileservice.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;

import androidx.viewpager.widget.ViewPager;

import com.codbking.calendar.CaledarAdapter;
import com.codbking.calendar.CalendarView;

import java.util.Calendar;
import java.util.LinkedList;

/**
 * Month calendar that pages endlessly: the middle page is the current month, each page to either
 * side one month earlier or later.
 */
public class CalendarDateView extends ViewPager {

    /**
     * Called after every page change.
     */
    public interface PageChangeCallback {
        void onPageChanged(CalendarDateView view);
    }

    CalendarView.OnItemClickListener onItemClickListener;
    CalendarView currentView;
    SparseArray<CalendarView> pageViews = new SparseArray<>();
    /**
     * The default only calls requestLayout on the pager. A caller-supplied callback replaces it
     * entirely.
     */
    PageChangeCallback pageChangeCallback = view -> view.requestLayout();
    LinkedList<CalendarView> viewCache = new LinkedList<>();
    int calendarParam = 6;
    CaledarAdapter mAdapter;

    public CalendarDateView(Context context) {
        this(context, null);
    }

    public CalendarDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so one is added: March (2) is stored as 3.
        int[] baseDate = new int[]{today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1};
        setAdapter(new CalendarPagerAdapter(this, baseDate));
        // Integer.MAX_VALUE / 2 is 1073741823, leaving about a billion positions on either side.
        // Passing false jumps there without a scroll animation.
        setCurrentItem(Integer.MAX_VALUE / 2, false);
        addOnPageChangeListener(new CalendarPageChangeListener(this));
    }

    public void setAdapter(CaledarAdapter adapter) {
        mAdapter = adapter;
        // Iterates the SparseArray by index with valueAt, reaching each page present now. It does
        // not wait for pages created later.
        for (int i = 0; i < pageViews.size(); i++) {
            pageViews.valueAt(i).setAdapter(adapter);
        }
    }

    public void setOnItemClickListener(CalendarView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        for (int i = 0; i < pageViews.size(); i++) {
            pageViews.valueAt(i).setOnItemClickListener(onItemClickListener);
        }
    }

    public void setPageChangeCallback(PageChangeCallback pageChangeCallback) {
        this.pageChangeCallback = pageChangeCallback;
    }

    public CalendarView getCurrentView() {
        // Looks the page up by its pager position and returns null when no view is stored for that
        // position.
        return pageViews.get(getCurrentItem());
    }
}
