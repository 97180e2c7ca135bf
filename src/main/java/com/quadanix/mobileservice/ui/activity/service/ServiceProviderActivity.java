/*
 * Lists the current user's service providers grouped by service type. Each load zips the
 * service-type names with the provider search, keeps both in fields, and turns the providers into
 * header-plus-rows sections for the adapter. Tapping a provider either returns it as the activity
 * result or opens NewServiceProviderActivity to update it; the title-bar button opens the same
 * editor to create one, and a child click deletes a provider and reloads. An OK result from the
 * editor triggers a full refresh.
 */
package com.quadanix.mobileservice.ui.activity.service;

import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.quadanix.mobileservice.adapter.SimpleSection;
import com.quadanix.mobileservice.bean.Person;
import com.quadanix.mobileservice.network.NetworkErrorHandler;
import com.quadanix.mobileservice.network.RetrofitClient;
import com.quadanix.mobileservice.http.common.ServiceProvider;
import com.quadanix.mobileservice.http.retrofit.RetrofitKt;
import com.quadanix.mobileservice.ui.activity.base.BaseRecycleActivity;
import com.quadanix.mobileservice.util.rx.LoadingTransformers;
import com.quadanix.mobileservice.util.rx.IoMainTransformers;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.rong.mykit.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public class ServiceProviderActivity extends BaseRecycleActivity {
    /**
     * Read from the intent in initData; when empty, tapping a provider returns it to the caller,
     * otherwise the tap opens the editor.
     */
    String selectAction;
    /**
     * Service type code to display name, replaced on each load and read by buildSections for
     * header text.
     */
    private Map<String, String> serviceTypeNames;
    /**
     * Last loaded providers, handed to the editor as a copy; null until the first load succeeds.
     */
    private List<ServiceProvider> serviceProviders;
    /**
     * Only set on the adapter when a load finishes with no data.
     */
    private View emptyView;

    @Override
    protected void initData() {
        super.initData();
        selectAction=getIntentData(String.class);
        refreshData();
    }


    @Override
    protected void initView() {
        super.initView();
        titleView.setText(2131755571);
        toolbar.setNavigationOnClickListener(v -> finish());
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setText(2131755048);
        rightTitle.setOnClickListener(v -> {
            openEditor("NEW",null);
        });
        // Inflated against the list's parent for layout params but not attached; the adapter
        // attaches it later.
        emptyView=LayoutInflater.from(activity).inflate(2131492938,(ViewGroup)recyclerview.getParent(),false);
        ImageView imageView=emptyView.findViewById(R.id.iv_no);
        imageView.setImageResource(2131230878);

    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new ServiceProviderAdapter(this,2131492955,2131492956,null);
    }

    /**
     * No paging: the whole list arrives in one load.
     */
    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void refreshData() {
        // The spinner started here is stopped in the doFinally of loadData.
        srefresh.setRefreshing(true);
        loadData();
    }



    private void loadData() {
        // zip pairs the first result of each request, so nothing is shown until both succeed, and
        // a failure of either one ends the chain in handleError; doOnNext stores the fields before
        // the map so buildSections can read serviceTypeNames.
        Observable.zip(RetrofitClient.getService().getServiceTypes().toObservable(), RetrofitClient.getService().searchServiceProviders(Person.me().getId()).toObservable(),
                Pair::new).compose(RetrofitKt.defaultShowErrorTransformer()).compose(IoMainTransformers.newTransformer()).doOnNext((Consumer<Pair>) pair-> {
                    serviceTypeNames=(Map) pair.first;
                    serviceProviders=(List) pair.second;
        }).map(pair->(List) pair.second).doFinally(() -> {
            srefresh.setRefreshing(false);
            if (adapter.getData().isEmpty()){
                adapter.setEmptyView(emptyView);
                adapter.notifyDataSetChanged();
            }
        }).map(this::buildSections).as(bindLifecycle()).subscribe(adapter::setNewData,NetworkErrorHandler::handleError);
    }

    // Groups the providers by service type, each group headed by the type's display name.
    private List<SimpleSection> buildSections(List<ServiceProvider> serviceProviders) {
        // groupBy keeps first-appearance order: providers of types A, B, A become [header A, p1,
        // p3, header B, p2]; a type missing from serviceTypeNames gets a null header title.
        return MapsKt.flatMap(CollectionsKt.groupBy(serviceProviders, ServiceProvider::getServiceType),
                entry->{
                    List<SimpleSection> list=new ArrayList<>();
                    list.add(new SimpleSection(true, serviceTypeNames.get(entry.getKey())));
                    list.addAll(CollectionsKt.map(entry.getValue(),SimpleSection::new));
                    return list;
                });
    }

    @Override
    public void onItemChildClickAction(BaseQuickAdapter adapter, View view, int position) {
        super.onItemChildClickAction(adapter, view, position);
        // After a delete the whole list is reloaded rather than the row being removed; a failed
        // request is told to the user.
        ServiceProvider serviceProvider=(ServiceProvider) ((SimpleSection) adapter.getData().get(position)).t;
        // The position counts header rows too, so the cast assumes a provider row was tapped.
        RetrofitClient.getService().deleteServiceProvider(serviceProvider.getId()).toObservable().compose(RetrofitKt.defaultShowErrorTransformer()).compose(IoMainTransformers.newTransformer()).compose(LoadingTransformers
        .loadingTransformer(ServiceProviderActivity.this)).as(bindLifecycle()).subscribe(s-> loadData(),NetworkErrorHandler::handleError);
    }

    @Override
    public void onSimpleItemClickAction(BaseQuickAdapter adapter, View view, int position) {
        // Header rows ignore taps.
        if (!((SimpleSection) adapter.getData().get(position)).isHeader){
            if (TextUtils.isEmpty(selectAction)) {
                SectionEntity section = (SimpleSection) adapter.getData().get(position);
                Intent intent = new Intent();
                // The chosen provider goes back to the caller as a Parcelable under "EXTRA_DATA".
                intent.putExtra("EXTRA_DATA", (Parcelable) section.t);
                setResult(RESULT_OK, intent);
                finish();
            }else openEditor("UP", (ServiceProvider) ((SimpleSection)adapter.getData().get(position)).t);
        }
    }

    private void openEditor(String status,ServiceProvider serviceProvider) {
        Intent intent=new Intent(this, NewServiceProviderActivity.class);
        intent.putExtra("extra_status",status);
        // A copy of the loaded list, or null if no load has finished yet.
        intent.putExtra("extra_service_provider_list",serviceProviders==null? null :new ArrayList<>(serviceProviders));
        // Only the "UP" status carries the provider being edited; "NEW" opens an empty editor.
        if (TextUtils.equals(status, "UP")&&serviceProvider!=null){
            intent.putExtra("extra_service_provider",serviceProvider);
        }

        startActivityForResult(intent,0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any OK result reloads the list; a cancelled editor
        // leaves it unchanged.
        if (resultCode == RESULT_OK) {
            refreshData();
        }
    }
}
