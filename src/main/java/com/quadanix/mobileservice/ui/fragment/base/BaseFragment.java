/*
 * Shared lifecycle plumbing for fragments. onCreateView inflates and binds the layout and keeps
 * the Unbinder, which onDestroyView releases. The autoDisposable helpers hand out AutoDispose
 * converters scoped to this fragment's lifecycle. Subclasses supply getLayoutId and may override
 * the two init hooks, which already see bound fields.
 */
package com.quadanix.mobileservice.ui.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * Base tab: inflates getLayoutId, binds views, then calls initView and initData in that order.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Computed per instance from the runtime class, so each subclass logs under its own simple
     * name.
     */
    public final String TAG = this.getClass().getSimpleName();

    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected void initView(View view) {

    }

    protected void initData() {

    }

    /**
     * With no event given, AutoDispose disposes at the event that matches the one at subscription
     * time; for example, a stream subscribed in onStart is disposed in onStop.
     */
    protected <T> AutoDisposeConverter<T> autoDisposable() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this));
    }

    protected <T> AutoDisposeConverter<T> autoDisposable(Lifecycle.Event event) {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, event));
    }

    protected <T> AutoDisposeConverter<T> autoDisposableOnDestroy() {
        return autoDisposable(Lifecycle.Event.ON_DESTROY);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling after unbind prevents a second unbind, which Butter Knife bindings reject, and
        // lets a later onCreateView bind afresh.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
