/*
 * Reserves a strip of `size` pixels after each item and paints a filled rectangle into it.
 * getItemOffsets makes the gap: below each row when vertical, right of each column otherwise.
 * onDraw then walks the attached children and fills that gap, with createChildBounds as the hook
 * that can reshape each rectangle before it is painted.
 */
package com.quadanix.mobileservice.ui.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a solid divider of the given color and size after every child but the last; orientation
 * is LinearLayoutManager.VERTICAL (dividers below rows) or HORIZONTAL (dividers right of columns).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Compared only with LinearLayoutManager.VERTICAL, so any other value gets the horizontal
     * layout.
     */
    private final int orientation;
    private final int size;
    /**
     * Color and fill style are set once in the constructor, and this one paint is reused for every
     * rectangle.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DividerItemDecoration(Context context, int orientation, int color, int size) {
        this.orientation = orientation;
        this.size = size;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Bounds of the divider drawn for one child; subclasses may move or resize them.
     */
    protected Rect createChildBounds(View child, int left, int top, int right, int bottom) {
        return new Rect(left, top, right, bottom);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Only the bottom offset is non-zero, so rows are pushed apart by exactly `size` and
            // nothing is added above the first row.
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childCount = parent.getChildCount();
        // Counts attached child views, not adapter positions, so "last" means the last laid-out
        // child. With zero or one child nothing is drawn.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            Rect bounds;
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Adds the bottom margin and the rounded translation so the divider follows a row
                // while it animates. For example, bottom 200, margin 8 and translation 0 give a
                // divider from 208 to 208 + size.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                // Spans the list's width inside its left and right padding.
                bounds = createChildBounds(child, parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), top + size);
            } else {
                // Mirrors the vertical case on the x axis: right edge plus right margin plus
                // rounded translationX.
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                bounds = createChildBounds(child, left, parent.getPaddingTop(),
                        left + size, parent.getHeight() - parent.getPaddingBottom());
            }
            c.drawRect(bounds, paint);
        }
    }
}
