/*
 * Local contact search. It receives a contact list through the intent, shows it in a
 * FriendListFragment in local mode, and re-filters it on each debounced text change. Tapping a
 * result opens PersonDetailActivity for that contact.
 */
package com.quadanix.mobileservice.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.constants.ClassNames;
import com.quadanix.mobileservice.http.rsp.PersonInfo;
import com.quadanix.mobileservice.ui.activity.base.BaseActivity;
import com.quadanix.mobileservice.ui.fragment.FriendListFragment;

import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;

import io.reactivex.functions.Predicate;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchFriendActivity extends BaseActivity implements FriendListFragment.ItemClickListener {
    @BindView(R.id.et_seach)
    EditText etSeach;
    private FriendListFragment searchFragment;
    /**
     * Fixed after initData; the text watcher always filters against this full list, not against
     * the last result.
     */
    private List<PersonInfo> contacts;

    @Override
    protected int getLayoutId() {
        return 2131492909;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // May be null or empty; the adapter is then left unseeded and the filter below drops every
        // text event.
        contacts = intent.getParcelableArrayListExtra(ClassNames.personInfoName);
        ArrayList<PersonInfo> personInfos = new ArrayList<>();
        if (contacts != null && !contacts.isEmpty()) {
            personInfos.addAll(contacts);
            // Data is cleared before adding so the adapter shows exactly this list.
            BaseQuickAdapter adapter = searchFragment.getAdapter();
            if (adapter != null) {
                adapter.getData().clear();
                adapter.addData(personInfos);
            }
        }

        // Filter the contacts by name or mobile number as the search text changes
        com.jakewharton.rxbinding2.widget.RxTextView.textChangeEvents(etSeach).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .debounce(150L, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.schedulers.Schedulers.io()).map(TextViewTextChangeEvent::text)
                .filter((Predicate<CharSequence>) sequence -> contacts != null)
                .switchMapSingle(sequence -> Observable.fromIterable(contacts).filter((Predicate<PersonInfo>) personInfo -> {
                    // Empty text keeps every contact, restoring the full list.
                    if (TextUtils.isEmpty(sequence)) return true;
                    String name = personInfo.getName();
                    String mobile = personInfo.getMobile();
                    boolean match = false;
                    if (!TextUtils.isEmpty(name)) {
                        // The match is a case-sensitive substring test. For the query "138" and
                        // mobile "13800", the name fails but the mobile matches, so the contact is
                        // kept.
                        match = name.contains(sequence);
                    }
                    if (!TextUtils.isEmpty(mobile)) {
                        match = match || mobile.contains(sequence);
                    }
                    return match;
                }).toList())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(matches -> {
                    BaseQuickAdapter adapter = searchFragment.getAdapter();
                    if (adapter != null) {
                        adapter.getData().clear();
                        // The result list is copied before adding because the adapter's data list
                        // is cleared and refilled here.
                        adapter.addData(new ArrayList(matches));
                    }
                }, Throwable::printStackTrace);

    }

    @Override
    protected void initView() {
        super.initView();
        searchFragment = new FriendListFragment();

        Bundle bundle = new Bundle();
        // Local mode and a placeholder resource are passed as arguments for the fragment's own
        // display handling.
        bundle.putBoolean("extra_local_mode", true);
        bundle.putInt("extra_placeholder", 2131623938);

        searchFragment.setArguments(bundle);

        androidx.fragment.app.FragmentManager manager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.ll_container, searchFragment, SearchFriendActivity.class.getSimpleName());
        transaction.commit();
    }

    @Override
    public boolean showToolbar() {
        return false;
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    @Override
    public void onItemClick(PersonInfo personInfo, int position) {
        Intent intent = new Intent(this, PersonDetailActivity.class);
        // The contact is passed under its simple class name as the extra key.
        intent.putExtra(PersonInfo.class.getSimpleName(), personInfo);
        startActivity(intent);
    }
}
