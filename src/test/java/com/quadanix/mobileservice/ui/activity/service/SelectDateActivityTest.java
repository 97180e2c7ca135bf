/*
 * Robolectric tests of the service-time picker's rules. An end needs a start first, may not be
 * earlier than the start, and must fall on the start's day; picking a new start drops an end that
 * no longer follows it. open passes the start as an extra, and pickEndNow presses the end field
 * and confirms the time the picker offers. The result read from the activity shows which end was
 * kept.
 */
package com.quadanix.mobileservice.ui.activity.service;

import static com.quadanix.mobileservice.ui.activity.service.OrderScreens.confirmPicker;
import static com.quadanix.mobileservice.ui.activity.service.OrderScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.TestServer;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectDateActivityTest {

    /**
     * A null start opens the screen with no start chosen.
     */
    private static SelectDateActivity open(Date start) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectDateActivity.class)
                .putExtra("extra_start", start).putExtra("extra_title", "服务时间");
        return Robolectric.buildActivity(SelectDateActivity.class, intent).setup().get();
    }

    /**
     * Only the hour and minute are set, so seconds and milliseconds stay as they were at the call.
     * For example, dayFromNow(1, 10) is tomorrow at 10:00 plus the current seconds.
     */
    private static Date dayFromNow(int days, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        return calendar.getTime();
    }

    /** Opens the end picker, keeps the time it offers (now) and returns the toast shown, if any. */
    private static String pickEndNow(SelectDateActivity dates) {
        // Resetting means the toast returned is only one that this pick caused, or null when none
        // was shown.
        ShadowToast.reset();
        dates.findViewById(R.id.end_time_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // When the no-start toast appears, no picker is confirmed; otherwise the picker's offered
        // time is kept.
        if (!"请先选择开始时间".equals(TestServer.toast())) {
            confirmPicker();
        }
        return TestServer.toast();
    }

    @Test
    public void theEndMustFollowAChosenStartOnTheSameDay() {
        SelectDateActivity dates = open(null);
        assertEquals("选择服务时间", text(dates, R.id.title));
        assertEquals("请先选择开始时间", pickEndNow(dates));

        // A start tomorrow at 10:00 is later than now, so an end of now is too early. A start
        // yesterday at 10:00 is earlier than now but on another day.
        assertEquals("不能选择比开始时间更早的时间", pickEndNow(open(dayFromNow(1, 10))));
        SelectDateActivity yesterday = open(dayFromNow(-1, 10));
        assertEquals("开始时间和结束时间必须在同一天", pickEndNow(yesterday));
        // Saving after the rejected pick still gives RESULT_OK, but without an end.
        yesterday.findViewById(R.id.btn_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(yesterday).getResultCode());
        assertNull(shadowOf(yesterday).getResultIntent().getSerializableExtra("extra_end"));

        SelectDateActivity accepted = open(null);
        // The start is confirmed at the time its picker offers, and an end picked afterwards
        // raises no toast. The result's end is not before its start, and the first ten characters
        // of the two shown times match.
        accepted.findViewById(R.id.start_time_layout).performClick();
        confirmPicker();
        assertNull(pickEndNow(accepted));
        accepted.findViewById(R.id.btn_right).performClick();
        Intent result = shadowOf(accepted).getResultIntent();
        Date start = (Date) result.getSerializableExtra("extra_start");
        Date end = (Date) result.getSerializableExtra("extra_end");
        assertEquals(false, end.before(start));
        assertEquals(text(accepted, R.id.start_time).substring(0, 10), text(accepted, R.id.end_time).substring(0, 10));
    }

    @Test
    public void aNewStartClearsAnEndThatNoLongerFollowsIt() {
        // Starts with yesterday 10:00 to 11:00. Confirming a newly picked start must leave no end,
        // both in the result and in the end field's text.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectDateActivity.class)
                .putExtra("extra_start", dayFromNow(-1, 10)).putExtra("extra_end", dayFromNow(-1, 11));
        SelectDateActivity dates = Robolectric.buildActivity(SelectDateActivity.class, intent).setup().get();

        dates.findViewById(R.id.start_time_layout).performClick();
        confirmPicker();
        dates.findViewById(R.id.btn_right).performClick();

        assertNull(shadowOf(dates).getResultIntent().getSerializableExtra("extra_end"));
        assertEquals("", text(dates, R.id.end_time));
    }
}
