/*
 * Lets the user notify a chosen service provider about a service order, by SMS or by phone call.
 * If the order has no status yet, it is created on the server first. Arguments supply the
 * provider, the person and the order. A button click goes through submitServiceOrder while
 * needsStatus is set; its success path clears the flag, sends a chat message, runs sendSms and
 * broadcasts a list refresh. sendSms fetches the text from the server, sends it, and can then
 * chain into callPhone, so the steps run as creation, text fetch, send, then call.
 */
package com.quadanix.mobileservice.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.util.AndroidRuntimeException;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.bean.Person;
import com.quadanix.mobileservice.bean.ServiceorderStatus;
import com.quadanix.mobileservice.http.common.ServiceProviderDetail;
import com.quadanix.mobileservice.http.common.SmsNotifyContent;
import com.quadanix.mobileservice.http.req.ReqServiceorder;
import com.quadanix.mobileservice.http.retrofit.RetrofitKt;
import com.quadanix.mobileservice.http.rsp.PersonInfo;
import com.quadanix.mobileservice.network.RetrofitClient;
import com.quadanix.mobileservice.ui.fragment.base.BaseScreenFragment;
import com.quadanix.mobileservice.util.rx.LoadingTransformers;
import com.quadanix.mobileservice.util.rx.IoMainTransformers;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;

public class ServiceNotificationFragment extends BaseScreenFragment {
    /**
     * True while the order still has to be created on the server. initData sets it when there is
     * no order or the order has no status, and only a successful submitServiceOrder clears it, so
     * later clicks skip creation.
     */
    private boolean needsStatus;
    private ServiceProviderDetail providerDetail;
    private PersonInfo personInfo;
    private ReqServiceorder serviceOrder;
    private RxPermissions rxPermissions;

    public static ServiceNotificationFragment newInstance(Bundle args) {
        ServiceNotificationFragment fragment = new ServiceNotificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the time text sent with the SMS request: the start with date and time, then " ~ ",
     * then only the end's hours and minutes. For example, a start at 09:00 and an end at 11:30
     * give text ending in "09:00 ~ 11:30". If either time is null the text is empty.
     */
    private String getTimeRange() {
        if (serviceOrder.getStartTime() != null && serviceOrder.getEndTime() != null) {
            return TimeUtils.date2String(serviceOrder.getStartTime(),
                    new SimpleDateFormat("yyyy-MM-dd HH:mm")) + " ~ " +
                    TimeUtils.date2String(serviceOrder.getEndTime(),
                            new SimpleDateFormat("HH:mm"));
        }
        return "";
    }

    //提交服务单
    private void submitServiceOrder(final ReqServiceorder serviceorder, boolean isOpenTel) {
        // Person::me is read inside the chain, and the map step then stamps the order with that
        // person's id as community and the created status before it is posted.
        Observable.fromCallable(Person::me)
                .map((Function<Person, ReqServiceorder>) person -> {
                    serviceorder.setCommunity(person.getId());
                    serviceorder.setStatus(ServiceorderStatus.created);
                    return serviceorder;
                })
                .flatMap((Function<ReqServiceorder, ObservableSource<?>>) reqServiceorder -> RetrofitClient.getService().createServiceOrder(reqServiceorder).toObservable())
                .compose(RetrofitKt.defaultShowErrorTransformer())
                .compose(IoMainTransformers.newTransformer())
                .compose(LoadingTransformers.loadingTransformer(mContext))
                .as(autoDisposable(Lifecycle.Event.ON_DESTROY))
                .subscribe(key -> {
                    // Runs only on success, so later clicks act directly. On error the flag stays
                    // set and the next click tries to create the order again.
                    needsStatus = false;
                    sendImMessage(serviceorder.getPerson());
                    sendSms(personInfo, providerDetail, isOpenTel);
                    ServiceorderListFragment.sendRefreshBroadcast(mContext);
                }, Throwable::printStackTrace);
    }

    private void sendSms(PersonInfo person, ServiceProviderDetail provider, boolean isOpenTel) {
        FragmentActivity context = getActivity();
        // Without person info or an attached activity nothing is sent, which also skips any call
        // that would follow.
        if (person == null || context == null) {
            return;
        }
        String[] permissions = {
                Manifest.permission.CALL_PHONE,
                Manifest.permission.SEND_SMS,
                Manifest.permission.READ_PHONE_STATE
        };
        // RxPermissions emits a single true only when all three permissions are granted. Any
        // refusal becomes an error naming the permissions, which ends the chain before the text
        // request and the call.
        rxPermissions.request(permissions).flatMap((Function<Boolean, ObservableSource<SmsNotifyContent>>) granted -> {
            if (granted) {
                // The SMS text comes from the server, built from the person id, the provider id,
                // the content of the serviceOrder field and the time range.
                return RetrofitClient.getService().getSmsNotifyContent(person.getId(), provider.getId(), serviceOrder.getContent(), getTimeRange()).toObservable();
            } else {
                String message = Arrays.toString(permissions) + " not granted";
                return Observable.error(new AndroidRuntimeException(message));
            }
        })
                .compose(RetrofitKt.defaultShowErrorTransformer())
                .map(SmsNotifyContent::getMsg)
                .compose(IoMainTransformers.newTransformer())
                .compose(LoadingTransformers.loadingTransformer(context))
                .as(autoDisposable(Lifecycle.Event.ON_DESTROY))
                .subscribe(content -> {
                    SmsManager smsManager = SmsManager.getDefault();

                    // divideMessage splits text too long for one SMS into parts, which are sent
                    // together as one multipart message to the provider's mobile number.
                    ArrayList<String> texts = new ArrayList<>(smsManager.divideMessage(content));
                    try {
                        smsManager.sendMultipartTextMessage(provider.getMobile(), null, texts, null, null);
                        ToastUtils.showShort("短信已通知");
                    } catch (SecurityException error) {
                        ToastUtils.showShort("短信发送失败");
                    }
                    // Reached after either toast, so the call request is made whether or not the
                    // SMS went out.
                    if (isOpenTel) {
                        callPhone(provider.getMobile());
                    }
                }, Throwable::printStackTrace);
    }

    private void callPhone(final String phone) {
        if (getActivity() == null) {
            return;
        }
        // Asks for call permissions again even when sendSms already got them. ACTION_CALL dials at
        // once, without the dialer's confirmation, so it needs the grant.
        rxPermissions.request(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE)
                .as(autoDisposable(Lifecycle.Event.ON_DESTROY))
                .subscribe(granted -> {
                    if (!granted) {
                        ToastUtils.showShort("权限未被允许");
                    } else {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:" + phone);
                        intent.setData(data);
                        startActivity(intent);
                    }
                });
    }

    //发送聊天消息
    private void sendImMessage(final String personId) {
        // A fixed text is sent in a private conversation to the order's person id, with
        // SendImMessageCallback built around this fragment receiving the result.
        TextMessage content = TextMessage.obtain("已创建服务单");
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, personId,
                content, null, null, new SendImMessageCallback(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service_notification;
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The three objects come from fixed argument keys. With no arguments they stay null
            // and needsStatus stays false.
            providerDetail = arguments.getParcelable("EXTRA_PROVIDER");
            personInfo = arguments.getParcelable("EXTRA_PERSON");
            serviceOrder = arguments.getParcelable("EXTRA_SERVICEORDER");
            needsStatus = serviceOrder == null || serviceOrder.getStatus() == null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so it exists before any click can reach sendSms or callPhone.
        rxPermissions = new RxPermissions(this);
    }

    @OnClick({R.id.btn_sms, R.id.btn_call})
    public void onViewClicked(View view) {
        // Both buttons follow one rule. If the order already exists, the button acts directly: the
        // call button only calls and the SMS button only texts. Otherwise the order is created,
        // and its success path sends the SMS, followed by a call when the call button was used.
        switch (view.getId()) {
            case R.id.btn_call:
                if (!needsStatus) {
                    callPhone(providerDetail.getMobile());
                } else {
                    submitServiceOrder(serviceOrder, true);
                }
                break;
            case R.id.btn_sms:
                if (!needsStatus) {
                    sendSms(personInfo, providerDetail, false);
                } else {
                    submitServiceOrder(serviceOrder, false);
                }
                break;
        }
    }

    /**
     * Makes the same two changes as the map step in submitServiceOrder: the person's id as
     * community and the created status.
     */
    static void applyPerson(ReqServiceorder serviceorder, Person person) {
        serviceorder.setCommunity(person.getId());
        serviceorder.setStatus(ServiceorderStatus.created);
    }
}
