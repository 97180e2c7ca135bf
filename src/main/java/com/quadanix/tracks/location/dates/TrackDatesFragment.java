/*
 * Loads the person's track dates and lists them, one row per date string. RefreshListener,
 * RefreshStartConsumer, RefreshDoneAction and ListDataConsumer each receive this fragment. The
 * static accessors are how code outside the class reaches its private adapter and refresh layout,
 * and how it starts a reload. A load runs once from initData and can be started again by
 * RefreshListener. Tapping a row routes back to the activity with a date, which switches it into
 * its single-day mode.
 */
package com.quadanix.tracks.location.dates;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadanix.tracks.R;
import com.quadanix.tracks.location.router.provider.LocationTrackServices;
import com.quadanix.tracks.location.ui.base.BaseFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * Lists the dates on which the person in "extra_id" has a track. Pull to refresh reloads them; picking a date
 * opens that day's track under the same route, with the date in "extra_date".
 */
public class TrackDatesFragment extends BaseFragment {
    private SwipeRefreshLayout swipeRefreshLayout;
    private BaseQuickAdapter<String, BaseViewHolder> adapter;
    private String personId;

    /**
     * These are static, package-private entry points, so the helper classes need only a fragment
     * reference.
     */
    static BaseQuickAdapter<String, BaseViewHolder> getAdapterFor(TrackDatesFragment fragment) {
        return fragment.adapter;
    }

    static SwipeRefreshLayout getSwipeRefreshLayoutFor(TrackDatesFragment fragment) {
        return fragment.swipeRefreshLayout;
    }

    static void loadDatesFor(TrackDatesFragment fragment) {
        fragment.loadDates();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.location_track_dates_fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Arguments must be present: with none, getArguments() returns null and this line throws a
        // NullPointerException.
        personId = getArguments().getString("extra_id");
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        // RefreshListener receives this fragment and can reach loadDates through the static
        // loadDatesFor.
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // Each row's layout comes from the item layout given in the DateAdapter constructor.
        adapter = new DateAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // The first load happens without any pull gesture.
        loadDates();
    }

    @Override
    public void releaseResources() {
    }

    private void loadDates() {
        // doOnSubscribe fires when the request is subscribed, and doFinally fires after success,
        // error or disposal. observeOn moves only the emitted list to the main thread. AutoDispose
        // disposes the subscription at ON_DESTROY, so no list is delivered after that.
        LocationTrackServices.getLocationTrackService()
                .loadTrackDates(personId)
                .doOnSubscribe(new RefreshStartConsumer(this))
                .doFinally(new RefreshDoneAction(this))
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<List<String>>autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ListDataConsumer(this));
    }

    private void openDate(String date) {
        // The route is the same one the activity serves; adding "extra_date" selects its
        // single-day mode.
        ARouter.getInstance()
                .build("/locationTrack/trackDates")
                .withString("extra_id", personId)
                .withString("extra_date", date)
                .navigation(getActivity());
    }

    private class DateAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        DateAdapter() {
            super(R.layout.location_track_item_date);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_date, item);
            // The listener is set again on every bind, so a recycled row opens the date it
            // currently shows.
            helper.itemView.setOnClickListener(v -> openDate(item));
        }
    }
}
