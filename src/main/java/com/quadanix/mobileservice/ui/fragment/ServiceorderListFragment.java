/*
 * Shows the service orders of one status, optionally narrowed to one person, and lets rows be
 * toggled or deleted. newInstance packs the status and person into the arguments. onCreate reads
 * the person, onCreateView builds the list, adapter and empty-view observer, and onViewCreated
 * reads the status and registers the refresh receiver. refresh fetches the current user, loads
 * orders by role, sorts them newest first and replaces the rows. updateStatus broadcasts a reload
 * on success, while removeServiceorder drops the row locally. onDestroyView undoes the
 * registrations that onViewCreated made.
 */
package com.quadanix.mobileservice.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.uber.autodispose.AutoDispose;
import com.quadanix.mobileservice.network.ApiService;
import com.quadanix.mobileservice.network.RetrofitClient;
import com.quadanix.mobileservice.bean.Person;
import com.quadanix.mobileservice.bean.ServiceorderStatus;
import com.quadanix.mobileservice.common.CommunityRoles;
import com.quadanix.mobileservice.constants.ClassNames;
import com.quadanix.mobileservice.http.common.Serviceorder;
import com.quadanix.mobileservice.http.req.ReqServiceorder;
import com.quadanix.mobileservice.http.retrofit.RetrofitKt;
import com.quadanix.mobileservice.http.rsp.PersonInfo;
import com.quadanix.mobileservice.ui.weiget.EmptyViewObserver;
import com.quadanix.mobileservice.ui.weiget.WrapContentLinearLayoutManager;
import com.quadanix.mobileservice.util.rx.LoadingTransformers;
import com.quadanix.mobileservice.util.rx.IoMainTransformers;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;

public class ServiceorderListFragment extends Fragment {

  /**
   * The argument key is the status enum's fully qualified class name.
   */
  public static final String STATUS_KEY = ServiceorderStatus.class.getName();

  /**
   * A value of 1 or below gives a single-column linear list in onCreateView. A larger value gives
   * a grid with that many columns.
   */
  private int spanCount = 1;

  private EmptyViewObserver emptyObserver;

  private View emptyView;

  private BaseQuickAdapter<Serviceorder, BaseViewHolder> adapter;

  private SwipeRefreshLayout refreshLayout;

  /**
   * Package-private so ServiceorderAdapter can read it when building the long-press menu. It is
   * set in onViewCreated, and loadServiceorders calls status.name(), so it must be set before any
   * load.
   */
  ServiceorderStatus status;

  /**
   * Null means the list is not narrowed to one person.
   */
  private PersonInfo person;

  /**
   * One instance serves two registrations, system connectivity changes and the local
   * action_refresh broadcast, and both are removed in onDestroyView.
   */
  private BroadcastReceiver refreshReceiver = new ServiceorderRefreshReceiver(this);

  /**
   * The person may be null. The status is stored as Serializable and the person as Parcelable, and
   * each is read back under the same key.
   */
  public static ServiceorderListFragment newInstance(ServiceorderStatus status, PersonInfo person) {
    ServiceorderListFragment fragment = new ServiceorderListFragment();
    Bundle args = new Bundle();
    args.putSerializable(STATUS_KEY, status);
    args.putParcelable(ClassNames.personInfoName, person);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * The role decides the query. A community user searches by their own id, the status name and the
   * person's id or null. A provider searches by status alone. Any other role gets a Single that
   * fails immediately. If both role checks would pass, the community-user branch wins.
   * firstOrError keeps only the first response and fails if the call completes without one.
   */
  private Single<List<Serviceorder>> loadServiceorders(Person me) {
    Single<List<Serviceorder>> observable;
    if (CommunityRoles.getCommunityUser()) {
      observable = RetrofitClient.getService().searchServiceOrders(me.getId(),
          status.name(), person == null ? null : person.getId()).firstOrError();
    } else if (CommunityRoles.getCommunityProvider()) {
      observable = RetrofitClient.getService().searchServiceOrdersByStatus(status.name()).firstOrError();
    } else {
      observable = Single.error(new IllegalAccessException("not support client"));
    }
    return observable;
  }


  /**
   * Reaches every receiver registered for action_refresh in this process, which includes each list
   * fragment whose view is currently alive.
   */
  public static void sendRefreshBroadcast(
      Context context) {
    androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context)
        .sendBroadcast(new Intent("action_refresh"));
  }


  /**
   * Sends the order back with its status flipped. Created or processing becomes processed, and any
   * other status becomes created, so processing turns into processed and processed turns back into
   * created. A loading indicator is shown for the activity, errors go through the default error
   * transformer, and the subscription is disposed with the fragment's lifecycle.
   */
  void updateStatus(final Context context, final Serviceorder item) {
    final ReqServiceorder request = toRequest(item);
    request
        .setStatus(!(ServiceorderStatus.created == request.getStatus()
            || ServiceorderStatus.processing == request.getStatus()) ? ServiceorderStatus.created
            : ServiceorderStatus.processed);
    ApiService service = RetrofitClient.getService();
    service
        .updateServiceOrder(item.getId(), request).toObservable().compose(RetrofitKt.defaultShowErrorTransformer())
        .compose(IoMainTransformers.newTransformer()).compose(
        LoadingTransformers.loadingTransformer(ServiceorderListFragment.this.getActivity()))
        .as(
            AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(ServiceorderListFragment.this)))
        .subscribe((response) -> {
          // The local item is updated before the broadcast, so the row object matches the server
          // even before the reload arrives.
          item.setStatus(request.getStatus());
          sendRefreshBroadcast(context);
        }, Throwable::printStackTrace);

  }


  /**
   * Deletes the order on the server and, on success, removes its row. No loading indicator is
   * shown for this request.
   */
  void removeServiceorder(final Serviceorder item) {
    RetrofitClient.getService().deleteServiceOrder(item.getId()).toObservable().compose(RetrofitKt.defaultShowErrorTransformer())
        .compose(IoMainTransformers.newTransformer())
        .as(AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(ServiceorderListFragment.this)))
        .subscribe((response) -> {
          final List<Serviceorder> datas = adapter.getData();
          // indexOf matches by equals and returns -1 if the row is already gone, for example after
          // a refresh replaced the list, so the bounds check then skips the removal.
          int index = datas.indexOf(item);
          if (index >= 0 && index < datas.size()) {
            adapter.remove(index);
          }
        }, Throwable::printStackTrace);


  }




  /**
   * Copies the order into a new request object and flattens the person to their id, which is null
   * when the order has no person.
   */
  private ReqServiceorder toRequest(final Serviceorder order) {

    final ReqServiceorder request = new ReqServiceorder();
    final PersonInfo person = order.getPerson();
    request.setPerson(person == null ? null : person.getId());
    request.setProvider(order.getProvider());
    request.setContent(order.getContent());
    request.setCommunity(order.getCommunity());
    request.setStartTime(order.getStartTime());
    request.setEndTime(order.getEndTime());
    request.setStatus(order.getStatus());
    return request;

  }


  // Newest first, by creation time
  private Single<List<Serviceorder>> loadSortedServiceorders(Person me) {
    // The list is flattened into single orders, sorted with createdAt's natural order reversed so
    // later orders come first, and collected back into one list. Every createdAt must be non-null
    // because compareTo is called on it.
    return loadServiceorders(me).flatMapObservable((Function<List<Serviceorder>, Observable<Serviceorder>>) Observable::fromIterable)
        .sorted(Collections.reverseOrder((resData1, resData2) ->
            resData1.getCreatedAt().compareTo(resData2.getCreatedAt())
        ))
        .toList();
  }


  /**
   * Reloads the whole list. Person.me is called when the stream is subscribed, and its result
   * feeds the role-based query and the sort. doFinally hides the spinner on success, on error and
   * on disposal alike.
   */
  final void refresh() {
    // The spinner is turned on here as well, so refreshes that do not start from a swipe also show
    // progress.
    refreshLayout.setRefreshing(true);
    Observable.fromCallable(Person::me).flatMapSingle((Person person) -> loadSortedServiceorders(person)).compose(RetrofitKt.defaultShowErrorTransformer())
        .compose(IoMainTransformers.newTransformer()).doFinally(() -> refreshLayout.setRefreshing(false))
        .doOnNext((Consumer<List<Serviceorder>>) data -> {
          // Old rows are cleared just before the new list is added, so a refresh replaces the list
          // instead of appending to it; the list is told they are gone.
          adapter.getData().clear();
          adapter.notifyDataSetChanged();
        }).as(AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(ServiceorderListFragment.this)))
        .subscribe((data) -> adapter.addData(data), Throwable::printStackTrace);
  }

  @Override
  public void onCreate(final Bundle bundle) {
    super.onCreate(bundle);

    Bundle args = getArguments();
    if (args != null) {
      person = args.getParcelable(ClassNames.personInfoName);
    }

  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup viewGroup,
      final Bundle bundle) {
    View parent = inflater.inflate(2131492944, viewGroup, false);
    emptyView = parent.findViewById(io.rong.imkit.R.id.empty);
    refreshLayout = parent.findViewById(2131296917);
    View view = parent.findViewById(io.rong.imkit.R.id.recycler);

    if (view instanceof RecyclerView) {
      final RecyclerView recyclerView = (RecyclerView) view;
      Context context = parent.getContext();
      if (spanCount <= 1) {
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));
      } else {
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
      }

      int color = androidx.core.content.ContextCompat.getColor(getContext(), 2131099743);
      int dividerSize = getResources().getDimensionPixelSize(2131165338);
      // The divider is drawn vertically with its start inset by each row's left padding.
      recyclerView.addItemDecoration(
          new ServiceorderItemDecoration(this, getContext(),
              LinearLayoutManager.VERTICAL, color, dividerSize)
      );

      refreshLayout.setOnRefreshListener(this::refresh);

      adapter = new ServiceorderAdapter(this, 2131492943);
      // The observer is registered on the adapter, so it follows every data change. onDestroyView
      // unregisters it.
      emptyObserver = new EmptyViewObserver(emptyView, adapter);
      adapter.registerAdapterDataObserver(emptyObserver);

      recyclerView.setAdapter(adapter);
    }
    return parent;
  }


  @Override
  public void onDestroy() {
    super.onDestroy();

  }


  @Override
  public void onDestroyView() {
    super.onDestroyView();
    androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.getContext())
        .unregisterReceiver(this.refreshReceiver);
    // Context.unregisterReceiver throws if the receiver is not registered, so this relies on
    // onViewCreated having run for this view.
    this.getContext().unregisterReceiver(this.refreshReceiver);
    adapter.unregisterAdapterDataObserver(emptyObserver);
  }


  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Bundle bundle = getArguments();
    status = bundle == null ? ServiceorderStatus.created :
        (ServiceorderStatus) bundle.getSerializable(STATUS_KEY);

    if (savedInstanceState != null) {
      List<Serviceorder> data = savedInstanceState.getParcelableArrayList("extra_serviceorder");
      // Rows saved under extra_serviceorder replace the current rows, but only when the saved list
      // is non-empty.
      if (data != null && !data.isEmpty()) {

        adapter.getData().clear();
        adapter.addData(data);
      }
    }

    Context context = this.getContext();
    // The system connectivity broadcast and the local action_refresh broadcast both reach the same
    // receiver.
    context.registerReceiver(this.refreshReceiver,
        new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context)
        .registerReceiver(this.refreshReceiver, new IntentFilter("action_refresh"));

  }
}
