/*
 * Swipe menu layout whose onFinishInflate is public, so SwipeMenuAdapter can call it after it
 * assembles the content and menu children in code; isMenuOpen and the constructors only pass
 * through to the base layout.
 */
package com.quadanix.mobileservice.adapter;

import android.content.Context;
import android.util.AttributeSet;

import com.tubb.smrv.SwipeHorizontalMenuLayout;

public class ZSwipeHorizontalMenuLayout extends SwipeHorizontalMenuLayout {

    public ZSwipeHorizontalMenuLayout(Context context) {
        super(context);
    }

    public ZSwipeHorizontalMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZSwipeHorizontalMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isMenuOpen() {
        return super.isMenuOpen();
    }

    @Override
    public void onFinishInflate() {//修改访问修饰符
        super.onFinishInflate();
    }

}
