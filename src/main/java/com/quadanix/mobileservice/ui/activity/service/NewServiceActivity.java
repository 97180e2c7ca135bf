/*
 * Shows and edits a single service order in one of three modes, picked in initData from the
 * launching intent: an existing order passed as a parcel, a new order for a preselected person, or
 * an order loaded from the server by id. The row pickers return their results to onActivityResult,
 * which writes them into requestOrder; every validation and save reads that draft, and the
 * TextViews only mirror it. The toolbar action validates the draft and then either forwards it to
 * the notification screen or saves it. The marked button moves the order's status, either by
 * saving the draft or, in id mode, by posting a process request tagged with a device address
 * collected since onCreate.
 */
package com.quadanix.mobileservice.ui.activity.service;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.network.RetrofitClient;
import com.quadanix.mobileservice.bean.Person;
import com.quadanix.mobileservice.bean.ServiceorderStatus;
import com.quadanix.mobileservice.common.CommunityRoles;
import com.quadanix.mobileservice.json.GsonProvider;
import com.quadanix.mobileservice.constants.ClassNames;
import com.quadanix.mobileservice.http.common.ServiceProvider;
import com.quadanix.mobileservice.http.common.ServiceProviderDetail;
import com.quadanix.mobileservice.http.common.Serviceorder;
import com.quadanix.mobileservice.http.req.ProcessType;
import com.quadanix.mobileservice.http.req.ReqProcessServiceOrder;
import com.quadanix.mobileservice.http.req.ReqServiceorder;
import com.quadanix.mobileservice.http.retrofit.RetrofitKt;
import com.quadanix.mobileservice.http.rsp.PersonInfo;
import com.quadanix.mobileservice.ui.activity.base.BaseActivity;
import com.quadanix.mobileservice.ui.fragment.ServiceNotificationFragment;
import com.quadanix.mobileservice.ui.fragment.ServiceorderListFragment;
import com.quadanix.mobileservice.util.rx.LoadingTransformers;
import com.quadanix.mobileservice.util.rx.LocationKt;
import com.quadanix.mobileservice.util.rx.IoMainTransformers;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.observables.ConnectableObservable;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class NewServiceActivity extends BaseActivity {

    private PersonInfo person;
    /**
     * Draft that saveOrder sends and validateForm checks; loadRequestFromOrder creates it fresh,
     * and in id mode it is replaced by the server's copy.
     */
    private ReqServiceorder requestOrder;
    /**
     * Snapshot clone of requestOrder, taken after an existing order is loaded and after each
     * successful save.
     */
    private ReqServiceorder originalRequest;
    /**
     * Order being viewed; null for a new order until id mode builds it from the server response.
     * Its status drives the marked button.
     */
    private Serviceorder serviceOrder;
    /**
     * Provider shown on screen; it is also saved across recreation and put into the extras bundle.
     */
    private ServiceProviderDetail providerDetail;
    /**
     * Non-empty only when the screen was opened by order id; this makes the marked button start or
     * end processing instead of saving.
     */
    private String serviceOrderId;
    /**
     * Hot, replayed stream of valid locations, created only in id mode so that processOrder can
     * read the latest fix at once.
     */
    private ConnectableObservable<BDLocation> locationObservable;
    /**
     * Connection handle for locationObservable; onDestroy disposes it.
     */
    private Disposable locationConnection;
    @BindView(R.id.service_target)
    TextView serviceTarget;
    @BindView(R.id.service_target_layout)
    LinearLayout serviceTargetLayout;
    @BindView(R.id.service_content)
    TextView serviceContent;
    @BindView(R.id.service_content_layout)
    LinearLayout serviceContentLayout;
    @BindView(R.id.service_provider)
    TextView serviceProvider;
    @BindView(R.id.service_provider_layout)
    LinearLayout serviceProviderLayout;
    @BindView(R.id.service_time)
    TextView serviceTime;
    @BindView(R.id.service_time_text)
    TextView serviceTimeText;
    @BindView(R.id.service_time_layout)
    LinearLayout serviceTimeLayout;
    @BindView(R.id.marked)
    Button marked;

    @Override protected int getLayoutId() {
        return 2131492903;
    }

    /**
     * Reads the three launch extras and picks the mode by priority: an order parcel wins over a
     * person, and a person wins over an id. With none of them the screen stays an empty new-order
     * form.
     */
    @Override protected void initData() {
        super.initData();
        Intent intent = getIntent();
        serviceOrder = intent.getParcelableExtra("extra_serviceorder");
        person = intent.getParcelableExtra(ClassNames.personInfoName);
        serviceOrderId = intent.getStringExtra("extra_serviceorder_id");
        // Must run before the branches, because it creates requestOrder, which formatServiceTime
        // and the result handlers read. In order mode it also replaces person with the order's
        // person.
        loadRequestFromOrder();

        ObservableSubscribeProxy observable;
        Consumer consumer;
        if (serviceOrder != null) {
            // Runs before setEditable, so for community providers setEditable(false) hides the
            // marked button again afterwards.
            updateMarkedButton();
            titleView.setText(2131755575);
            serviceTimeText.setText(getString(2131755573));
            showTarget(serviceOrder.getPerson());
            serviceContent.setText(serviceOrder.getContent());
            serviceTime.setText(formatServiceTime());

            if (CommunityRoles.getCommunityProvider()) {
                setEditable(false);
            }

            // Fetches the provider detail by the order's provider id, wrapped in the app's error,
            // threading, loading and lifecycle transformers.
            observable = RetrofitClient.getService()
                    .getServiceProviderDetail(serviceOrder.getProvider()).toObservable()
                    .compose(RetrofitKt.defaultShowErrorTransformer())
                    .compose(IoMainTransformers.newTransformer())
                    .compose(LoadingTransformers.loadingTransformer(this))
                    .as(bindLifecycle());
            // showProvider stores the detail in providerDetail before the fragment is built, so
            // buildExtras inside showNotificationFragment includes it.
            consumer = (Consumer<ServiceProviderDetail>) detail -> {
                showProvider(detail);
                showNotificationFragment();
            };
        } else if (this.person != null) {
            // New order for a preselected person: loadRequestFromOrder has already stored the
            // person's id, so only the name is shown and no request is made.
            serviceTarget.setText(this.person.getName());
            return;
        } else if (!TextUtils.isEmpty(serviceOrderId)) {
            titleView.setText(2131755575);
            serviceTimeText.setText(getString(2131755573));
            // Editing is locked at once; the marked button becomes visible later, when the
            // consumer calls updateMarkedButton.
            setEditable(false);
            observable = RetrofitClient.getService().getServiceOrder(serviceOrderId).toObservable()
                    .doOnNext((ReqServiceorder orderRequest) -> {
                        // The fetched request becomes the draft directly, so its person field
                        // holds an id string.
                        requestOrder = orderRequest;
                        Gson gson = GsonProvider.getGson();
                        // A round trip through JSON turns the request into a Serviceorder. The
                        // person key is dropped because here it is an id, while Serviceorder
                        // carries person info, which is set from the fetched person further down.
                        JSONObject json = new JSONObject(gson.toJson(orderRequest));
                        json.remove("person");
                        serviceOrder = gson.fromJson(json.toString(), Serviceorder.class);
                        // Set from the extra so that later updates address this order.
                        serviceOrder.setId(serviceOrderId);
                    })
                    .flatMapSingle((ReqServiceorder orderRequest) -> {
                        // Person info and provider detail are fetched together; zipWith waits for
                        // both and pairs them, and the whole chain errors if either call fails.
                        return RetrofitClient.getService().findPersonInfo(orderRequest.getPerson())
                                .zipWith(RetrofitClient.getService().getServiceProviderDetail(serviceOrder.getProvider()),
                                        Pair::new);
                    })
                    .doOnNext((Consumer<Pair>) pair -> {
                        // Stored as a side effect ahead of the main-thread consumer, which relies
                        // on providerDetail already being set.
                        serviceOrder.setPerson((PersonInfo) pair.first);
                        providerDetail = (ServiceProviderDetail) pair.second;
                    })
                    .compose(RetrofitKt.defaultShowErrorTransformer())
                    .compose(IoMainTransformers.newTransformer())
                    .compose(LoadingTransformers.loadingTransformer(this))
                    .as(bindLifecycle());
            consumer = (Consumer<Pair>) pair -> {
                showTarget((PersonInfo) pair.first);
                serviceContent.setText(serviceOrder.getContent());
                serviceTime.setText(formatServiceTime());
                showProvider(providerDetail);
                updateMarkedButton();
            };
        } else {
            return;
        }

        // One subscription serves both the order branch and the id branch; errors are only printed
        // here.
        observable.subscribe(consumer, (Consumer<Throwable>) Throwable::printStackTrace);
    }

    @Override protected void initView() {
        super.initView();
        toolbar.setNavigationOnClickListener(v -> {
            finish();
        });
        titleView.setText(2131755104);
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setText(2131755560);
        // Toolbar action: nothing happens unless every required field is filled. A new order is
        // not saved here but handed to the notification screen along with the draft, while an
        // existing order is saved in place.
        rightTitle.setOnClickListener(v -> {
            if (!validateForm()) {
                return;
            }
            Context context = v.getContext();
            if (serviceOrder == null) {
                openNotificationActivity();
            } else {
                saveOrder(context, requestOrder);
            }
        });
    }

    /**
     * Handles picker results using the same request codes that onViewClicked sends, and each case
     * updates both the visible text and requestOrder. Results that are not OK are ignored, so the
     * draft keeps its old value.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 100:
                // A null person result leaves both the target text and the draft unchanged.
                person = data.getParcelableExtra(ClassNames.personInfoName);
                if (person != null) {
                    serviceTarget.setText(person.getName());
                    requestOrder.setPerson(person.getId());
                }
                break;
            case 101:
                String content = data.getStringExtra("extra_result");
                // The content is taken even when it is null; the draft then fails validation on
                // content.
                serviceContent.setText(content);
                requestOrder.setContent(content);
                break;
            case 102:
                ServiceProvider provider = data.getParcelableExtra("EXTRA_DATA");
                if (provider != null) {
                    Gson gson = GsonProvider.getGson();
                    // The chosen provider is copied into a ServiceProviderDetail through a Gson
                    // tree, so it can be saved, restored and bundled like a fetched detail. Fields
                    // the provider lacks stay unset.
                    providerDetail = gson.fromJson(gson.toJsonTree(provider), ServiceProviderDetail.class);
                    serviceProvider.setText(provider.getName());
                    requestOrder.setProvider(provider.getId());
                }
                break;
            case 103:
                Date start = (Date) data.getSerializableExtra("extra_start");
                Date end = (Date) data.getSerializableExtra("extra_end");
                // Both times go into the draft before formatting, because formatServiceTime reads
                // them from there.
                requestOrder.setStartTime(start);
                requestOrder.setEndTime(end);
                serviceTime.setText(formatServiceTime());
                break;
        }
    }

    /**
     * Each of the four row clicks opens a picker for a result, with request codes 100 to 103. The
     * marked button changes the order status right here instead.
     */
    @OnClick({
            R.id.service_target_layout,
            R.id.service_content_layout,
            R.id.service_provider_layout,
            R.id.service_time_layout,
            R.id.marked})
    public void onViewClicked(View view) {
        Intent intent;
        int requestCode;
        switch (view.getId()) {
            case R.id.service_target_layout:
                intent = new Intent(view.getContext(), SelectServiceTargetActivity.class);
                requestCode = 100;
                break;
            case R.id.service_content_layout:
                intent = new Intent(view.getContext(), EditServiceContentActivity.class);
                intent.putExtra("extra_result", serviceContent.getText().toString());
                // Community providers may view the content but not edit it.
                if (CommunityRoles.getCommunityProvider()) {
                    intent.putExtra("extra_editable", false);
                }
                requestCode = 101;
                break;
            case R.id.service_provider_layout:
                intent = new Intent(view.getContext(), ServiceProviderActivity.class);
                requestCode = 102;
                break;
            case R.id.service_time_layout:
                intent = new Intent(view.getContext(), SelectDateActivity.class);
                intent.putExtra("extra_start", requestOrder.getStartTime());
                intent.putExtra("extra_end", requestOrder.getEndTime());
                intent.putExtra("extra_title", serviceTimeText.getText().toString());
                requestCode = 103;
                break;
            case R.id.marked:
                if (requestOrder == null) {
                    return;
                }
                // True only when the order's current status is exactly created.
                boolean created = ServiceorderStatus.created == serviceOrder.getStatus();
                // Without an id, the order came from the intent and its status toggles locally:
                // created becomes processed, any other status returns to created, and the draft is
                // saved.
                if (TextUtils.isEmpty(serviceOrderId)) {
                    ServiceorderStatus status = created ? ServiceorderStatus.processed : ServiceorderStatus.created;
                    requestOrder.setStatus(status);
                    saveOrder(view.getContext(), requestOrder);
                } else {
                    // With an id, the status only moves forward: a created order gets START and
                    // becomes processing, while any other status, for example processing, gets END
                    // and becomes processed.
                    ServiceorderStatus status = created ? ServiceorderStatus.processing : ServiceorderStatus.processed;
                    ProcessType processType = created ? ProcessType.START : ProcessType.END;
                    processOrder(status, processType);
                }
                return;
            default:
                return;
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Location updates are requested only if serviceOrderId is already set at this point. A
     * permission refusal becomes an error on the stream, replay(1) keeps the latest valid fix, and
     * connect starts the request at once, so fixes are collected before the marked button is
     * tapped.
     */
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!TextUtils.isEmpty(serviceOrderId)) {
            RxPermissions rxPermissions = new RxPermissions(this);
            final String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            locationObservable = rxPermissions.request(permissions)
                    .flatMap((Boolean granted) -> {
                        if (granted) {
                            return LocationKt.locationUpdates(this);
                        } else {
                            String error = Arrays.toString(permissions) + " not granted";
                            return Observable.error(new AndroidRuntimeException(error));
                        }
                    })
                    .filter((Predicate<BDLocation>) LocationKt::isValidLocation)
                    .replay(1);
            locationConnection = locationObservable.connect();
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // The location updates connected in onCreate end with the screen.
        if (locationConnection != null) {
            locationConnection.dispose();
        }
    }

    /**
     * Restores the provider saved under EXTRA_DATA only when none is set yet, so a provider that
     * is already loaded is kept.
     */
    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (providerDetail == null) {
            ServiceProviderDetail detail = savedInstanceState.getParcelable("EXTRA_DATA");
            if (detail != null) {
                showProvider(detail);
            }
        }
    }

    /**
     * Saves the provider under the same key that onRestoreInstanceState reads; nothing is written
     * if it is null.
     */
    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (providerDetail != null) {
            outState.putParcelable("EXTRA_DATA", providerDetail);
        }
    }

    /**
     * Checks the draft in a fixed order (person, content, provider, then both times) and shows a
     * toast for the first missing field only. For example, a draft lacking both content and
     * provider reports the content.
     */
    private boolean validateForm() {
        String err;
        if (TextUtils.isEmpty(requestOrder.getPerson())) {
            err = "请选择服务对象";
        } else if (TextUtils.isEmpty(requestOrder.getContent())) {
            err = "请填写服务内容";
        } else if (TextUtils.isEmpty(requestOrder.getProvider())) {
            err = "请选择服务人员";
        } else if ((requestOrder.getStartTime() == null) || (requestOrder.getEndTime() == null)) {
            err = "请选择服务时间";
        } else {
            return true;
        }
        ToastUtils.showShort(err);
        return false;
    }

    /**
     * Returns empty text unless both times exist. The start shows its full date with hours and
     * minutes, the end shows only hours and minutes, joined by " ~ "; a 09:00 start and a 10:30
     * end give the start's date, then 09:00 ~ 10:30.
     */
    @NonNull private String formatServiceTime() {
        if ((requestOrder.getStartTime() == null) || (requestOrder.getEndTime() == null)) {
            return "";
        } else {
            return TimeUtils.date2String(requestOrder.getStartTime(), new SimpleDateFormat("yyyy-MM-dd HH:mm"))
                    + " ~ "
                    + TimeUtils.date2String(requestOrder.getEndTime(), new SimpleDateFormat("HH:mm"));
        }
    }

    /**
     * Bundles the provider, person and draft for the notification screen or fragment; any of them
     * may be null.
     */
    @NonNull private Bundle buildExtras() {
        Bundle extras = new Bundle();
        extras.putParcelable("EXTRA_PROVIDER", providerDetail);
        extras.putParcelable("EXTRA_PERSON", person);
        extras.putParcelable("EXTRA_SERVICEORDER", requestOrder);
        return extras;
    }

    /**
     * Locks or unlocks the provider, target and time rows, while the toolbar action is hidden and
     * the content row stays clickable in both cases. The marked button is shown only when enabled.
     */
    private void setEditable(boolean enabled) {
        rightTitle.setVisibility(View.GONE);
        serviceTargetLayout.setClickable(enabled);
        serviceContentLayout.setClickable(true);
        serviceProviderLayout.setClickable(enabled);
        serviceTimeLayout.setClickable(enabled);

        marked.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * A null person clears the target text.
     */
    private void showTarget(PersonInfo person) {
        String name = null;
        if (person != null) {
            name = person.getName();
        }
        serviceTarget.setText(name);
    }

    /**
     * Keeps providerDetail in step with what is shown, so saved state and built extras use the
     * same provider.
     */
    private void showProvider(@NonNull ServiceProviderDetail providerDetail) {
        this.providerDetail = providerDetail;
        serviceProvider.setText(providerDetail.getName());
    }

    private void openNotificationActivity() {
        Intent intent = new Intent(this, ServiceNotificationActivity.class);
        intent.putExtra("EXTRA_BUNDLE", buildExtras());
        startActivity(intent);
    }

    /**
     * Community providers get no notification fragment; everyone else gets it added to the
     * container with the current extras.
     */
    private void showNotificationFragment() {
        if (CommunityRoles.getCommunityProvider()) {
            return;
        }
        ServiceNotificationFragment fragment = ServiceNotificationFragment.newInstance(buildExtras());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container, fragment);
        transaction.commit();
    }

    /**
     * The label depends on mode and status. Without an id the button is enabled, with one label
     * for created or processing and another for any other status. With an id, created gets its own
     * label, processing keeps the default, every other status gets a third, and processed also
     * disables the button.
     */
    private void updateMarkedButton() {
        marked.setVisibility(View.VISIBLE);
        ServiceorderStatus status = serviceOrder.getStatus();
        int textRes = 2131755094;
        if (TextUtils.isEmpty(serviceOrderId)) {
            this.marked.setEnabled(true);
            if (ServiceorderStatus.created == status
                    || ServiceorderStatus.processing == status) {
                textRes = 2131755094;
            } else {
                textRes = 2131755095;
            }
        } else {
            if (ServiceorderStatus.processed == status) {
                this.marked.setEnabled(false);
            }
            if (ServiceorderStatus.created == status) {
                textRes = 2131755097;
            } else if (ServiceorderStatus.processing != status) {
                textRes = 2131755098;
            }
        }
        this.marked.setText(textRes);
    }

    /**
     * Builds a fresh draft from whatever the intent supplied, using the same priority as initData.
     * In order mode it copies every editable field and the status, and takes person from the
     * order.
     */
    private void loadRequestFromOrder() {
        requestOrder = new ReqServiceorder();
        if (serviceOrder != null) {
            person = serviceOrder.getPerson();
            requestOrder.setPerson(person == null ? null : person.getId());
            requestOrder.setProvider(serviceOrder.getProvider());
            requestOrder.setContent(serviceOrder.getContent());
            requestOrder.setCommunity(serviceOrder.getCommunity());
            requestOrder.setStartTime(serviceOrder.getStartTime());
            requestOrder.setEndTime(serviceOrder.getEndTime());
            requestOrder.setStatus(serviceOrder.getStatus());
            originalRequest = requestOrder.clone();
        } else if (person != null) {
            requestOrder.setPerson(person.getId());
        } else if (!TextUtils.isEmpty(serviceOrderId)) {
            requestOrder.setProvider(serviceOrderId);
        }
    }

    /**
     * Sends the draft as an update to the current order's id, so serviceOrder must be set. On
     * success the local order takes the draft's status and a clone is kept before the screen
     * closes.
     */
    private void saveOrder(Context context, ReqServiceorder orderRequest) {
        RetrofitClient.getService()
                .updateServiceOrder(serviceOrder.getId(), orderRequest).toObservable()
                .compose(RetrofitKt.defaultShowErrorTransformer())
                .compose(IoMainTransformers.newTransformer())
                .compose(LoadingTransformers.loadingTransformer(this))
                .as(this.bindLifecycle())
                .subscribe(response -> {
                    ServiceorderStatus status = orderRequest.getStatus();
                    serviceOrder.setStatus(status);
                    orderRequest.setStatus(status);
                    originalRequest = orderRequest.clone();

                    updateMarkedButton();

                    finish();

                    // The broadcast is sent after finish so that the order list reloads with the
                    // new status.
                    ServiceorderListFragment.sendRefreshBroadcast(context);
                }, Throwable::printStackTrace);
    }

    /**
     * Builds a process request for this order id and the current user, attaches an address, and
     * posts it. On success the button shows a final label and is disabled, while the local status
     * stays as it was.
     */
    private void processOrder(final ServiceorderStatus status, final ProcessType type) {
        // fromCallable delays building the request, including the Person.me() lookup, until
        // subscription.
        final Observable<ReqProcessServiceOrder> orderRequestSource = Observable.fromCallable(() -> {
            ReqProcessServiceOrder orderRequest = new ReqProcessServiceOrder();
            orderRequest.setProcessType(type);
            orderRequest.setPerson(Person.me().getId());
            orderRequest.setServiceOrderID(serviceOrderId);
            return orderRequest;
        });
        final Observable<String> locationObservable;
        // Because replay keeps the last fix, an address that has already been received answers at
        // once. A permission refusal replayed from onCreate also falls back to the empty address,
        // so the request is still sent.
        if (this.locationObservable != null) {
            // first non-empty address within 30 seconds, otherwise an empty one
            locationObservable = this.locationObservable
                    .filter((Predicate<BDLocation>) location -> !TextUtils.isEmpty(location.getAddrStr()))
                    .map(BDLocation::getAddrStr)
                    .firstOrError()
                    .timeout(30, TimeUnit.SECONDS)
                    .onErrorReturnItem("")
                    .toObservable();
        } else {
            // Outside id mode there is no location stream, so the address is empty.
            locationObservable = Observable.just("");
        }
        // zip waits for one value from each side, so the post starts only once the address is
        // settled, which takes at most the 30-second limit.
        Observable.zip(orderRequestSource, locationObservable, (ReqProcessServiceOrder order, String location) -> {
            order.setLocation(location);
            return order;
        })
                .flatMapSingle(RetrofitClient.getService()::processServiceOrder)
                .compose(RetrofitKt.defaultShowErrorTransformer())
                .compose(LoadingTransformers.loadingTransformer(this))
                .as(this.bindLifecycle())
                .subscribe(response -> {
                    // A processing status means START was sent; any other status gets the ended
                    // label.
                    marked.setText(ServiceorderStatus.processing == status ? 2131755096 : 2131755098);
                    marked.setEnabled(false);
                }, Throwable::printStackTrace);
    }

    /**
     * Static helper that writes an address onto a process request.
     */
    static void setOrderLocation(ReqProcessServiceOrder order, String location) {
        order.setLocation(location);
    }
}
