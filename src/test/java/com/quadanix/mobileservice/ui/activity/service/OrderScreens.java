/*
 * Helpers that the service-order tests share to drive the app the way a user would. signIn logs a
 * person in through the app's own API client and AccountManager. provider and order then read that
 * person's id through Person.me(), so signIn has to run before either of them. serviceTab builds
 * MainActivity and opens its third tab. page, rows, row and tap then find the order pages inside
 * that tab and read or touch their RecyclerView rows. clickForResult, returnResult and
 * confirmPicker play out an activity-result round trip or a picker dialog, and each one idles the
 * main looper so the app's callbacks run before the test checks anything.
 */
package com.quadanix.mobileservice.ui.activity.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.bean.Person;
import com.quadanix.mobileservice.bean.UserRole;
import com.quadanix.mobileservice.bean.ServiceorderStatus;
import com.quadanix.mobileservice.common.AccountManager;
import com.quadanix.mobileservice.http.common.ServiceProvider;
import com.quadanix.mobileservice.http.req.ReqServiceorder;
import com.quadanix.mobileservice.network.ApiService;
import com.quadanix.mobileservice.network.RetrofitClient;
import com.quadanix.mobileservice.ui.activity.MainActivity;
import com.quadanix.mobileservice.ui.fragment.ServiceFragment;
import com.quadanix.mobileservice.ui.fragment.ServiceorderListFragment;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;

/** What the service-order tests share: signing in, the service tab and its pages, rows, pickers and results. */
public final class OrderScreens {
    /**
     * Every helper here is static, so the class is never instantiated.
     */
    private OrderScreens() {
    }

    /**
     * Authenticates with the role from UserRole.myUserRole() and the fixed client values "android"
     * and "1". blockingGet waits for the reply, so AccountManager.login always receives the
     * server's Person and later Person.me() calls see it.
     */
    public static Person signIn(String mobile, String password) {
        Person person = RetrofitClient.getService()
                .clientAuth(mobile, password, null, UserRole.myUserRole().getValue(), "android", "1").blockingGet();
        AccountManager.login(person);
        return person;
    }

    /** The signed-in community's provider of that name, added through the app's call when it has none yet. */
    public static ServiceProvider provider(String name, String mobile) {
        ApiService service = RetrofitClient.getService();
        // The community id is the signed-in person's own id, so signIn must run first.
        String community = Person.me().getId();
        // The providers are searched twice: once here to decide whether to add, and once after the
        // add. In both cases the returned object is the server's copy, with its id. When a
        // provider with that name already exists, nothing is added and the mobile argument is
        // ignored.
        if (find(service.searchServiceProviders(community).blockingGet(), name) == null) {
            ServiceProvider added = new ServiceProvider();
            added.setName(name);
            added.setMobile(mobile);
            added.setCommunity(community);
            // Takes the first key of the service-type map and the first street of the first nested
            // group, whichever the maps yield first. Empty maps throw NoSuchElementException and
            // an empty street list throws IndexOutOfBoundsException.
            added.setServiceType(service.getServiceTypes().blockingGet().keySet().iterator().next());
            added.setStreet(service.queryAllServiceStreets().blockingFirst().values().iterator().next()
                    .values().iterator().next().get(0).getId());
            service.addCommunityProvider(added).blockingGet();
        }
        // Returns null if no provider with that name is found, even after an add.
        return find(service.searchServiceProviders(community).blockingGet(), name);
    }

    /**
     * A linear scan that returns the first provider whose name equals the given name, or null.
     * Duplicate names resolve to the earliest in the list.
     */
    private static ServiceProvider find(List<ServiceProvider> providers, String name) {
        for (ServiceProvider provider : providers) {
            if (name.equals(provider.getName())) {
                return provider;
            }
        }
        return null;
    }

    /** Creates an order of the signed-in community through the app's call; returns its id in the server's store. */
    public static String order(ApiServer server, String personId, String content, ServiceProvider provider) {
        // Start and end are both set to the moment of the call, and the status is created.
        ReqServiceorder order = new ReqServiceorder();
        order.setPerson(personId);
        order.setContent(content);
        order.setProvider(provider.getId());
        order.setStartTime(new Date());
        order.setEndTime(new Date());
        order.setStatus(ServiceorderStatus.created);
        // The create response is not used; the id is read back from the test server's store
        // instead.
        RetrofitClient.getService().createServiceOrder(order).blockingGet();
        // Orders are matched by content, so the content must be unique among the community's
        // orders; the first match wins.
        for (JsonObject stored : server.orders.ofCommunity(Person.me().getId())) {
            if (content.equals(stored.get("content").getAsString())) {
                return stored.get("id").getAsString();
            }
        }
        throw new AssertionError("not stored: " + content);
    }

    /** Signs in and opens the main screen's service tab. */
    public static ServiceFragment serviceTab(String mobile, String password) {
        signIn(mobile, password);
        return serviceTab();
    }

    /** Opens the main screen's service tab for the signed-in person, after the device's connectivity broadcast. */
    public static ServiceFragment serviceTab() {
        // The sticky connectivity broadcast is sent before the activity is built, so receivers
        // that register during setup get it as soon as they register.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.id_tablayout)).getChildAt(2).performClick();
        // Idling runs the fragment transaction started by the tab click; without it the
        // ServiceFragment might not be in the manager yet.
        shadowOf(Looper.getMainLooper()).idle();
        return find(main.getSupportFragmentManager().getFragments(), ServiceFragment.class);
    }

    /**
     * Returns the first fragment of the type, cast to it, or fails the test with the type's simple
     * name.
     */
    private static <T> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Picks the child fragment whose arguments hold exactly this status constant under STATUS_KEY;
     * enum constants can be compared with ==. When no page has that status, the test fails.
     */
    public static ServiceorderListFragment page(ServiceFragment tab, ServiceorderStatus status) {
        for (Fragment fragment : tab.getChildFragmentManager().getFragments()) {
            if (fragment instanceof ServiceorderListFragment
                    && fragment.getArguments().getSerializable(ServiceorderListFragment.STATUS_KEY) == status) {
                return (ServiceorderListFragment) fragment;
            }
        }
        throw new AssertionError("no page " + status);
    }

    /** The texts of the view textId in each laid-out row, top to bottom. */
    public static List<String> rows(RecyclerView recycler, int textId) {
        // Measuring and laying out at an exact 480 by 3000 px lets the recycler create its row
        // children with no window. Only rows that fit in that height become children.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 3000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView text = recycler.getChildAt(i).findViewById(textId);
            // A row without the view contributes null, so list indexes stay equal to child
            // indexes.
            rows.add(text == null ? null : text.getText().toString());
        }
        return rows;
    }

    /** The contents of an order page's rows, top to bottom. */
    public static List<String> rows(ServiceorderListFragment page) {
        return rows(page.getView().<RecyclerView>findViewById(R.id.recycler), R.id.order_content);
    }

    public static View row(RecyclerView recycler, int textId, String text) {
        // Relies on rows having just laid out the recycler, so the first index with equal text is
        // also the child index.
        int index = rows(recycler, textId).indexOf(text);
        if (index < 0) {
            throw new AssertionError("no row " + text);
        }
        return recycler.getChildAt(index);
    }

    public static View row(ServiceorderListFragment page, String content) {
        return row(page.getView().<RecyclerView>findViewById(R.id.recycler), R.id.order_content, content);
    }

    /** A finger's tap on the row showing text (for lists whose taps a touch listener reads). */
    public static void tap(RecyclerView recycler, int textId, String text) {
        View row = row(recycler, textId, text);
        // getLeft and getTop are relative to the recycler, so the centre is already in its
        // coordinates. For example, a row at top 120 with height 60 gives y = 150.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up land at the same point with the up 50 ms later, so a touch listener sees one
        // tap and no movement.
        recycler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        recycler.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view and returns the screen it started for a result, checking its type. */
    public static Intent clickForResult(Activity activity, int viewId, Class<? extends Activity> expected) {
        activity.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Class names are compared, so the check holds whatever extras the intent carries.
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return started;
    }

    /** Hands the finished child's result back to the activity that started it. */
    public static void returnResult(Activity parent, Intent started, Activity child) {
        // A child that has not finished yet would hand back no final result, so the test fails
        // here first.
        assertEquals(true, child.isFinishing());
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // Idling lets onActivityResult's work, such as posted UI updates, finish before the caller
        // checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses "确定" in the time picker that is showing. */
    public static void confirmPicker() {
        // The picker must already be showing; the latest dialog is the one searched.
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickButton(dialog.getWindow().getDecorView(), "确定");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A depth-first search that clicks the first Button whose text equals the given text and
     * returns the click's outcome, or false when no button matches. confirmPicker does not look at
     * the returned value.
     */
    private static boolean clickButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickButton(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView.
     */
    public static String text(FragmentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
