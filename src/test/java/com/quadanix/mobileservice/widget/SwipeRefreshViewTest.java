/*
 * Builds a SwipeRefreshView around a RecyclerView by hand and pulls it down with synthetic
 * touches. It checks that the list moves down with the spinner while dragged and returns to zero
 * offset after release.
 */
package com.quadanix.mobileservice.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwipeRefreshViewTest {

    @Test
    public void theListFollowsTheSpinnerDownAndStepsBackAfterRelease() {
        SwipeRefreshView swipe = new SwipeRefreshView(RuntimeEnvironment.getApplication(), null);
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        swipe.addView(list);
        // Called directly because no inflater ran to call it.
        swipe.onFinishInflate();
        // An exact 480 by 800 size, so the view and its list have bounds before touches arrive.
        swipe.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        swipe.layout(0, 0, 480, 800);

        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
        // y goes 0, 100, 200 at x 10: a 200-pixel drag straight down.
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 100, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 10, 200, 0));
        assertTrue(list.getTranslationY() > 0);
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 10, 200, 0));
        // Two seconds of main-looper time lets the return animation finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(0, list.getTranslationY(), 0);
    }
}
