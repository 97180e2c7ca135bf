package com.quadanix.mobileservice.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 一个不做任何操作的View Holder
 */
public class ItemViewHolder extends BaseViewHolder {
    /**
     * Base View Holder constructor.
     *
     * @param view The root View of current item layout.
     */
    public ItemViewHolder(View view) {
        // Adds nothing to BaseViewHolder; it is the holder ViewHolderAdapter creates.
        super(view);
    }
}
