/*
 * Compares PersonInfo lists for DiffUtil: an entry is the same person when ids match, and it needs
 * no rebind only when its id, name and head image also match.
 */
package com.quadanix.mobileservice.diff;

import android.text.TextUtils;

import com.quadanix.mobileservice.http.rsp.PersonInfo;

import java.util.List;

public class PersonDiffCallback extends ListDiffCallback<PersonInfo> {

    public PersonDiffCallback(List<PersonInfo> oldList, List<PersonInfo> newList) {
        super(oldList, newList);
    }

    // 内容是否相同：id、名字、头像
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        PersonInfo oldItem = getOldItem(oldItemPosition);
        PersonInfo newItem = getNewItem(newItemPosition);
        // DiffUtil asks this only for pairs already judged the same item, so a change to mobile or
        // sex alone produces no update; a null entry always reads as changed.
        return oldItem != null && newItem != null
                && TextUtils.equals(oldItem.getId(), newItem.getId())
                && TextUtils.equals(oldItem.getName(), newItem.getName())
                && TextUtils.equals(oldItem.getHeadImg(), newItem.getHeadImg());
    }

    // 是否为同一项：按 id 比较
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        PersonInfo oldItem = getOldItem(oldItemPosition);
        PersonInfo newItem = getNewItem(newItemPosition);
        // TextUtils.equals treats two null ids as equal, so all people without an id match each
        // other; two null entries also count as the same item.
        return oldItem == null && newItem == null
                || oldItem != null && newItem != null && TextUtils.equals(oldItem.getId(), newItem.getId());
    }
}
