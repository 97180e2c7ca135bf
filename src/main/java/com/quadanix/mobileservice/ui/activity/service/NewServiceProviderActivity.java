/*
 * Creates or edits a service provider. The "extra_status" extra chooses the mode; in edit mode the
 * passed-in provider is shown and its street and tracking person are fetched by id. Each tapped
 * row opens a list picker or a text dialog that writes into a TextView. The type picker also
 * writes the chosen key into provider, and the street row's answer comes back through
 * onActivityResult into streetId. submit checks the rows in a fixed order, copies them into
 * provider, and calls the add or the update endpoint. The service-type map is fetched once into a
 * replayed stream that the type picker and the edit-mode label lookup both read.
 */
package com.quadanix.mobileservice.ui.activity.service;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.network.RetrofitClient;
import com.quadanix.mobileservice.bean.Person;
import com.quadanix.mobileservice.bean.Street;
import com.quadanix.mobileservice.common.RetryTransformers;
import com.quadanix.mobileservice.http.common.ServiceProvider;
import com.quadanix.mobileservice.http.common.ServiceProviderDetail;
import com.quadanix.mobileservice.http.retrofit.RetrofitKt;
import com.quadanix.mobileservice.ui.activity.base.BaseActivity;
import com.quadanix.mobileservice.util.rx.LoadingTransformers;
import com.quadanix.mobileservice.util.rx.IoMainTransformers;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public class NewServiceProviderActivity extends BaseActivity {
    /**
     * Picks which dialog showEditDialog opens: ServiceType gets a list of labels, the other kinds
     * get a single-line text box.
     */
    enum FieldKind {
        ServiceType,
        ServiceStreet,
        Name,
        PhoneNumber,
    }

    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_street)
    TextView tvStreet;
    /**
     * Row for opening location tracks; hidden unless the fetched detail carries a person.
     */
    @BindView(R.id.ll_tracks)
    View llTracks;

    /**
     * Id of the chosen street, set only by showStreet; submit refuses to save while it is empty.
     */
    private String streetId;
    private List<ServiceProvider> providerList;
    /**
     * "NEW" makes submit create; any other value, such as edit mode or "UP" after a save, makes it
     * update by provider id.
     */
    private String status = "NEW";
    /**
     * Object that submit sends: a new empty one in create mode, the passed-in one in edit mode;
     * the type picker writes serviceType into it directly.
     */
    private ServiceProvider provider;

    /**
     * Replayed so the type map is requested once and every subscriber, early or late, gets the
     * same cached result.
     */
    private io.reactivex.observables.ConnectableObservable<Map<String, String>> serviceTypes;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_service_provider;
    }

    @Override
    protected void initData() {
        super.initData();

        // Shared source of service types, used by the type picker and the detail view
        serviceTypes = RetrofitClient.getService()
                .getServiceTypes().toObservable().compose(RetryTransformers.retry())
                .compose(RetrofitKt.defaultShowErrorTransformer()).replay();
        // Connecting here starts the request at once, before any row is tapped; without connect no
        // subscriber would ever receive the map.
        serviceTypes.connect();

        Intent intent = getIntent();
        status = intent.getStringExtra("extra_status");
        providerList = intent.getParcelableArrayListExtra("extra_service_provider_list");
        // A missing or empty status falls back to create mode.
        if (TextUtils.isEmpty(status)) {
            status = "NEW";
        }
        // An absent list extra becomes an empty list rather than null.
        if (providerList == null) {
            providerList = new ArrayList<>();
        }
        if (TextUtils.equals(status, "NEW")) {
            titleView.setText(R.string.new_service_provider);
            rightTitle.setText(R.string.save);
            provider = new ServiceProvider();
        } else {
            titleView.setText(R.string.edit_service_provider);
            rightTitle.setText(R.string.modify);
            // Edit mode relies on this extra being present, since showProvider reads its fields at
            // once.
            provider = intent.getParcelableExtra("extra_service_provider");
            showProvider(provider);
        }
    }

    @Override
    protected void initView() {
        super.initView();

        toolbar.setNavigationOnClickListener(v -> finish());

        rightTitle.setVisibility(View.VISIBLE);
        // The right title is the save/modify button for both modes.
        rightTitle.setOnClickListener(v -> submit());
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 256 is the request code used when the street row opens CommunityStreetActivity; a
        // cancelled pick or missing data leaves the street as it was.
        if (requestCode == 256 && resultCode == RESULT_OK && data != null) {
            final Street street = data.getParcelableExtra("extra_street");
            showStreet(street);
        }
    }

    /**
     * Maps the tapped row to a field kind, the TextView to fill, the dialog title and the
     * provider's current value as prefill. The street row instead opens the street chooser in mode
     * 1, and its answer arrives in onActivityResult.
     */
    @OnClick({R.id.ll_type, R.id.ll_name, R.id.ll_num, R.id.ll_street})
    public void onViewClicked(View view) {
        FieldKind kind;
        TextView textView;
        String defaultString = null;
        String title = "";
        switch (view.getId()) {
            case R.id.ll_type:
                kind = FieldKind.ServiceType;
                textView = tvType;
                title = "类型";
                break;
            case R.id.ll_name:
                kind = FieldKind.Name;
                textView = tvName;
                defaultString = provider.getName();
                title = "姓名";
                break;
            case R.id.ll_num:
                kind = FieldKind.PhoneNumber;
                textView = tvNum;
                defaultString = provider.getMobile();
                title = "电话";
                break;
            case R.id.ll_street:
                Intent intent = new Intent(this, CommunityStreetActivity.class);
                intent.putExtra("extra_mode", 1);
                startActivityForResult(intent, 256);
                return;
            default:
                return;
        }
        showEditDialog(kind, textView, title, defaultString);
    }

    private void showEditDialog(FieldKind kind, TextView textView, String message, String defaultString) {
        if (kind == FieldKind.ServiceType) {
            // Keys and labels are listed in the same order from one key set, so the tapped index
            // maps a shown label back to its key; tapping item 2 shows valueList[2] and stores
            // keyList[2] as the service type.
            getServiceTypes().map(map -> {
                        List<String> keyList = new ArrayList<>(map.keySet());
                        List<String> valueList = CollectionsKt.map(keyList, map::get);
                        return new Pair<>(keyList, valueList);
                    }
            ).compose(LoadingTransformers.loadingTransformer(this))
                    .as(bindLifecycle())
                    .subscribe(pair -> {
                        List<String> keyList = pair.first;
                        List<String> valueList = pair.second;
                        String[] array = valueList.toArray(new String[0]);
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                        builder.setItems(array, (dialog, which) -> {
                            textView.setText(array[which]);
                            provider.setServiceType(keyList.get(which));
                        });
                        builder.show();
                    }, Throwable::printStackTrace);
            return;
        }
        // Other kinds get a text box prefilled with the provider's stored value, with the cursor
        // placed at its end.
        EditText editText = new EditText(this);
        editText.setSingleLine();
        editText.setText(defaultString);
        editText.setSelection(editText.length());
        boolean phone = (kind == FieldKind.PhoneNumber);
        // Phone rows get the phone keypad; other rows get plain text.
        editText.setInputType(phone ? InputType.TYPE_CLASS_PHONE : InputType.TYPE_CLASS_TEXT);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setView(editText);
        builder.setTitle(message);
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            String str = editText.getText().toString();
            // A phone number needs 8 to 15 characters. A 7-character entry only shows a toast, and
            // the row keeps its old text. An accepted value goes only into the TextView; submit
            // copies it into provider later.
            if (phone && (TextUtils.isEmpty(str) || str.length() < 8 || str.length() > 15)) {
                ToastUtils.showShort("请输入正确的电话");
            } else {
                textView.setText(str);
            }
        });
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }

    private void showStreet(Street street) {
        // The id is kept for submit; the row shows district and street joined by a space.
        streetId = street.getId();
        String address = street.getDistrict() + " " + street.getStreet();
        tvStreet.setText(address);
    }

    /**
     * Fills the edit form: name and phone come from the passed object, while the type label and
     * the street come from separate requests.
     */
    private void showProvider(ServiceProvider provider) {
        tvName.setText(provider.getName());
        tvNum.setText(provider.getMobile());
        getServiceTypes()
                .compose(IoMainTransformers.newTransformer())
                .as(bindLifecycle())
                .subscribe(map -> {
                    // Looks up the label for the stored type key; a key missing from the map gives
                    // null and an empty label.
                    String serviceType = this.provider.getServiceType();
                    tvType.setText(map.get(serviceType));
                }, Throwable::printStackTrace);

        // Street and tracking person exist only in the detail fetched by id. This request stays
        // subscribed until ON_DESTROY.
        RetrofitClient.getService()
                .getServiceProviderDetail(provider.getId()).toObservable()
                .compose(RetrofitKt.defaultShowErrorTransformer())
                .compose(IoMainTransformers.newTransformer())
                .compose(LoadingTransformers.loadingTransformer(this))
                .as(bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .subscribe(detail -> {
                    Street community = detail.getStreet();
                    if (community != null) {
                        showStreet(community);
                    }
                    ServiceProviderDetail.Person person = detail.getPerson();
                    if (person != null) {
                        // When a person is present, tapping the row opens that person's track
                        // dates; an empty person id shows a toast instead.
                        llTracks.setVisibility(View.VISIBLE);
                        llTracks.setOnClickListener(v -> {
                            String id = person.getId();
                            if (!id.isEmpty()) {
                                openLocationTrack(id);
                            } else {
                                ToastUtils.showShort("personId为空");
                            }
                        });
                    } else {
                        // With no person, the row is hidden and loses any earlier listener.
                        llTracks.setVisibility(View.GONE);
                        llTracks.setOnClickListener(null);
                    }
                }, Throwable::printStackTrace);

    }

    private void openLocationTrack(String id) {
        // Routes by path, passing the person id as "extra_id".
        ARouter.getInstance()
                .build("/locationTrack/trackDates")
                .withString("extra_id", id)
                .navigation(this);
    }

    /**
     * Returns the shared replayed stream, so callers never start a new type request.
     */
    private Observable<Map<String, String>> getServiceTypes() {
        return serviceTypes;
    }

    /**
     * Validates, fills provider from the rows, then creates or updates it on the server.
     */
    private void submit() {
        String message = null;
        // Checks run in this order and only the first gap is reported: with no type and no street,
        // only the type message shows.
        if (TextUtils.isEmpty(tvType.getText())) {
            message = "请选择服务人员类型";
        } else if (TextUtils.isEmpty(streetId)) {
            message = "请输入服务街道";
        } else if (TextUtils.isEmpty(tvName.getText())) {
            message = "请输入服务人员名字";
        } else if (TextUtils.isEmpty(tvNum.getText())) {
            message = "请输入服务人员电话";
        }
        if (message != null) {
            ToastUtils.showShort(message);
            return;
        }
        provider.setName(tvName.getText().toString());
        provider.setMobile(tvNum.getText().toString());
        // The community field is always set to the current user's id from Person.me().
        provider.setCommunity(Person.me().getId());
        provider.setStreet(streetId);
        // A successful create returns RESULT_OK and closes the screen; a successful update sets
        // RESULT_OK but leaves the screen open.
        if (TextUtils.equals(status, "NEW")) {
            RetrofitClient.getService()
                    .addCommunityProvider(provider).toObservable()
                    .compose(RetrofitKt.defaultShowErrorTransformer())
                    .compose(IoMainTransformers.newTransformer())
                    .compose(LoadingTransformers.loadingTransformer(this))
                    .as(bindLifecycle())
                    .subscribe(response -> {
                        ToastUtils.showShort("保存成功");
                        rightTitle.setText("修改");
                        status = "UP";
                        setResult(RESULT_OK);
                        finish();
                    }, Throwable::printStackTrace);
        } else {
            // Update is keyed by the provider's own id and sends the whole object.
            RetrofitClient.getService()
                    .updateServiceProvider(provider.getId(), provider).toObservable()
                    .compose(RetrofitKt.defaultShowErrorTransformer())
                    .compose(IoMainTransformers.newTransformer())
                    .compose(LoadingTransformers.loadingTransformer(this))
                    .as(bindLifecycle())
                    .subscribe(serviceProvider -> {
                        ToastUtils.showShort("修改成功");
                        setResult(RESULT_OK);
                    }, Throwable::printStackTrace);
        }
    }
}
