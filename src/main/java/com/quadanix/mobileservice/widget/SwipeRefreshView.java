/*
 * A SwipeRefreshLayout that also slides its list child down while the finger moves downward, then
 * steps the list back after release. dispatchTouchEvent tracks the gesture and sets the offset.
 * The static MessageHandler holds only weak references and replays the return as a chain of
 * delayed messages. setSwipe(false) turns this tracking off, while touches still reach the base
 * layout.
 */
package com.quadanix.mobileservice.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.ref.WeakReference;

public class SwipeRefreshView extends SwipeRefreshLayout {
    int offset;
    private RecyclerView recyclerView;
    private float touchStartY;
    private MessageHandler messageHandler;
    private boolean isMoving;
    private boolean enabled = true;

    public SwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHandler();
    }


    private void initHandler() {
        messageHandler = new MessageHandler(new WeakReference<Context>(getContext()));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The list is the child after the refresh circle; it is what slides and steps back.
        recyclerView = (RecyclerView) getChildAt(1);
        messageHandler.viewRef = new WeakReference<View>(recyclerView);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (enabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //记录Y轴坐标
                    touchStartY = event.getRawY();
                    break;
                // A move below the touch-down point translates the list by its layout bottom,
                // which translation does not change, so each downward move applies the same value;
                // any upward move clears isMoving.
                case MotionEvent.ACTION_MOVE:
                    //比较当前Y轴坐标与记录的值,来判断方向
                    if (event.getRawY() > touchStartY) {
                        //向下滑动
                        offset = getChildAt(1).getBottom();
                        isMoving = true;
                        //推动子控件移动
                        recyclerView.setTranslationY(offset);
                    } else {
                        //向上滑动
                        isMoving = false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // The return is scheduled only when the latest move of the gesture was
                    // downward.
                    if (isMoving) {
                        //采用Handler逆向推动子控件返回原来位置
                        Message message = Message.obtain();
                        // -1 marks the start message; the step messages carry translations from
                        // the offset down to 0, never negative.
                        message.what = -1;
                        message.arg1 = offset;
                        messageHandler.sendMessageDelayed(message, 100);
                        isMoving = false;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public void setSwipe(boolean swipe) {
        enabled = swipe;
    }

    private static class MessageHandler extends Handler {
        private WeakReference<Context> contextRef;
        private WeakReference<View> viewRef;

        public MessageHandler(WeakReference<Context> contextRef) {
            this.contextRef = contextRef;
        }

        @Override
        public void handleMessage(Message msg) {
            // Pending messages are dropped once the context or the list has been collected, since
            // the handler holds both weakly.
            if (contextRef.get() == null || viewRef.get() == null)
                return;
            super.handleMessage(msg);
            if (msg.what == -1) {
                // For example, arg1 300 posts 301 messages with what from 300 down to 0, timed 2
                // ms apart from 2 to 602 ms, so the list moves up one pixel per message and ends
                // at 0.
                for (int i = 0; i <= msg.arg1; i++) {
                    int temp = msg.arg1 - i;
                    sendEmptyMessageDelayed(temp, (i + 1) * 2);
                }
                return;
            }
            viewRef.get().setTranslationY(msg.what);
        }
    }
}
