/*
 * Contacts tab screen: sets up a toolbar with add-friend and camera-scan actions, hosts a
 * FriendListFragment as a child, and opens detail, search and delete flows from its rows. Row taps
 * reach onItemClick because the child list finds this parent as its ItemClickListener, while long
 * presses go through the listener set in initView to showDeleteDialog, then DeleteOptionListener,
 * then deleteFriend. The child's adapter is the shared list data: deleteFriend removes from it and
 * onClick copies it for the search screen, and both return early while the child has not yet
 * created it.
 */
package com.quadanix.mobileservice.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.quadanix.mobileservice.network.RetrofitClient;
import com.quadanix.mobileservice.common.AccountManager;
import com.quadanix.mobileservice.common.CommunityRoles;
import com.quadanix.mobileservice.constants.ClassNames;
import com.quadanix.mobileservice.http.retrofit.RetrofitKt;
import com.quadanix.mobileservice.http.rsp.PersonInfo;
import com.quadanix.mobileservice.ui.activity.AddFriendActivity;
import com.quadanix.mobileservice.ui.activity.MainActivity;
import com.quadanix.mobileservice.ui.activity.PersonDetailActivity;
import com.quadanix.mobileservice.ui.activity.SearchFriendActivity;
import com.quadanix.mobileservice.ui.fragment.base.BaseFragment;
import com.quadanix.mobileservice.util.rx.LoadingTransformers;
import com.quadanix.mobileservice.util.rx.IoMainTransformers;
import com.quadanix.mobileservice.util.rx.RxRongIMClient;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.R;

public class ContactFragment extends BaseFragment implements FriendListFragment.ItemClickListener {
  @BindView(2131296434)
  TextView etSeach;
  private FriendListFragment friendListFragment;
  @BindView(2131296853)
  LinearLayout searchLayout;
  private RxPermissions rxPermissions;
  @BindView(2131296948)
  Toolbar toolbar;
  @BindView(2131296345)
  TextView tvRight;
  @BindView(R.id.title)
  TextView tvTitle;

  /**
   * Handles the one-item menu from showDeleteDialog; the item at index 0 is the delete entry, so
   * only that index opens the confirmation dialog.
   */
  class DeleteOptionListener implements DialogInterface.OnClickListener {
    final PersonInfo info;

    DeleteOptionListener(PersonInfo info) {
      this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
      if (which == 0) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("是否删除？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            deleteFriend(info);
            dialog.dismiss();
          }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        });
        builder.show();
      }
      // The menu dialog is dismissed whatever the choice, so the confirmation dialog is left as
      // the only one on screen.
      dialog.dismiss();
    }
  }

  /**
   * Removes a contact on the server and then locally. It reads the current user id from
   * AccountManager, calls removeContact, and on success drops the row from the adapter and clears
   * the private conversation with that contact. A loading transformer wraps the chain, and it is
   * auto-disposed with this fragment. If the row is no longer in the adapter, indexOf returns -1
   * and no row is removed, but the conversation is still cleared.
   */
  private void deleteFriend(final PersonInfo info) {
    BaseQuickAdapter adapter = friendListFragment.getAdapter();
    if (adapter == null) {
      return;
    }
    Observable.fromCallable(() -> AccountManager.getPref("id"))
        .flatMap((Function<String, ObservableSource<?>>) id -> RetrofitClient.getService().removeContact(id, info.getId()).toObservable())
        .compose(RetrofitKt.defaultShowErrorTransformer()).compose(IoMainTransformers.newTransformer())
        .doOnNext((Consumer<Object>) result -> {
          MainActivity.rongConnected = true;
          // indexOf uses the equals of PersonInfo, so a row matches only if it equals the exact
          // info that was long-pressed.
          int indexOf = adapter.getData().indexOf(info);
          if (indexOf >= 0) {
            adapter.remove(indexOf);
          }
        })
        .flatMap((Function<Object, ObservableSource<?>>) result ->
            RxRongIMClient.clearAndRemoveConversation(Conversation.ConversationType.PRIVATE, info.getId()))
        .compose(LoadingTransformers.loadingTransformer(getActivity())).as(autoDisposable())
        .subscribe(result -> Log.d(TAG, "deleteFriend: id -> " + info.getId() + " " + String.valueOf(result)),
            Throwable::printStackTrace);
  }

  /**
   * Passes the whole PersonInfo to the detail screen, keyed by its simple class name.
   */
  @Override
  public void onItemClick(PersonInfo info, int position) {
    Intent intent = new Intent(this.getActivity(), PersonDetailActivity.class);
    intent.putExtra(PersonInfo.class.getSimpleName(), info);
    this.startActivity(intent);
  }

  @Override
  protected int getLayoutId() {
    return 2131492939;
  }

  @Override
  protected void initView(View view) {
    super.initView(view);
    this.tvTitle.setText("通讯录");
    this.toolbar.setOverflowIcon(androidx.core.content.ContextCompat.getDrawable(this.getContext(), 2131230840));
    // The add-friend and scan menu is only inflated for community providers, so the click listener
    // below only gets items in that case.
    if (CommunityRoles.getCommunityProvider()) {
      this.toolbar.inflateMenu(2131558403);
    }

    this.toolbar.setNavigationIcon(null);
    this.toolbar.setOnMenuItemClickListener(item -> {
      FragmentActivity activity = ContactFragment.this.getActivity();
      switch (item.getItemId()) {
        case 2131296308:
          ContactFragment.this.startActivity(new Intent(activity, AddFriendActivity.class));
          break;
        case 2131296839:
          // The permission request is auto-disposed on destroy. The scanner is started from the
          // host activity with request code 256, so its result is delivered to the activity's
          // onActivityResult, not to this fragment.
          ContactFragment.this.rxPermissions.request(new String[]{"android.permission.CAMERA"}).as(ContactFragment.this.autoDisposableOnDestroy()).subscribe(granted -> {
            if (granted) {
              activity.startActivityForResult(new Intent(activity, CaptureActivity.class), 256);
            } else {
              ToastUtils.showShort("相机权限未打开");
            }

          });
        default:
      }

      return true;
    });
    this.friendListFragment = new FriendListFragment();
    // The long press always returns the result of showDeleteDialog, which is true, so it consumes
    // the press.
    this.friendListFragment.setOnItemLongClickListener(new FriendListFragment.ItemLongClickListener() {
      @Override
      public boolean onItemLongClick(PersonInfo info, int position) {
        return showDeleteDialog(info, position);
      }
    });
    // The child is added by tag with a plain commit; FriendListFragment.onAttach then picks this
    // fragment as its ItemClickListener.
    FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
    transaction.add(2131296450, this.friendListFragment, FriendListFragment.class.getSimpleName());
    transaction.commit();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A successful result for request code 0 sets MainActivity.friendAdded.
    if (0 == requestCode && Activity.RESULT_OK == resultCode) {
      MainActivity.friendAdded = true;
    }

  }

  /**
   * Opens the search screen with a copy of the loaded contacts as a parcelable list. It does
   * nothing if the child list has not created its adapter yet.
   */
  @OnClick({2131296853})
  public void onClick() {
    BaseQuickAdapter<PersonInfo, BaseViewHolder> adapter = this.friendListFragment.getAdapter();
    if (adapter != null) {
      Intent intent = new Intent(this.getActivity(), SearchFriendActivity.class);
      List<PersonInfo> data = adapter.getData();
      intent.putParcelableArrayListExtra(ClassNames.personInfoName, new ArrayList<>(data));
      this.startActivity(intent);
    }
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Created in onCreate so the camera menu item in initView has a permissions helper bound to
    // this fragment.
    this.rxPermissions = new RxPermissions(this);
  }

  /**
   * Shows a one-entry item dialog for the pressed contact; position is not used. The return value
   * is always true and goes back through PersonAdapter's onLongClick.
   */
  public boolean showDeleteDialog(final PersonInfo info, int position) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
    builder.setItems(new String[]{"删除"}, new DeleteOptionListener(info));
    builder.show();
    return true;
  }
}
