/*
 * Binds each service order to a row that shows the person's name, the content, the start date and
 * an avatar. It also wires row taps and long presses back to the owning list fragment. A tap opens
 * the order in NewServiceActivity. A long press builds a menu that depends on the user's role, and
 * the choice calls the fragment's updateStatus or removeServiceorder. The fragment's status field
 * decides the first menu label.
 */
package com.quadanix.mobileservice.ui.fragment;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadanix.mobileservice.bean.ServiceorderStatus;
import com.quadanix.mobileservice.common.CommunityRoles;
import com.quadanix.mobileservice.common.FileUrlUtil;
import com.quadanix.mobileservice.http.common.Serviceorder;
import com.quadanix.mobileservice.http.rsp.PersonInfo;
import com.quadanix.mobileservice.ui.activity.service.NewServiceActivity;

import io.rong.imkit.widget.AsyncImageView;
import io.rong.mykit.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

class ServiceorderAdapter extends BaseQuickAdapter<Serviceorder, BaseViewHolder> {

  /**
   * The owning list, used to start activities, read the current tab's status and run status or
   * delete requests.
   */
  final ServiceorderListFragment listFragment;

  ServiceorderAdapter(final ServiceorderListFragment listFragment, final int layoutResId) {
    super(layoutResId);
    this.listFragment = listFragment;
  }

  @Override
  protected void convert(final BaseViewHolder helper, final Serviceorder item) {
    PersonInfo person = item.getPerson();
    // A row whose order has no person gets no name text and falls back to the default portrait
    // below.
    helper.setText(R.id.name, person == null ? null : person.getName());
    helper.setText(2131296376, item.getContent());
    // The start time is shown at day precision, as year-month-day in the device's default locale.
    helper.setText(org.webrtc.R.id.time,
        TimeUtils.date2String(item.getStartTime(), new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())));
    final AsyncImageView view = helper.getView(2131296459);
    view.
        setAvatar(person == null ? null : FileUrlUtil.getFileUrl(person.getHeadImg()),
            R.drawable.rc_default_portrait);

    helper.itemView.setOnClickListener(v -> {
      Intent i = new Intent(v.getContext(), NewServiceActivity.class);
      i.putExtra("extra_serviceorder", item);
      listFragment.startActivity(i);
    });
    helper.itemView.setOnLongClickListener(v -> {
          // This is true only on the created and processing tabs, and it picks which of the two
          // status-change labels is shown.
          boolean isCanUpdate =
              ServiceorderStatus.created == listFragment.status || ServiceorderStatus.processing
                  == listFragment.status;
          final CharSequence[] items;
          // Community users get two entries, the status change first and then delete. Everyone
          // else gets only delete.
          if (CommunityRoles.getCommunityUser()) {
            items = new CharSequence[]{
                listFragment.getString(isCanUpdate ? 2131755094 : 2131755095),
                listFragment.getString(2131755070)
            };
          } else {
            items = new CharSequence[]{
                listFragment.getString(2131755070)
            };
          }

          AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
          // The position that was clicked matches the index in items. For users who are not
          // community users, the list has one entry, so any choice deletes.
          builder.setItems(items, (dialog, which) -> {
            if (CommunityRoles.getCommunityUser()) {
              if (which == 0) {
                listFragment.updateStatus(v.getContext(), item);
              } else if (which == 1) {
                listFragment.removeServiceorder(item);
              }
            } else {
              listFragment.removeServiceorder(item);
            }
            dialog.dismiss();
          });
          builder.show();
          // Returning true consumes the long press, so the tap listener does not also open the
          // order.
          return true;
        }
    );
  }
}
