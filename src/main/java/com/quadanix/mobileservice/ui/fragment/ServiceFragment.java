/*
 * Hosts the service order screen, with a toolbar, a tab strip and a pager that holds one order
 * list per status. initView reads an optional person from the arguments. With a person, the title
 * names them and the navigation arrow closes the activity. Without one, the generic title shows
 * and the arrow is removed. The pager adapter reads the person field each time it creates a page,
 * so initView sets that field before it attaches the adapter. The right button is shown only to
 * community users and opens NewServiceActivity for the same person.
 */
package com.quadanix.mobileservice.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.quadanix.mobileservice.common.CommunityRoles;
import com.quadanix.mobileservice.constants.ClassNames;
import com.quadanix.mobileservice.http.rsp.PersonInfo;
import com.quadanix.mobileservice.ui.activity.service.NewServiceActivity;
import com.quadanix.mobileservice.ui.fragment.base.BaseFragment;

import org.webrtc.R;

public class ServiceFragment extends BaseFragment {


  @BindView(2131296343)
  TextView btnLeft;

  @BindView(R.id.title)
  TextView title;

  @BindView(2131296345)
  TextView btnRight;

  @BindView(2131296948)
  Toolbar toolbar;

  @BindView(2131296924)
  TabLayout tabLayout;

  @BindView(io.rong.mykit.R.id.viewpager)
  ViewPager viewpager;

  /**
   * Stays null when there are no arguments or the arguments hold no person; the title, the
   * navigation arrow, every page's filter and the new-order extra all depend on it.
   */
  PersonInfo person;

  @Override
  protected int getLayoutId() {
    return 2131492945;
  }


  @Override
  protected void initView(final View view) {
    super.initView(view);

    Bundle args = getArguments();
    if (args != null) {
      this.person = args.getParcelable(ClassNames.personInfoName);
    }

    this.title.setText(person == null ? "服务单"
        : String.format("%s的服务单", this.person.getName()));

    if (this.person == null) {
      toolbar.setNavigationIcon(null);
    } else {
      toolbar.setNavigationOnClickListener(v -> {
        Activity activity = getActivity();
        if (activity != null) {
          activity.finish();
        }
      });
    }

    // The button is left in its layout state for other roles; it is only ever made visible here.
    if (CommunityRoles.getCommunityUser()) {
      btnRight.setText(2131755048);
      btnRight.setVisibility(View.VISIBLE);
    }
    // Keeps up to three pages on each side of the current one alive instead of destroying their
    // views when the user swipes away.
    this.viewpager.setOffscreenPageLimit(3);
    this.viewpager.setAdapter(new ServiceFragmentPagerAdapter(this, getChildFragmentManager()));
    this.tabLayout.setupWithViewPager(this.viewpager);
  }


  @OnClick(2131296345)
  public void onViewClicked() {
    Intent intent = new Intent(btnRight.getContext(), NewServiceActivity.class);
    // The extra may carry null, which is what the screen without a person passes on.
    intent.putExtra(ClassNames.personInfoName, person);
    startActivity(intent);
  }
}
