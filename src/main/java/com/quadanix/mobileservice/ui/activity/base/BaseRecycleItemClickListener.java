/*
 * Turns BaseQuickAdapter item touch callbacks into calls on a BaseRecycleActivity. Each of the
 * four callbacks passes its adapter, view and position unchanged to the matching *Action hook,
 * whose default does nothing.
 */
package com.quadanix.mobileservice.ui.activity.base;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

class BaseRecycleItemClickListener
        extends OnItemClickListener {
    final BaseRecycleActivity activity;


    BaseRecycleItemClickListener(BaseRecycleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        this.activity.onItemChildClickAction(adapter, view, position);
    }

    @Override
    public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        this.activity.onItemChildLongClickAction(adapter, view, position);
    }

    @Override
    public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        this.activity.onItemLongClickAction(adapter, view, position);
    }

    @Override
    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A plain row tap ends up in onSimpleItemClickAction.
        this.activity.onSimpleItemClickAction(adapter, view, position);
    }


}
