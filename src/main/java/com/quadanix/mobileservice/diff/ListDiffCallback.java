/*
 * Base DiffUtil callback holding an old and a new list, where subclasses supply the two comparison
 * methods and read elements through the getters here. A null list reports size 0, so DiffUtil
 * never asks for its items.
 */
package com.quadanix.mobileservice.diff;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public abstract class ListDiffCallback<T> extends DiffUtil.Callback {

    protected List<T> oldList;

    protected List<T> newList;

    public ListDiffCallback(List<T> oldList, List<T> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }


    protected T getNewItem(int newItemPosition) {
        // A null list gives null here, but an index past the end of a real list still throws.
        return newList == null ? null : newList.get(newItemPosition);
    }


    protected T getOldItem(int oldItemPosition) {
        return oldList == null ? null : oldList.get(oldItemPosition);
    }

    // 新列表长度
    @Override
    public int getNewListSize() {
        return newList == null ? 0 : newList.size();
    }

    // 旧列表长度
    @Override
    public int getOldListSize() {
        return oldList == null ? 0 : oldList.size();
    }
}
