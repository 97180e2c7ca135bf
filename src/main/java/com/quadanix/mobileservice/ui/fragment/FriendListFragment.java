/*
 * Contact list fragment: shows PersonInfo rows in a RecyclerView inside a SwipeRefreshLayout and
 * reloads them from the server. Loads start on view creation, on swipe, on matching IM message
 * broadcasts and on the add-friend broadcast. loadFriends fetches the list, updates the IM user
 * cache, and uses the transformer field to diff the new list against the adapter's data and
 * replace that data. Parents reach the adapter through getAdapter and get row events through the
 * two listener interfaces, which PersonAdapter calls. In local mode no network loads happen, and
 * the list holds only what was restored from saved state.
 */
package com.quadanix.mobileservice.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.uber.autodispose.AutoDispose;
import com.quadanix.mobileservice.network.RetrofitClient;
import com.quadanix.mobileservice.bean.Person;
import com.quadanix.mobileservice.bean.ReceiveMessage;
import com.quadanix.mobileservice.common.FileUrlUtil;
import com.quadanix.mobileservice.common.RetryTransformers;
import com.quadanix.mobileservice.diff.PersonDiffCallback;
import com.quadanix.mobileservice.constants.ClassNames;
import com.quadanix.mobileservice.http.retrofit.RetrofitKt;
import com.quadanix.mobileservice.http.rsp.PersonInfo;
import com.quadanix.mobileservice.ui.weiget.DividerItemDecoration;
import com.quadanix.mobileservice.ui.weiget.EmptyViewObserver;
import com.quadanix.mobileservice.ui.weiget.WrapContentLinearLayoutManager;
import com.quadanix.mobileservice.util.rx.BroadcastKt;
import com.quadanix.mobileservice.util.rx.IoMainTransformers;
import com.quadanix.mobileservice.widget.messagecontent.RefreshNtfMessage;
import com.quadanix.mobileservice.widget.messagecontent.RemoveContactNtfMessage;

import io.reactivex.SingleTransformer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;

import java.util.ArrayList;
import java.util.List;

public class FriendListFragment extends Fragment {

    public interface ItemClickListener {
        void onItemClick(PersonInfo info, int position);
    }

    public interface ItemLongClickListener {
        boolean onItemLongClick(PersonInfo info, int position);
    }

    /**
     * Resolved in onAttach from the host activity or the parent fragment and cleared in onDetach;
     * PersonAdapter reads it at click time.
     */
    ItemClickListener itemClickListener;
    /**
     * Set only through setOnItemLongClickListener, and not cleared on detach.
     */
    ItemLongClickListener itemLongClickListener;

    /**
     * With 1 or less, onCreateView uses a linear layout manager; above 1 it uses a grid with this
     * many columns.
     */
    private int spanCount = 1;
    /**
     * Read from the "extra_local_mode" argument. When true, swipe refresh is disabled and
     * loadFriends returns at once.
     */
    private boolean localMode;

    private SwipeRefreshLayout refreshLayout;
    /**
     * Holds the subscription of the latest loadFriends call so onDestroyView can dispose it.
     */
    private io.reactivex.disposables.Disposable disposable;
    private EmptyViewObserver emptyObserver;
    private View placeholderView;

    private BroadcastReceiver addFriendReceiver = new FriendAddReceiver(this);

    /**
     * Applies an optional drawable resource from the "extra_placeholder" argument to the
     * placeholder view. Both -1, the default, and missing arguments mean no change, and only an
     * ImageView placeholder is updated.
     */
    private void applyPlaceholder() {
        Bundle arguments = getArguments();
        if(arguments == null) {
            return;
        }
        int placeholder = arguments.getInt("extra_placeholder", -1);
        if(placeholder == -1) {
            return;
        }

        if(placeholderView instanceof ImageView) {
            ((ImageView) placeholderView).setImageResource(placeholder);
        }
    }

    /**
     * Starts both reload triggers. Needs the view to exist, because the message stream is scoped
     * to getViewLifecycleOwner() and is disposed when the view is destroyed. The add-friend
     * receiver is registered on every call and matched by the single unregister in onDestroyView.
     */
    protected void initListener() {
        IntentFilter filter = new IntentFilter("action_receive_message");
        BroadcastKt.localReceiver(getContext(), filter)
                .map(intent -> (ReceiveMessage) intent.getParcelableExtra("extra_message"))
                .map(ReceiveMessage::getMessage)
                .map(Message::getContent)
                .filter((io.reactivex.functions.Predicate<MessageContent>) messageContent -> {
                    // Reloads on refresh or remove-contact notifications. Information
                    // notifications count only if their text starts with the "你已经添加了" prefix;
                    // empty text is rejected before startsWith.
                    if(messageContent instanceof RefreshNtfMessage || messageContent instanceof RemoveContactNtfMessage) {
                        return true;
                    }
                    if(messageContent instanceof InformationNotificationMessage) {
                        String message = ((InformationNotificationMessage) messageContent).getMessage();
                        return !TextUtils.isEmpty(message) && message.startsWith("你已经添加了");
                    }
                    return false;
                })
                .as(AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(getViewLifecycleOwner())))
                .subscribe(messageContent -> loadFriends(), Throwable::printStackTrace);

        IntentFilter addFriendFilter = new IntentFilter("action_add_friend");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).registerReceiver(addFriendReceiver, addFriendFilter);
    }

    void loadFriends() {
        if(localMode) {
            return;
        }
        // Gets the current user id from Person.me, fetches that user's contacts with retry and
        // error display, then marks each person as a friend and pushes its id, name and avatar URI
        // into the IM user-info cache. The collected list goes to the main thread and through
        // transformer. The refresh spinner is shown on subscribe and hidden in doFinally, whether
        // the load succeeds, fails or is disposed.
        disposable = Observable.fromCallable(Person::me)
                .map(Person::getId)
                .flatMap((Function<String, ObservableSource<? extends List<PersonInfo>>>) id -> RetrofitClient.getService().getContacts(id).toObservable())
                .compose(RetryTransformers.retry())
                .compose(RetrofitKt.defaultShowErrorTransformer())
                .flatMap((Function<List<PersonInfo>, Observable<PersonInfo>>) Observable::fromIterable)
                .doOnNext((Consumer<PersonInfo>) info -> {
                    info.setIsFriend(true);
                    String id = info.getId();
                    String name = info.getName();
                    String headImg = info.getHeadImg();
                    UserInfo userInfo = new UserInfo(id, name, FileUrlUtil.parseFileUri(headImg));
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                })
                .toList()
                .compose(IoMainTransformers.newTransformer())
                .compose(transformer)
                .doOnSubscribe((Consumer<io.reactivex.disposables.Disposable>) subscription -> refreshLayout.setRefreshing(true))
                .doFinally(() -> refreshLayout.setRefreshing(false))
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(FriendListFragment.this)))
                .subscribe((Consumer<DiffUtil.DiffResult>) result -> result.dispatchUpdatesTo(adapter), (Consumer<Throwable>) error -> {
                    Log.e("FriendListFragment", "initView: ", error);
                    ToastUtils.showShort(getString(2131755103));
                });
    }

    /**
     * Created in onCreateView only when the recycler id resolves to a RecyclerView; until then it
     * is null, which is why parents check getAdapter() for null.
     */
    private BaseQuickAdapter<PersonInfo, BaseViewHolder> adapter;

    // Computes the diff against the current adapter data and replaces that data with the new list
    private SingleTransformer<List<PersonInfo>, DiffUtil.DiffResult> transformer = upstream -> upstream.map(newPersons -> {
        List<PersonInfo> dataSource = adapter.getData();
        // The diff must be computed before clear(), because dataSource is the adapter's live list.
        // For example, old [A, B] and new [B, C] give a removal of A and an insertion of C, and
        // the list then becomes [B, C]. With moves detection on, reordered rows are reported as
        // moves.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new PersonDiffCallback(dataSource, newPersons), true);
        dataSource.clear();
        dataSource.addAll(newPersons);
        return diffResult;
    });

    public BaseQuickAdapter<PersonInfo, BaseViewHolder> getAdapter() {
        return adapter;
    }

    public void setOnItemLongClickListener(ItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity takes priority; only if it is not a listener does the parent fragment,
        // such as ContactFragment, get used.
        if(context instanceof ItemClickListener) {
            itemClickListener = (ItemClickListener) context;
        } else {
            Fragment parent = getParentFragment();
            if(parent != null && parent instanceof ItemClickListener) {
                itemClickListener = (ItemClickListener) parent;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if(arguments != null) {
            localMode = arguments.getBoolean("extra_local_mode", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final int recyclerViewId = 2131296500;
        final int placeholderId = 2131296571;
        View contentView = inflater.inflate(2131492942, container, false);
        placeholderView = contentView.findViewById(placeholderId);
        View vRecyclerView = contentView.findViewById(recyclerViewId);
        if(vRecyclerView instanceof RecyclerView) {
            Context context = contentView.getContext();
            RecyclerView recyclerView = (RecyclerView) vRecyclerView;
            if(spanCount <= 1) {
                recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
            }
            int color = androidx.core.content.ContextCompat.getColor(getContext(), 2131099743);
            int horizontalPadding = getResources().getDimensionPixelSize(2131165338);
            recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, color, horizontalPadding));
            adapter = new PersonAdapter(this, 2131492954);
            // The observer is tied to the placeholder view and this adapter, and onDestroyView
            // unregisters it.
            emptyObserver = new EmptyViewObserver(placeholderView, adapter);
            adapter.registerAdapterDataObserver(emptyObserver);
            recyclerView.setAdapter(adapter);
        }
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Assumes onCreateView created the adapter; unregistering here pairs with the registration
        // made when the view was built.
        adapter.unregisterAdapterDataObserver(emptyObserver);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(addFriendReceiver);
        if(disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        itemClickListener = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves a copy of the rows only when there are any, so an empty list leaves no key and
        // restore falls through to a plain load.
        List<PersonInfo> data = adapter.getData();
        if(!data.isEmpty()) {
            outState.putParcelableArrayList(ClassNames.personInfoName, new ArrayList<>(data));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(2131296917);
        // Swipe refresh would call loadFriends, which does nothing in local mode, so the gesture
        // is disabled there.
        refreshLayout.setEnabled(!localMode);
        refreshLayout.setOnRefreshListener(() -> loadFriends());
        applyPlaceholder();
        initListener();
        // Saved rows are put back before loadFriends runs, so the list shows at once. A network
        // load then diffs against them, while in local mode they stay the only data.
        if (savedInstanceState != null) {
            List<PersonInfo> savedPersons = savedInstanceState.getParcelableArrayList(ClassNames.personInfoName);
            if (savedPersons != null && !savedPersons.isEmpty()) {
                adapter.getData().clear();
                adapter.addData(savedPersons);
            }
        }
        loadFriends();
    }
}
