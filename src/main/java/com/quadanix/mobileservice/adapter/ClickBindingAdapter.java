/*
 * Extends the swipe-menu adapter so that, after the base binding of each item, taps on its
 * delete_item view are reported as child clicks.
 */
package com.quadanix.mobileservice.adapter;

import com.quadanix.mobileservice.R;

import java.util.List;

public abstract class ClickBindingAdapter<T> extends SwipeMenuAdapter<T> {
    public ClickBindingAdapter(int layoutResId, int menuLayoutId, List<T> data) {
        super(layoutResId, menuLayoutId, data);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        holder.addOnClickListener(R.id.delete_item);
    }
}
