/*
 * Base adapter that makes every holder an ItemViewHolder, so subclasses bind items against one
 * holder type; createBaseViewHolder wraps each created view directly.
 */
package com.quadanix.mobileservice.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public abstract class ViewHolderAdapter<T> extends BaseQuickAdapter<T, ItemViewHolder> {
    public ViewHolderAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected ItemViewHolder createBaseViewHolder(View view) {
        return new ItemViewHolder(view);
    }
}
