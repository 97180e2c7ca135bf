/*
 * Main tabbed screen. It builds the tab fragments for the current user's role, connects to RongIM
 * when a stored person exists, and listens for local connection-status broadcasts. When another
 * device takes the account, ConnectionStatusReceiver re-delivers the intent here, and onNewIntent
 * shows a blocking dialog that logs the user out. onActivityResult either handles a scan result or
 * forwards the result to the user tab's image picker. Back must be pressed twice within 1.5
 * seconds to exit.
 */
package com.quadanix.mobileservice.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.bean.Person;
import com.quadanix.mobileservice.common.AccountManager;
import com.quadanix.mobileservice.common.ActivityStack;
import com.quadanix.mobileservice.common.CommunityRoles;
import com.quadanix.mobileservice.sosclient.SosClientFragment;
import com.quadanix.mobileservice.ui.activity.base.BaseActivity;
import com.quadanix.mobileservice.ui.activity.service.NewServiceActivity;
import com.quadanix.mobileservice.ui.fragment.ContactFragment;
import com.quadanix.mobileservice.ui.fragment.ConversationListFragment;
import com.quadanix.mobileservice.ui.fragment.ServiceFragment;
import com.quadanix.mobileservice.ui.fragment.UserFragment;
import com.quadanix.mobileservice.util.camera.CameraCaptureHelper;
import com.quadanix.mobileservice.widget.NavigationScrollView;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {
    private ArrayList<Fragment> fragments;
    @BindView(R.id.nsv)
    NavigationScrollView nsv;
    /**
     * Armed by the first back press and cleared by a delayed task 1500 ms later. A second press
     * while it is set finishes every activity on the stack.
     */
    private boolean exitPending;
    public static boolean rongConnected;
    /**
     * Static flag that PersonDetailActivity sets to true after a contact is added, so any screen
     * in the process can see it.
     */
    public static boolean friendAdded;
    /**
     * Created with the field initializer so the same instance is registered in initData and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver connectionReceiver = new ConnectionStatusReceiver(this);

    @Override
    protected int getLayoutId() {
        return 2131492902;
    }

    @Override
    protected void initData() {
        super.initData();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_connection_status_changed");
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(connectionReceiver, intentFilter);
    }

    @Override
    protected void initView() {
        super.initView();
        // List order is tab order. With SosClientFragment there are five tabs and UserFragment
        // sits at index 4; without it there are four and UserFragment sits at index 3.
        fragments = new ArrayList<>();
        fragments.add(new ConversationListFragment());
        fragments.add(new ContactFragment());
        fragments.add(new ServiceFragment());
        if (CommunityRoles.canHandleServiceOrders()) {
            fragments.add(new SosClientFragment());
        }
        fragments.add(new UserFragment());
        nsv.setFragmentmanger(getSupportFragmentManager());
        nsv.setFragments(fragments);
        // Opens on the first tab, the conversation list.
        nsv.setItem(0);
    }

    @Override
    public boolean showToolbar() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 256 with RESULT_OK is read as a scanned text result. Anything else goes to
        // the image picker loop below.
        if (requestCode == 256 && resultCode == RESULT_OK) {
            String result = data.getStringExtra("result");
            if (TextUtils.isEmpty(result)) return;
            result = result.trim();
            // The regex needs at least one character after the prefix. For "SERVICEORDER:abc123",
            // split(":")[1] gives "abc123"; for "SERVICEORDER:a:b", only "a" is kept. Roles that
            // cannot handle orders get the mismatch toast even on a valid code.
            if (result.matches("SERVICEORDER:[\\w\\W]+") && CommunityRoles.canHandleServiceOrders()) {
                String orderId = result.split(":")[1];
                Intent intent = new Intent(this, NewServiceActivity.class);
                intent.putExtra("extra_serviceorder_id", orderId);
                startActivity(intent);
            } else {
                ToastUtils.showShort("格式不匹配");
            }
        } else {
            // The UserFragment is found by type because its index depends on the role check in
            // initView.
            for (Fragment fragment : fragments) {
                if (fragment instanceof UserFragment) {
                    CameraCaptureHelper imagePicker = ((UserFragment) fragment).getImagePicker();
                    if (imagePicker != null) {
                        imagePicker.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (!exitPending) {
            ToastUtils.showShort("再按一次退出应用");
            exitPending = true;
            // The Handler is created on the main thread, so the reset runs there and needs no
            // synchronization with onBackPressed.
            new Handler().postDelayed(() -> exitPending = false, 1500);
        } else {
            ActivityStack.getInstance().finishAll();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Connection is attempted only when a person is stored; otherwise the screen runs without
        // IM.
        Person person = Person.me();
        if (person != null) {
            connectRongCloud(person.getRongToken());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (connectionReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(connectionReceiver);
        }
    }

    private void connectRongCloud(String token) {
        // The callback only logs the outcome. No state here changes on success or failure.
        RongIMClient.connect(token, new RongConnectCallback(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the action is checked here; ConnectionStatusReceiver re-sends this intent only for
        // the kicked-offline status.
        if (TextUtils.equals(intent.getAction(), "action_connection_status_changed")) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("温馨提示");
            dialog.setMessage("该账号已经在其他设备登录！");
            // Confirming clears the saved person before logging out and redirecting, then closes
            // this screen.
            dialog.setPositiveButton("确定", (alert, which) -> {
                Person.save(null);
                AccountManager.logoutAndRedirect();
                finish();
            });
            // Not cancelable, so the user cannot dismiss it and keep using the signed-out session.
            dialog.setCancelable(false);
            dialog.create().show();
        }
    }
}
