/*
 * Builds list items that can be swiped sideways to reveal a menu. When a menu layout id is given,
 * the main item view is inflated and placed, together with the menu, inside a
 * ZSwipeHorizontalMenuLayout; an id of 0 leaves items plain. getItemView is the hook through which
 * the base adapter obtains item views, so the wrapping happens when a view is created.
 * onViewRecycled closes any open menu before a view is reused.
 */
package com.quadanix.mobileservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tubb.smrv.SwipeHorizontalMenuLayout;
import com.quadanix.mobileservice.R;

import java.util.List;

public abstract class SwipeMenuAdapter<T> extends ViewHolderAdapter<T> {
    private int menuLayoutId = 0;

    public SwipeMenuAdapter(int layoutResId, int menuLayoutId, List<T> data) {
        super(layoutResId, data);
        this.menuLayoutId = menuLayoutId;
    }

    /**
     * Inflates the item layout and wraps it with the given menu layout.
     */
    public static View inflateWithMenu(int layoutId, int menuLayoutId, Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the root's XML layout params are not applied.
        View layoutView = inflater.inflate(layoutId, null, false);
        return wrapWithMenu(layoutView, menuLayoutId, context);
    }

    public static View wrapWithMenu(View itemView, int menuLayoutId, Context context) {
        // A menu id of 0 means no menu, so the view is returned as is.
        if (menuLayoutId == 0) {
            return itemView;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        ZSwipeHorizontalMenuLayout itemLayout = new ZSwipeHorizontalMenuLayout(context);
        itemLayout.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

        View menuLayout = inflater.inflate(menuLayoutId, itemLayout, false);
        menuLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));

        itemView.setId(R.id.swipe_item);
        menuLayout.setId(R.id.swipe_menu);

        itemLayout.addView(itemView);
        itemLayout.addView(menuLayout);

        // Called here because the layout is built in code rather than inflated from XML, so the
        // framework never calls it; it must run after both children are added.
        itemLayout.onFinishInflate();

        return itemLayout;
    }


    public int getMenuLayoutId() {
        return menuLayoutId;
    }

    @Override
    public void onViewRecycled(ItemViewHolder holder) {
        super.onViewRecycled(holder);
        View view = holder.itemView;
        // Closes a swiped-open menu so the reused view does not appear open for a different item.
        if (view instanceof SwipeHorizontalMenuLayout) {
            ((SwipeHorizontalMenuLayout) view).smoothCloseMenu();
        }
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        // Only the main item layout is wrapped, and only with a menu; anything else goes to the
        // base adapter unchanged, which keeps the root's XML layout params.
        if (layoutResId == mLayoutResId && getMenuLayoutId() != 0) {
            return inflateWithMenu(layoutResId, getMenuLayoutId(), parent.getContext());
        }
        return super.getItemView(layoutResId, parent);
    }
}
