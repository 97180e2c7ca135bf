/*
 * Finds the recycler and refresh views in the bound view tree and stores them into a
 * BaseRecycleActivity. unbind() nulls both fields.
 */
package com.quadanix.mobileservice.ui.activity.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadanix.mobileservice.R;

public class BaseRecycleActivity_ViewBinding implements Unbinder {
    private BaseRecycleActivity target;

    public BaseRecycleActivity_ViewBinding(BaseRecycleActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has the wrong type.
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.srefresh = Utils.findRequiredViewAsType(source, R.id.srefresh, "field 'srefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        BaseRecycleActivity target = this.target;
        // A second unbind call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview = null;
        target.srefresh = null;
    }
}
