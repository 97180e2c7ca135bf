// Stand-in for BaseRecyclerViewAdapterHelper 2.x's OnItemClickListener (SimpleClickListener; not served on Maven
// Central in that API): an item touch listener on a RecyclerView of a BaseQuickAdapter. A tap on a child whose id
// the row's BaseViewHolder registered with addOnClickListener is reported by onItemChildClick, another tap on a
// row by onSimpleItemClick, a long press on a row by onItemLongClick; positions are adapter positions.
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector gestureDetector;
    private RecyclerView recyclerView;

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
    }

    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * This stub never calls this method. The library calls it for a long press on a child
     * registered with addOnLongClickListener.
     */
    public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (recyclerView != rv) {
            recyclerView = rv;
            gestureDetector = new GestureDetector(rv.getContext(), new ItemGestureListener());
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private BaseViewHolder holderAt(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child == null || !(recyclerView.getAdapter() instanceof BaseQuickAdapter)) {
            return null;
        }
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
        if (!(holder instanceof BaseViewHolder) || holder.getItemViewType() == BaseQuickAdapter.EMPTY_VIEW
                || holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return null;
        }
        return (BaseViewHolder) holder;
    }

    private boolean isInside(View view, MotionEvent e) {
        if (!view.isShown()) {
            return false;
        }
        Rect bounds = new Rect(0, 0, view.getWidth(), view.getHeight());
        recyclerView.offsetDescendantRectToMyCoords(view, bounds);
        return bounds.contains((int) e.getX(), (int) e.getY());
    }

    private class ItemGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            BaseViewHolder holder = holderAt(e);
            if (holder == null) {
                return false;
            }
            BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
            int position = holder.getAdapterPosition();
            for (Integer id : holder.getChildClickViewIds()) {
                View child = holder.getView(id);
                if (child != null && isInside(child, e)) {
                    onItemChildClick(adapter, child, position);
                    return true;
                }
            }
            onSimpleItemClick(adapter, holder.itemView, position);
            return true;
        }

        /**
         * A long press always goes to onItemLongClick for the whole row here, while the library
         * first checks the children registered for long clicks.
         */
        @Override
        public void onLongPress(MotionEvent e) {
            BaseViewHolder holder = holderAt(e);
            if (holder != null) {
                onItemLongClick((BaseQuickAdapter) recyclerView.getAdapter(), holder.itemView,
                        holder.getAdapterPosition());
            }
        }
    }
}
