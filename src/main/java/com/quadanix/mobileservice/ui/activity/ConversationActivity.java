/*
 * Chat page opened with a data Uri. initData reads the second path segment as the target type,
 * takes title and targetId from the query, and uses a passed PersonInfo extra or else builds one
 * from targetId and the title. initView builds the toolbar menu, whose two entries open the
 * service history page or the new-service page with that person attached.
 */
package com.quadanix.mobileservice.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.common.CommunityRoles;
import com.quadanix.mobileservice.constants.ClassNames;
import com.quadanix.mobileservice.http.rsp.PersonInfo;
import com.quadanix.mobileservice.ui.activity.base.BaseActivity;
import com.quadanix.mobileservice.ui.activity.service.HistoryServiceActivity;
import com.quadanix.mobileservice.ui.activity.service.NewServiceActivity;

/**
 * 会话页面
 *
 */
public class ConversationActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    //描述一个人的信息
    private PersonInfo person;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_conversation;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        Uri data = intent.getData();
        // Without a Uri nothing is read, so the title stays unset and person stays null when the
        // menu entries later pass it on.
        if(null==data){
            return;
        }
        // get(1) needs at least two path segments; a Uri with fewer throws
        // IndexOutOfBoundsException here.
        String targetType = data.getPathSegments().get(1);
        String targetTitle = data.getQueryParameter("title");
        data.getQueryParameterNames();
        String targetId = data.getQueryParameter("targetId");
        title.setText(targetTitle);
        person = intent.getParcelableExtra(ClassNames.personInfoName);//从上一个页面获得的数据
        if (person == null) {
            //封装个人信息到PersonInfo
            person = new PersonInfo();
            person.setId(targetId);
            person.setName(targetTitle);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        toolbar.setNavigationOnClickListener(v -> finish());
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.ic_ellipses));
        toolbar.inflateMenu(R.menu.menu_conversation);
        // When CommunityRoles.getCommunityProvider() returns true, the first item of
        // menu_conversation is hidden.
        if (CommunityRoles.getCommunityProvider()) {
            MenuItem menuItem = toolbar.getMenu().getItem(0);
            if (menuItem != null) {
                menuItem.setVisible(false);
            }
        }
        toolbar.setOnMenuItemClickListener(item -> {
            Intent intent;
            // Both handled items attach the same person extra; any other item is consumed without
            // action.
            switch (item.getItemId()) {
                case R.id.action_detail:
                    //跳转到服务历史记录
                    intent = new Intent(this, HistoryServiceActivity.class);
                    break;
                case R.id.action_new_service:
                    //跳转到新建服务
                    intent = new Intent(this, NewServiceActivity.class);
                    break;
                default:
                    return true;
            }
            intent.putExtra(ClassNames.personInfoName, person);
            startActivity(intent);
            return true;
        });
    }

    @Override
    public boolean showToolbar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
