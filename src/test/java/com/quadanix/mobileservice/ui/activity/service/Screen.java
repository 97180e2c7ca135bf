package com.quadanix.mobileservice.ui.activity.service;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.bean.Person;
import com.quadanix.mobileservice.common.AccountManager;
import com.quadanix.mobileservice.network.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLooper;

/** What the list screens' tests do as a user would: sign in, tap and swipe rows, read the texts shown. */
final class Screen {
    private Screen() {
    }

    /** Signs in as a seed person of this area (password "profile-" + id). */
    static Person signIn(String id) {
        Person person = RetrofitClient.getService()
                .clientAuth("13800000" + id, "profile-" + id, null, "community", "android", "1").blockingGet();
        AccountManager.login(person);
        return person;
    }

    private static void touch(RecyclerView list, int action, long down, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    private static Rect bounds(RecyclerView list, View view) {
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        list.offsetDescendantRectToMyCoords(view, rect);
        return rect;
    }

    /** A tap on the view (a row of the list or a view inside one). */
    static void tap(RecyclerView list, View view) {
        Rect rect = bounds(list, view);
        long down = SystemClock.uptimeMillis();
        touch(list, MotionEvent.ACTION_DOWN, down, rect.centerX(), rect.centerY());
        touch(list, MotionEvent.ACTION_UP, down, rect.centerX(), rect.centerY());
        ShadowLooper.idleMainLooper();
    }

    /** A drag from the row's right edge to its left edge, which opens its swipe menu. */
    static void swipeLeft(RecyclerView list, View row) {
        Rect rect = bounds(list, row);
        long down = SystemClock.uptimeMillis();
        touch(list, MotionEvent.ACTION_DOWN, down, rect.right - 2, rect.centerY());
        for (int step = 1; step <= 10; step++) {
            touch(list, MotionEvent.ACTION_MOVE, down, rect.right - 2 - step * (rect.width() - 4) / 10f, rect.centerY());
        }
        touch(list, MotionEvent.ACTION_UP, down, rect.left + 2, rect.centerY());
        ShadowLooper.idleMainLooper();
    }

    /** The texts of the list's rows, top to bottom (swipe menus left out), each row's texts joined by "|". */
    static List<String> rows(RecyclerView list) {
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            rows.add(String.join("|", texts));
        }
        return rows;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE || view.getId() == R.id.swipe_menu) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The first view showing this text in the dialog, or null. */
    static View find(Dialog dialog, String text) {
        return find(dialog.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The views of this type in the dialog, in layout order. */
    static <V extends View> List<V> all(Dialog dialog, Class<V> type) {
        List<V> found = new ArrayList<>();
        all(dialog.getWindow().getDecorView(), type, found);
        return found;
    }

    private static <V extends View> void all(View view, Class<V> type, List<V> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }
}
