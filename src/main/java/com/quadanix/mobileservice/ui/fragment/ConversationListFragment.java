package com.quadanix.mobileservice.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.quadanix.mobileservice.network.RetrofitClient;
import com.quadanix.mobileservice.common.CommunityRoles;
import com.quadanix.mobileservice.ui.activity.AddFriendActivity;
import com.quadanix.mobileservice.ui.fragment.base.BaseFragment;
import com.quadanix.mobileservice.util.rx.RxRongIMClient;
import com.quadanix.mobileservice.util.rx.RxSimpleObserver;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;
import io.rong.imlib.model.Conversation;

import java.util.List;

import org.webrtc.R;

public class ConversationListFragment extends BaseFragment {
  /**
   * The IM library's own list fragment, looked up from the layout in initView; it has the same
   * simple name as this class.
   */
  private io.rong.imkit.fragment.ConversationListFragment conversationlist;
  private RxPermissions rxPermissions;
  @BindView(R.id.title)
  TextView title;
  @BindView(2131296948)
  Toolbar toolbar;

  @Override
  protected int getLayoutId() {
    return 2131492940;
  }

  @Override
  protected void initView(View view) {
    this.title.setText("聊天");
    this.toolbar.setOverflowIcon(androidx.core.content.ContextCompat.getDrawable(this.getContext(), 2131230840));
    if (CommunityRoles.getCommunityProvider()) {
      this.toolbar.inflateMenu(2131558403);
    }

    this.toolbar.setNavigationIcon(null);
    this.toolbar.setOnMenuItemClickListener(item -> {
      FragmentActivity activity = ConversationListFragment.this.getActivity();
      // The add-friend case falls through into default, which only breaks, so each case starts one
      // action.
      switch (item.getItemId()) {
        case 2131296308:
          ConversationListFragment.this.startActivity(new Intent(activity, AddFriendActivity.class));
        default:
          break;
        case 2131296839:
          ConversationListFragment.this.rxPermissions.request(new String[]{"android.permission.CAMERA"}).as(ConversationListFragment.this.autoDisposableOnDestroy()).subscribe(granted -> {
            if (granted) {
              // The scan activity is started from the host activity with request code 256, so the
              // result goes to the activity's onActivityResult.
              activity.startActivityForResult(new Intent(activity, CaptureActivity.class), 256);
            } else {
              ToastUtils.showShort("相机权限未打开");
            }

          });
      }

      return true;
    });
    // The layout must declare this child fragment; setUri is called on the lookup result without a
    // null check.
    this.conversationlist = (io.rong.imkit.fragment.ConversationListFragment) this.getChildFragmentManager().findFragmentById(2131296380);
    Uri uri = Uri.parse("rong://" + this.getActivity().getApplicationInfo().packageName).buildUpon().appendPath("conversationlist").appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false").appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false").appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false").appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true").build();
    this.conversationlist.setUri(uri);
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    this.rxPermissions = new RxPermissions(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Every ConversationType value except PRIVATE is collected into an array and passed to
    // clearConversations in one call, so the array holds values().length - 1 types.
    Observable.fromArray(Conversation.ConversationType.values())
        .filter((Predicate<Conversation.ConversationType>) type -> !Conversation.ConversationType.PRIVATE.equals(type))
        .toList().map(types -> types.toArray(new Conversation.ConversationType[0]))
        .flatMapObservable((Function<Conversation.ConversationType[], Observable<?>>) RxRongIMClient::clearConversations)
        .as(autoDisposable()).subscribe(RxSimpleObserver.instance);
    if (CommunityRoles.getCommunityProvider()) {
      // Each returned id string is emitted separately and passed to clearPrivateMessages. Both
      // chains are auto-disposed and end in the shared RxSimpleObserver.
      RetrofitClient.getService().getEvaluatedServiceOrders().flatMap((Function<List<String>, Observable<String>>) Observable::fromIterable)
          .flatMap((Function<String, Observable<?>>) RxRongIMClient::clearPrivateMessages)
          .as(autoDisposable()).subscribe(RxSimpleObserver.instance);
    }
  }
}
