/*
 * Shows and edits a person's profile: name, avatar, sex, birthday and a count of streets. Each
 * edit changes the cached Person and the view first, then goes through savePerson or the avatar
 * chain. Both are built on buildPersonUpdate, which posts the person's current fields and saves
 * the server's reply as the stored person. The street count is fetched again whenever a refresh or
 * community-status local broadcast arrives, or a connectivity broadcast reports a connection. An
 * int argument switches between the full profile and a reduced edit mode whose finish button
 * requires a name.
 */
package com.quadanix.mobileservice.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.bean.Person;
import com.quadanix.mobileservice.bean.Sex;
import com.quadanix.mobileservice.bean.Street;
import com.quadanix.mobileservice.common.AccountManager;
import com.quadanix.mobileservice.common.AvatarUploader;
import com.quadanix.mobileservice.common.CommunityRoles;
import com.quadanix.mobileservice.common.DateUtil;
import com.quadanix.mobileservice.common.FileUrlUtil;
import com.quadanix.mobileservice.common.ImageOptions;
import com.quadanix.mobileservice.http.retrofit.RetrofitKt;
import com.quadanix.mobileservice.http.rsp.XXRspFileUpload;
import com.quadanix.mobileservice.network.NetworkErrorHandler;
import com.quadanix.mobileservice.network.RetrofitClient;
import com.quadanix.mobileservice.ui.BottomMenuDialog;
import com.quadanix.mobileservice.ui.activity.AboutActivity;
import com.quadanix.mobileservice.ui.activity.EditTextActivity;
import com.quadanix.mobileservice.ui.activity.login.FindPasswordActivity;
import com.quadanix.mobileservice.ui.activity.login.LoginActivity;
import com.quadanix.mobileservice.ui.activity.service.CommunityStreetActivity;
import com.quadanix.mobileservice.ui.activity.service.ServiceProviderActivity;
import com.quadanix.mobileservice.ui.fragment.base.BaseScreenFragment;
import com.quadanix.mobileservice.util.camera.CameraCaptureHelper;
import com.quadanix.mobileservice.util.rx.LoadingTransformers;
import com.quadanix.mobileservice.util.rx.LocalReceiverObservable;
import com.quadanix.mobileservice.util.rx.ReceiverObservable;
import com.quadanix.mobileservice.util.rx.IoMainTransformers;
import com.quadanix.mobileservice.widget.LoadingDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import top.zibin.luban.Luban;

public class UserFragment extends BaseScreenFragment {

    @BindView(R.id.head)
    LinearLayout head;
    @BindView(io.rong.mykit.R.id.name)
    TextView name;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.password)
    TextView password;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_street)
    TextView tvStreet;
    @BindView(R.id.ll_street)
    View llstreet;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(org.webrtc.R.id.title)
    TextView title;
    @BindView(R.id.ll_sex)
    LinearLayout sexLayout;
    @BindView(R.id.ll_name)
    LinearLayout nameLayout;
    @BindView(R.id.ll_password)
    LinearLayout passwordLayout;
    @BindView(R.id.ll_birth)
    LinearLayout birthLayout;
    @BindView(R.id.tv_birth)
    TextView birth;
    @BindView(R.id.exit)
    Button exit;
    @BindView(R.id.tv_about)
    TextView tvAbout;
    @BindView(org.webrtc.R.id.image)
    CircleImageView image;
    @BindView(R.id.tv_schedule)
    TextView tvSchedule;
    /**
     * The person returned by Person.me() in initData. Edits change it before it is sent to the
     * server.
     */
    private Person person;
    private CameraCaptureHelper imagePicker;
    private BroadcastReceiver refreshReceiver;
    /**
     * Request code used both to start the name editor and to recognise its result in
     * onActivityResult; it stays 0.
     */
    private int requestCode = 0;
    /**
     * Read by readArguments. 0 selects the edit mode in initView; any other value, default 1,
     * keeps the full profile.
     */
    private int userType;

    /**
     * A null list counts as zero, giving "0个"; three streets give "3个".
     */
    private String formatStreetCount(List<Street> streets) {
        return (streets == null ? 0 : streets.size()) + "个";
    }

    /**
     * Sends the local action that loadStreets listens for, so any caller can make this screen
     * reload its street count.
     */
    public static void sendRefreshBroadcast(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("xiaoxintong.service.action.refresh_user"));
    }

    private void loadStreets() {
        Context context = getContext();
        // Needs person from initData, since the request uses its id.
        if (context == null || person == null) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.quadanix.mobileservice.updateCommunityStatus");
        intentFilter.addAction("xiaoxintong.service.action.refresh_user");
        // Each broadcast that passes triggers a new getPerson request; connectivity intents pass
        // only when they do not report that there is no connection. switchMap drops an older
        // request still in flight, so only the latest reply updates the view.
        Observable
                .merge(LocalReceiverObservable.observeLocal(context, intentFilter),
                        ReceiverObservable.observe(context, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
                                .filter((io.reactivex.functions.Predicate<Intent>) intent -> !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)))
                .switchMap(aVoid -> RetrofitClient.getService().getPerson(person.getId()).toObservable())
                .compose(RetrofitKt.defaultShowErrorTransformer())
                .compose(IoMainTransformers.newTransformer())
                .as(autoDisposable(Lifecycle.Event.ON_DESTROY))
                .subscribe(personStreets -> {
                    List<Street> streets = personStreets.getStreets();
                    tvStreet.setText(formatStreetCount(streets));
                    // The streets row is enabled only here, after a successful reply.
                    llstreet.setEnabled(true);
                }, NetworkErrorHandler::handleError);
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            userType = arguments.getInt("extra_type", 1);
        } else {
            userType = 1;
        }
    }

    /**
     * Reads the person's fields when called, not when subscribed, so callers must change the
     * person first. The sex is sent as its enum name or null, and the Person the server returns is
     * saved as the stored person.
     */
    private Observable<Person> buildPersonUpdate() {
        String id = person.getId();
        String name = person.getName();
        Sex sex = person.getSex();
        String sexName = sex == null ? null : sex.name();
        String headImg = person.getHeadImg();
        Date birthday = person.getBirthDay();
        return RetrofitClient.getService()
                .updatePerson(id, name, birthday, sexName, headImg).toObservable()
                .doOnNext((Consumer<Person>) Person::save);
    }

    /**
     * Skipped while detached. The empty success handler is enough because every caller updates the
     * view before saving.
     */
    private void savePerson() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        buildPersonUpdate()
                .compose(RetrofitKt.defaultShowErrorTransformer())
                .compose(IoMainTransformers.newTransformer())
                .compose(LoadingTransformers.loadingTransformer(activity))
                .as(autoDisposable(Lifecycle.Event.ON_DESTROY))
                .subscribe(rspUpdatePerson -> {
                }, NetworkErrorHandler::handleError);
    }

    public CameraCaptureHelper getImagePicker() {
        return imagePicker;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    protected void initData() {
        // Fills the views from the stored person, then starts the street listener, which needs
        // this field.
        person = Person.me();
        name.setText(person.getName());
        ImageLoader.getInstance().displayImage(FileUrlUtil.getFileUrl(person.getHeadImg()), image, ImageOptions.defaultOptions());
        Sex mSex = person.getSex();
        if (mSex != null) {
            sex.setText(mSex.toString());
        }
        birth.setText(DateUtil.format(person.getBirthDay(), "yyyy-MM-dd"));
        loadStreets();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        readArguments();
        toolbar.setNavigationIcon(null);
        title.setText("我的信息");
        // Community providers get no street or schedule rows.
        if (CommunityRoles.getCommunityProvider()) {
            llstreet.setVisibility(View.GONE);
            tvSchedule.setVisibility(View.GONE);
        }
        // The picker shows only the year, month and day columns. It offers dates from startDate up
        // to now and opens on now, and the empty labels drop the unit text on those three columns.
        birthLayout.setOnClickListener((v) -> {
            Calendar startDate = Calendar.getInstance();
            startDate.set(1900, 1, 1, 0, 0, 0);
            Calendar endDate = Calendar.getInstance();
            TimePickerBuilder pvTime = new TimePickerBuilder(getContext(), (date, v1) -> {
                // A picked date updates the text, then the person, then the server.
                birth.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
                person.setBirthDay(date);
                savePerson();
            });
            pvTime.setGravity(Gravity.CENTER);
            pvTime.setType(new boolean[]{true, true, true, false, false, false});
            pvTime.setRangDate(startDate, endDate);
            pvTime.isCenterLabel(false);
            pvTime.setLabel("", "", "", null, null, null);
            TimePickerView picker = pvTime.build();
            picker.setDate(endDate);
            picker.show();
        });
        imagePicker = new CameraCaptureHelper(getActivity());
        // Equal aspect values give a square crop.
        imagePicker.setCropAspect(100, 100);
        imagePicker.setCallback(uri -> {
            // The chosen file is shown at once. Then it is compressed with Luban, uploaded, its
            // server filename is stored on the person, and the person is posted. buildPersonUpdate
            // is called inside flatMap, so it reads the new filename.
            ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(uri), image, ImageOptions.defaultOptions());
            // The dialog is closed in doFinally, so success, error and disposal all dismiss it.
            LoadingDialog loadingDialog = LoadingDialog.createAndShow(getActivity());
            Observable
                    .fromCallable(() -> Luban.with(getContext()).get(uri))
                    .flatMap((Function<File, ObservableSource<XXRspFileUpload>>) file -> new AvatarUploader(file).upload())
                    .doOnNext((Consumer<XXRspFileUpload>) upload -> {
                        // Takes the first uploaded file. An empty list throws, and the error is
                        // shown as a failed request.
                        String filename = upload.getFiles().get(0).getFilename();
                        person.setHeadImg(filename);
                    })
                    .flatMap((Function<XXRspFileUpload, ObservableSource<Person>>) upload -> buildPersonUpdate())
                    .compose(RetrofitKt.defaultShowErrorTransformer())
                    .compose(IoMainTransformers.newTransformer())
                    .doFinally(loadingDialog::dismiss)
                    .as(autoDisposable())
                    .subscribe(rspUpdatePerson -> {

                    }, NetworkErrorHandler::handleError);
        });

        // Edit mode removes back navigation and adds a finish button that refuses to close while
        // the name is empty. It also hides the street, password, schedule, about and exit items.
        if (userType == 0) {
            toolbar.setNavigationIcon(null);
            toolbar.setNavigationOnClickListener(null);
            title.setText("修改资料");
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setText("完成");
            btnRight.setOnClickListener(v -> {
                if (TextUtils.isEmpty(person.getName())) {
                    ToastUtils.showShort("请填写姓名");
                    return;
                }
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            });
            llstreet.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.GONE);
            tvSchedule.setVisibility(View.GONE);
            tvAbout.setVisibility(View.GONE);
            exit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the name editor counts; its text becomes the name and is
        // saved.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra("extra_result");
            name.setText(result);
            person.setName(result);
            savePerson();
        }
    }

    @OnClick({R.id.tv_schedule, R.id.tv_about, R.id.ll_sex, R.id.ll_name, R.id.head, R.id.ll_password, R.id.exit, R.id.ll_street})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head:
                BottomMenuDialog dialog = new BottomMenuDialog(view.getContext());
                // Index 0 starts takePhoto and index 1 starts pickImage on the helper built in
                // initView.
                dialog.setItems(new String[]{"拍照", "相册"}, (menu, which) -> {
                    switch (which) {
                        case 0:
                            imagePicker.takePhoto();
                            break;
                        case 1:
                            imagePicker.pickImage();
                            break;
                    }
                    menu.dismiss();
                });
                dialog.setBottomButton("取消", v -> {
                    dialog.cancel();
                });
                dialog.show();
                break;
            case R.id.ll_name:
                Intent intent = new Intent(getActivity(), EditTextActivity.class);
                intent.putExtra("extra_title", getString(R.string.name));
                intent.putExtra("extra_right", "确定");
                intent.putExtra("extra_hint", "请输入姓名");
                intent.putExtra("extra_text", person.getName());
                intent.putExtra("extra_max_length", 16);
                // Started for a result so onActivityResult can take the edited name. The editor
                // receives the current name and a max length extra of 16.
                startActivityForResult(intent, requestCode);
                break;
            case R.id.ll_sex:
                BottomMenuDialog sexDialog = new BottomMenuDialog(view.getContext());
                Sex[] values = Sex.values();
                // Only the first two Sex values are offered, and the chosen index maps straight
                // back to values[i], so the labels and values stay in the same order.
                sexDialog.setItems(new String[]{values[0].toString(), values[1].toString()}, (d, i) -> {
                    Sex selected = values[i];
                    sex.setText(selected.toString());
                    person.setSex(selected);
                    d.dismiss();
                    savePerson();
                });
                sexDialog.setBottomButton("取消", v -> {
                    sexDialog.cancel();
                });
                sexDialog.show();
                break;
            case R.id.ll_password:
                startActivity(FindPasswordActivity.class, true);
                break;
            case R.id.exit:
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setTitle("温馨提醒");
                builder.setMessage("是否退出登录?");
                // Logging out also clears the stored person by saving null, then opens the login
                // screen and finishes this activity.
                builder.setPositiveButton("确定", (alert, which) -> {
                    AccountManager.logoutAndRedirect();
                    Person.save(null);
                    Intent loginIntent = new Intent(view.getContext(), LoginActivity.class);
                    startActivity(loginIntent);
                    getActivity().finish();
                });
                builder.setNegativeButton("取消", (alert, which) -> alert.dismiss());
                builder.show();
                break;
            case R.id.ll_street:
                Intent streetIntent = new Intent(getActivity(), CommunityStreetActivity.class);
                startActivity(streetIntent);
                break;
            case R.id.tv_about:
                startActivity(new Intent(view.getContext(), AboutActivity.class));
                break;
            case R.id.tv_schedule:
                startActivity(ServiceProviderActivity.class, TAG);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the callback stops a late image result from touching the views of the destroyed
        // layout.
        imagePicker.setCallback(null);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(refreshReceiver);
    }
}
