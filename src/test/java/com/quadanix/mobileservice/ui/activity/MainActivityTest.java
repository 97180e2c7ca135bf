/*
 * Checks the main screen's tab bar and pager, the IM connection made from a saved token, and the
 * double-back exit. signedIn logs in through the account API and builds MainActivity, and page
 * reads a fragment out of the pager's adapter. The back test probes the exit window from both
 * sides using the main looper's simulated clock.
 */
package com.quadanix.mobileservice.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.TestServer;
import com.quadanix.mobileservice.common.AccountManager;
import com.quadanix.mobileservice.network.RetrofitClient;
import com.quadanix.mobileservice.ui.fragment.ContactFragment;
import com.quadanix.mobileservice.ui.fragment.UserFragment;
import com.quadanix.mobileservice.widget.NavigationScrollView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void startServer() {
        TestServer.start();
    }

    /**
     * The account follows a fixed pattern: for id "300" the mobile is "13800000300" and the
     * password "contacts-300".
     */
    private static MainActivity signedIn(String id) {
        AccountManager.login(RetrofitClient.getService()
                .clientAuth("13800000" + id, "contacts-" + id, null, "community", "android", "1").blockingGet());
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void tabsShowTheirPagesAndTheSavedTokenConnectsIm() {
        AccountManager.login(RetrofitClient.getService()
                .clientAuth("13800000300", "contacts-300", null, "community", "android", "1").blockingGet());
        // Dropping the IM connection made at login means the connection awaited next has to come
        // from MainActivity using the saved token.
        RongIM.getInstance().disconnect();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.await(() -> "300".equals(RongIMClient.getInstance().getCurrentUserId()));

        ViewGroup tabs = main.findViewById(R.id.id_tablayout);
        ViewPager pager = ((NavigationScrollView) main.findViewById(R.id.nsv)).getViewPager();
        // Four tabs are expected, and the last page must be the user page.
        assertEquals(4, tabs.getChildCount());
        assertTrue(page(pager, 3) instanceof UserFragment);
        tabs.getChildAt(1).performClick();
        // Tab clicks change the pager through main-looper work, so the looper is drained before
        // checking selection.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
        ContactFragment contacts = (ContactFragment) page(pager, 1);
        assertEquals("通讯录", ((TextView) contacts.getView().findViewById(R.id.title)).getText().toString());
    }

    /**
     * getItem asks the adapter for the fragment at that index; it assumes the pager uses a
     * FragmentPagerAdapter and fails with a cast error otherwise.
     */
    private static Fragment page(ViewPager pager, int index) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    @Test
    public void backTwiceWithinTheWindowLeaves() {
        MainActivity main = signedIn("300");

        // A first back press only warns and keeps the activity open.
        main.onBackPressed();
        assertEquals("再按一次退出应用", TestServer.toast());
        assertFalse(main.isFinishing());
        // 1600 ms later a press warns again, so the exit window is shorter than 1600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));

        // Clears recorded toasts so the next check must see a toast from the second press.
        ShadowToast.reset();
        main.onBackPressed();
        assertEquals("再按一次退出应用", TestServer.toast());
        assertFalse(main.isFinishing());
        // A third press 1000 ms after the second finishes the activity, so the window is longer
        // than 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
