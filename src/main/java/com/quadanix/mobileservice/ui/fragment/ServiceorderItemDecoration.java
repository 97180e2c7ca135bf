/*
 * Divider decoration for the service order list that starts each line at the row's left padding
 * instead of the row's left edge.
 */
package com.quadanix.mobileservice.ui.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.quadanix.mobileservice.ui.weiget.DividerItemDecoration;

class ServiceorderItemDecoration extends DividerItemDecoration {

  final ServiceorderListFragment owner;

  ServiceorderItemDecoration(
      final ServiceorderListFragment owner,
      final Context context,
      final int orientation,
      final int color,
      final int size) {
    super(context, orientation, color, size);
    this.owner = owner;
  }

  // Shifts the divider start by the child's left padding
  @Override
  protected Rect createChildBounds(final View child, final int left, final int top, final int right,
      final int bottom) {
    int paddingLeft = child.getPaddingLeft();
    // For example, with left 0 and a row left padding of 24 pixels, the divider runs from 24 to
    // right.
    return super.createChildBounds(child, left + paddingLeft, top, right, bottom);
  }
}
