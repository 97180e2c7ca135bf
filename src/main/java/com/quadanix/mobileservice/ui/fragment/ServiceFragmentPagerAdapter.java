/*
 * Supplies one ServiceorderListFragment page for each ServiceorderStatus constant, in declaration
 * order, and titles each tab with that status's title.
 */
package com.quadanix.mobileservice.ui.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quadanix.mobileservice.bean.ServiceorderStatus;

class ServiceFragmentPagerAdapter extends FragmentPagerAdapter {

  /**
   * The page position indexes this array directly, so position 0 is the first declared constant.
   */
  private final ServiceorderStatus[] statuses = ServiceorderStatus.values();

  final ServiceFragment serviceFragment;

  ServiceFragmentPagerAdapter(final ServiceFragment serviceFragment,
      final FragmentManager fm) {
    super(fm);
    this.serviceFragment = serviceFragment;
  }

  @Override
  public int getCount() {
    return statuses.length;
  }

  @Override
  public Fragment getItem(final int position) {
    // The host's person is read only when a page is created. A null person gives a page that is
    // not narrowed to anyone.
    return ServiceorderListFragment.newInstance(statuses[position], serviceFragment.person);
  }

  @Override
  public CharSequence getPageTitle(final int position) {
    return statuses[position].getTitle();
  }
}
