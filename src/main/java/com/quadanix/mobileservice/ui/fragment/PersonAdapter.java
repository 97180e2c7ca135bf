/*
 * RecyclerView adapter for FriendListFragment rows: binds each PersonInfo's name and avatar and
 * gives the row click and long-click handlers. The handlers read the fragment's listener fields
 * when the event fires, not when the row is bound, so listeners set or cleared later are used.
 */
package com.quadanix.mobileservice.ui.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadanix.mobileservice.common.FileUrlUtil;
import com.quadanix.mobileservice.http.rsp.PersonInfo;

import io.rong.imkit.widget.AsyncImageView;
import io.rong.mykit.R;

class PersonAdapter extends BaseQuickAdapter<PersonInfo, BaseViewHolder> {
  final FriendListFragment fragment;

  PersonAdapter(FriendListFragment fragment, int layoutResId) {
    super(layoutResId);
    this.fragment = fragment;
  }

  @Override
  protected void convert(BaseViewHolder helper, final PersonInfo item) {
    helper.setText(R.id.name, item.getName());
    ((AsyncImageView) helper.getView(2131296459)).setResource(FileUrlUtil.parseFileUri(item.getHeadImg()));
    // The position is captured when the row is bound, so it stays the bind-time value if rows
    // shift without a rebind.
    final int position = helper.getLayoutPosition();
    helper.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        if (fragment.itemClickListener != null) {
          fragment.itemClickListener.onItemClick(item, position);
        }
      }
    });
    helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public final boolean onLongClick(View v) {
        // Returning the listener's result lets it decide whether the long press is consumed.
        if (fragment.itemLongClickListener != null) {
          return fragment.itemLongClickListener.onItemLongClick(item, position);
        }
        // With no listener the long press is not consumed.
        return false;
      }
    });
  }
}
