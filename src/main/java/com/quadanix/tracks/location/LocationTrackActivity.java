/*
 * Runs in two modes chosen by the intent. With no "extra_date", it adds TrackDatesFragment once,
 * passing it all the intent extras. With a date, it titles the screen with that date, shows the
 * right toolbar button and opens the track list tab. showTab adds or shows the chosen fragment,
 * hides the other one, and records the tab while relabelling the button. The static helpers let
 * other classes in the package read and switch the tab through an activity reference.
 */
package com.quadanix.tracks.location;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quadanix.tracks.R;
import com.quadanix.tracks.location.dates.TrackDatesFragment;
import com.quadanix.tracks.location.ui.base.BaseActivity;

/**
 * Without "extra_date" it lists the track dates of the person in "extra_id". With a date it shows that day's
 * track as a list or on the map; the right toolbar button switches between the two tabs.
 */
@Route(path = "/locationTrack/trackDates")
public class LocationTrackActivity extends BaseActivity {
    /**
     * These tab values are stored in currentTab.
     */
    static final int TAB_MAP = 0;
    static final int TAB_TRACKS = 1;
    private static final String TRACKS_PATH = "/locationTrack/tracks/list";
    private static final String MAP_PATH = "/locationTrack/tracks/map";

    /**
     * A value of -1 means no tab has been shown yet, which stays true in the dates mode.
     */
    private int currentTab = -1;
    private String personId;
    private String date;

    static int getCurrentTab(LocationTrackActivity activity) {
        return activity.currentTab;
    }

    static void showTracksTab(LocationTrackActivity activity) {
        // The list is shown with the map hidden, and the button is labelled to offer the map.
        activity.showTab(TAB_TRACKS, TRACKS_PATH, MAP_PATH, R.string.location_track_show_map);
    }

    static void showMapTab(LocationTrackActivity activity) {
        activity.showTab(TAB_MAP, MAP_PATH, TRACKS_PATH, R.string.location_track_show_list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.location_track_activity;
    }

    @Override
    protected void initView() {
        super.initView();
        // Both extras are re-read on every initView; a missing date selects the dates list.
        personId = getIntent().getStringExtra("extra_id");
        date = getIntent().getStringExtra("extra_date");
        if (date == null) {
            // Skips the add when the container already holds a fragment, for example one restored
            // by the fragment manager after recreation, so that no second copy is stacked.
            if (getSupportFragmentManager().findFragmentById(R.id.location_track_container) == null) {
                Fragment fragment = new TrackDatesFragment();
                fragment.setArguments(getIntent().getExtras());
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.location_track_container, fragment)
                        .commit();
            }
            // Returning here leaves the right button untouched and currentTab at -1.
            return;
        }
        setTitle(date);
        TextView rightButton = getRightButton();
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new TrackToggleListener(this));
        // Date mode always opens on the list tab.
        showTracksTab(this);
    }

    /**
     * Shows the fragment at path (made through its route on first use) and hides the other one.
     */
    private void showTab(int tab, String path, String otherPath, int toggleText) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Fragments are tagged with their route path, so the path finds the same instance on each
        // later toggle.
        Fragment shown = fragmentManager.findFragmentByTag(path);
        if (shown == null) {
            // ARouter returns a fragment instance for a fragment route. It is created only the
            // first time, carrying the person id and date as string extras.
            shown = (Fragment) ARouter.getInstance()
                    .build(path)
                    .withString("extra_id", personId)
                    .withString("extra_date", date)
                    .navigation(this);
            transaction.add(R.id.location_track_container, shown, path);
        } else {
            transaction.show(shown);
        }
        Fragment other = fragmentManager.findFragmentByTag(otherPath);
        if (other != null) {
            transaction.hide(other);
        }
        // commit is asynchronous, but currentTab and the button text change immediately.
        transaction.commit();
        currentTab = tab;
        getRightButton().setText(toggleText);
    }
}
