/*
 * Serves the owner's fragments list to its ViewPager by index and reads the list on every call, so
 * fragments must be set before the adapter is attached; setFragments does this.
 */
package com.quadanix.mobileservice.widget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * NavigationScrollView 的 Fragment 适配器
 */
class NavigationPagerAdapter extends FragmentPagerAdapter {
    final NavigationScrollView owner;

    NavigationPagerAdapter(NavigationScrollView owner, FragmentManager fm) {
        super(fm);
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return owner.fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return owner.fragments.get(i);
    }
}
