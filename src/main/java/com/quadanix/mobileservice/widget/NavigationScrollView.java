/*
 * A bottom tab bar with a ViewPager filling the space above it. The constructor reads styled
 * attributes and builds one TextView tab for each comma-separated title, with its icon drawn above
 * the text. Callers then call setFragmentmanger and after it setFragments. setFragments attaches a
 * NavigationPagerAdapter and wires tab clicks and page swipes, so each keeps the other in step
 * through setSelects.
 */
package com.quadanix.mobileservice.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import io.rong.mykit.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NavigationScrollView extends RelativeLayout {
    private ViewPager viewPager;
    private LinearLayout tabLayout;
    private TypedArray attributes;
    private RelativeLayout.LayoutParams tabLayoutParams;
    private RelativeLayout.LayoutParams viewPagerParams;
    private LinearLayout.LayoutParams tabParams;
    private int tabHeight;
    private ColorStateList textColors;
    private String tabTitles;
    private float textSize;
    private float iconSize;
    private float iconPadding;
    private List<String> titleList;
    private ArrayList<Drawable> icons;
    private Context context;
    private TextView selectedView;
    /**
     * fragments and tabViews are package-visible because NavigationPagerAdapter and
     * NavigationPageChangeListener read them by index.
     */
    ArrayList<Fragment> fragments;
    ArrayList<TextView> tabViews;
    private FragmentManager fragmentManager;

    private ArrayList<Object> builds;

    public NavigationScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // attributes is kept only until initViews, which recycles it after reading, so it must not
        // be read later.
        attributes = context.obtainStyledAttributes(attrs, com.quadanix.mobileservice.R.styleable.NavigationScrollView);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initViews() {
        //再次分割,tabLayout和viewPager
        tabLayout = new LinearLayout(getContext());
        // Both children get ids because the pager's ABOVE rule refers to the tab bar by its id.
        tabLayout.setId(com.quadanix.mobileservice.R.id.id_tablayout);

        viewPager = new ViewPager(getContext());
        viewPager.setId(R.id.viewpager);

        //获取自定义属性
        tabHeight = (int) attributes.getDimension(com.quadanix.mobileservice.R.styleable.NavigationScrollView_nsvTabHeight, 50);
        textColors = attributes.getColorStateList(com.quadanix.mobileservice.R.styleable.NavigationScrollView_nsvTextColor);
        tabTitles = attributes.getString(com.quadanix.mobileservice.R.styleable.NavigationScrollView_nsvTabTitles);
        // nsvTabTitles must be set because split runs on it directly; "A,B,C" gives three tabs.
        titleList = Arrays.asList(tabTitles.split(","));
        icons = new ArrayList<>(titleList.size());
        // Icons are matched to titles by position, so at most five tabs can be built. The icon
        // attribute for every tab in use must be present, since setBounds is called on each icon.
        icons.add(attributes.getDrawable(com.quadanix.mobileservice.R.styleable.NavigationScrollView_nsvIcon1));
        icons.add(attributes.getDrawable(com.quadanix.mobileservice.R.styleable.NavigationScrollView_nsvIcon2));
        icons.add(attributes.getDrawable(com.quadanix.mobileservice.R.styleable.NavigationScrollView_nsvIcon3));
        icons.add(attributes.getDrawable(com.quadanix.mobileservice.R.styleable.NavigationScrollView_nsvIcon4));
        icons.add(attributes.getDrawable(com.quadanix.mobileservice.R.styleable.NavigationScrollView_nsvIcon5));
        // getDimension returns pixels, and the defaults here and for the tab height are raw pixels
        // too, which is why setTextSize below uses COMPLEX_UNIT_PX.
        textSize = attributes.getDimension(com.quadanix.mobileservice.R.styleable.NavigationScrollView_nsvTextSize, 8);
        iconSize = attributes.getDimension(com.quadanix.mobileservice.R.styleable.NavigationScrollView_nsvIconSize, 20);
        iconPadding = attributes.getDimension(com.quadanix.mobileservice.R.styleable.NavigationScrollView_nsvIconPadding, 5);
        attributes.recycle();

        //初始化布局参数
        tabLayoutParams = new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, tabHeight);
        tabLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        viewPagerParams = new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        viewPagerParams.addRule(RelativeLayout.ABOVE, com.quadanix.mobileservice.R.id.id_tablayout);
        // A weight of 1 on every tab splits the bar width evenly.
        tabParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        tabParams.gravity = Gravity.CENTER;

        //生成tabView,并添加入tabLayout
        int index = 0;
        tabViews = new ArrayList<>();
        for (String title : titleList) {
            TextView tabView = new TextView(getContext());
            tabView.setText(title);
            tabView.setTextColor(textColors);
            Drawable icon = icons.get(index++);
            icon.setBounds(0, 0, (int) iconSize, (int) iconSize);
            tabView.setCompoundDrawables(null, icon, null, null);
            tabView.setCompoundDrawablePadding((int) iconPadding);
            tabView.setGravity(Gravity.CENTER);
            // index has already been incremented above, so the tag holds this tab's own position,
            // and click handling reads it back to pick the page.
            tabView.setTag(index - 1);
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tabLayout.addView(tabView, tabParams);
            tabViews.add(tabView);
        }
        tabLayout.setBackgroundResource(2131230858);
        //将tabLayout和viewPager添加入布局
        addView(tabLayout, tabLayoutParams);
        addView(viewPager, viewPagerParams);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    private void setupViewPager() {
        viewPager.setAdapter(new NavigationPagerAdapter(NavigationScrollView.this, fragmentManager));
        // A limit of 4 keeps up to four pages alive on each side, so with five tabs no fragment is
        // torn down while swiping.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new NavigationPageChangeListener(this));
        //为每个tab设置监听点击事件
        for (TextView tabView : tabViews) {
            tabView.setOnClickListener(view -> {
                int index = (int) view.getTag();
                // Clicking the tab that is already selected does nothing; selectedView is set at
                // the end of this method, before any click can arrive.
                if ((int) selectedView.getTag() == index) {
                    return;
                }
                // setCurrentItem fires onPageSelected, whose listener also calls setSelects for
                // this tab; the second call leaves the same tab selected.
                viewPager.setCurrentItem(index);
                setSelects((TextView) view);
            });
        }
        //默认选中第一个
        selectedView = tabViews.get(0);
        // The first tab is marked directly instead of through setSelects, because there is no
        // earlier selection to clear.
        selectedView.setTextColor(ContextCompat.getColor(getContext(), 2131099885));
        selectedView.setSelected(true);
    }

    public void setBuilds(ArrayList<Object> builds){
        this.builds=builds;
    }

    public void setFragmentmanger(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Must follow setFragmentmanger, because setupViewPager hands fragmentManager to the adapter.
     */
    public void setFragments(ArrayList<Fragment> fragments) {
        this.fragments = fragments;
        setupViewPager();
    }

    /**
     * Only moves the pager; the tab highlight follows through the page-change listener.
     */
    public void setItem(int index) {
        viewPager.setCurrentItem(index);
    }

    /**
     * Clears the old tab's selected state and color, then marks the given view; selectedView must
     * already be set, which setupViewPager does.
     */
    public void setSelects(TextView view) {
        selectedView.setSelected(false);
        selectedView.setTextColor(context.getResources().getColor(2131099736));
        selectedView = view;
        selectedView.setSelected(true);
        selectedView.setTextColor(context.getResources().getColor(2131099896));
    }
}
