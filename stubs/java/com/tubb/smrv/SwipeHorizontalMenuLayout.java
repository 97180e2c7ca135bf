// Stand-in for smrv's SwipeHorizontalMenuLayout (com.tubb.smrv:swipemenu-recyclerview, not served on Maven
// Central): a row whose first child is the content and whose second child is a menu laid out past the right
// edge. A horizontal drag to the left scrolls the menu into view (it stays open past half its width); the menu
// opens and closes without animation.
package com.tubb.smrv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class SwipeHorizontalMenuLayout extends FrameLayout {
    private View contentView;
    private View menuView;
    private final int touchSlop;
    private float downX;
    private float downY;
    private int downScrollX;
    private boolean dragging;

    public SwipeHorizontalMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeHorizontalMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeHorizontalMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setClickable(true);
        // Children are picked by position, the first as content and the second as a menu on the
        // right. smrv instead finds them by the ids smContentView, smMenuViewLeft and
        // smMenuViewRight, and it also allows a menu on the left.
        contentView = getChildCount() > 0 ? getChildAt(0) : null;
        menuView = getChildCount() > 1 ? getChildAt(1) : null;
        if (contentView == null || menuView == null) {
            throw new IllegalArgumentException("A swipe menu layout needs a content view and a menu view");
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (contentView == null || menuView == null) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        int width = right - left;
        int contentTop = getPaddingTop();
        contentView.layout(getPaddingLeft(), contentTop,
                getPaddingLeft() + contentView.getMeasuredWidth(), contentTop + contentView.getMeasuredHeight());
        menuView.layout(width, contentTop, width + menuView.getMeasuredWidth(),
                contentTop + menuView.getMeasuredHeight());
    }

    private int getMenuWidth() {
        return menuView == null ? 0 : menuView.getMeasuredWidth();
    }

    public boolean isMenuOpen() {
        return getMenuWidth() > 0 && getScrollX() >= getMenuWidth();
    }

    public void smoothCloseMenu() {
        scrollTo(0, 0);
    }

    private void settle() {
        scrollTo(getScrollX() > getMenuWidth() / 2 ? getMenuWidth() : 0, 0);
    }

    private void touchDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        downScrollX = getScrollX();
        dragging = false;
    }

    /** A move that went further sideways than the touch slop and than it went up or down, with a menu to open. */
    private boolean isHorizontalDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        return menuView != null && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                dragging = isHorizontalDrag(ev);
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && isHorizontalDrag(ev)) {
                    dragging = true;
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    int x = downScrollX + (int) (downX - ev.getX());
                    scrollTo(Math.max(0, Math.min(x, getMenuWidth())), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    settle();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
