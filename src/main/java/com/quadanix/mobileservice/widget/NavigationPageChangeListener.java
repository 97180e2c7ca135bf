/*
 * Highlights the tab at the same index as each newly selected page, so the owner's fragments and
 * tabViews must be in the same order.
 */
package com.quadanix.mobileservice.widget;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager滑动监听器
 */
class NavigationPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final NavigationScrollView owner;

    NavigationPageChangeListener(NavigationScrollView owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int i) {
        owner.setSelects((TextView) owner.tabViews.get(i));
    }
}
