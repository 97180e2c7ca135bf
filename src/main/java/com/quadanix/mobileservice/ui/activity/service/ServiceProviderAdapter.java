/*
 * Sectioned list adapter for service providers. Item rows show name and mobile and are wrapped in
 * a swipe menu; header rows show the section header text. Each item row gets a touch listener that
 * consumes the event whenever the activity's selectAction is empty. Holders for viewType 0
 * register the delete view as a child click target.
 */
package com.quadanix.mobileservice.ui.activity.service;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.adapter.SimpleSection;
import com.quadanix.mobileservice.adapter.SwipeMenuAdapter;
import com.quadanix.mobileservice.http.common.ServiceProvider;

import java.util.List;

class ServiceProviderAdapter extends BaseSectionQuickAdapter<SimpleSection<ServiceProvider>, BaseViewHolder> {
  private final ServiceProviderActivity activity;

  ServiceProviderAdapter(ServiceProviderActivity activity, int layoutResId, int sectionHeadResId,
      List data) {
    super(layoutResId, sectionHeadResId, data);
    this.activity = activity;
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  protected void convert(BaseViewHolder helper, SimpleSection<ServiceProvider> item) {
    helper.setText(R.id.name, item.t.getName());
    helper.setText(2131296986, item.t.getMobile());
    helper.itemView.setOnTouchListener((v, event) -> {
      // Returning true marks the event as handled, so the row view's own onTouchEvent is skipped.
      // A non-empty selectAction lets the event go on normally.
      return TextUtils.isEmpty(activity.selectAction);
    });
  }

  @Override
  protected void convertHead(BaseViewHolder helper, SimpleSection item) {
    helper.setText(R.id.header, item.header);
  }

  @Override
  protected View getItemView(int layoutResId, ViewGroup parent) {
    View view = super.getItemView(layoutResId, parent);
    // Only the item layout is wrapped; the section header layout comes back just as inflated.
    if (layoutResId == mLayoutResId) {
      view = SwipeMenuAdapter.wrapWithMenu(view,
          2131492953, parent.getContext());
    }
    return view;
  }

  @Override
  protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
    BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
    // Delete clicks are registered only for viewType 0, so other holders never report them.
    if (viewType == 0) {
      holder.addOnClickListener(R.id.delete);
    }
    return holder;
  }
}
