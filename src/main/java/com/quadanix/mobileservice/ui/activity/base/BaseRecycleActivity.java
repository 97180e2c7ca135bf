/*
 * Base for list screens with a RecyclerView inside a SwipeRefreshLayout. During initView it builds
 * the adapter from createAdapter() and routes pull-to-refresh to refreshData(). Item touches go
 * through BaseRecycleItemClickListener to the four overridable *Action hooks, and load-more
 * requests go to onLoadMore().
 */
package com.quadanix.mobileservice.ui.activity.base;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quadanix.mobileservice.R;

public abstract class BaseRecycleActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recyclerview)
    protected RecyclerView recyclerview;
    @BindView(R.id.srefresh)
    protected SwipeRefreshLayout srefresh;
    protected BaseQuickAdapter adapter;

    @Override
    protected int getLayoutId() {
        // This fixed layout must contain R.id.recyclerview and R.id.srefresh, because both are
        // required bindings.
        return 2131492907;
    }

    @Override
    protected void initView() {
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));

        // Called inside onCreate before initData, so a subclass's createAdapter cannot rely on
        // state set up in initData.
        adapter = this.createAdapter();

        srefresh.setOnRefreshListener(this);
        recyclerview.setAdapter(adapter);
        // Item clicks and long clicks, on rows and on their children, all go to the *Action hooks
        // below.
        recyclerview.addOnItemTouchListener((new BaseRecycleItemClickListener(this)));

    }

    public abstract BaseQuickAdapter createAdapter();

    public void onItemLongClickAction(BaseQuickAdapter adapter, View view, int position) {

    }

    public void onSimpleItemClickAction(BaseQuickAdapter adapter, View view, int position) {

    }

    public void onItemChildClickAction(BaseQuickAdapter adapter, View view, int position) {

    }

    public void onItemChildLongClickAction(BaseQuickAdapter adapter, View view, int position) {


    }


    @Override
    public void onLoadMoreRequested() {
        onLoadMore();
    }

    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    public void refreshData() {
    }

    /**
     * Returns null when showToolbar() returns false.
     */
    protected TextView getRightButton() {
        return rightTitle;
    }
}
