/*
 * Checks how RetryTransformers.retry decides to resubscribe. Each attempt is counted through
 * Observable.defer. While a network is active, an IOException is tried three times in total and
 * any other error only once. With no active network, even an IOException is not retried.
 */
package com.quadanix.mobileservice.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RetryTransformersTest {

    /**
     * Observable.defer runs its supplier on every subscription, so the counter equals the number
     * of attempts retry made; assertError also checks that the last failure still reaches the
     * subscriber unchanged.
     */
    private static int attempts(Throwable failure) {
        AtomicInteger attempts = new AtomicInteger();
        Observable.defer(() -> {
            attempts.incrementAndGet();
            return Observable.<String>error(failure);
        })
                .compose(RetryTransformers.<String>retry())
                .test()
                .assertError(failure);
        return attempts.get();
    }

    @Test
    public void networkFailuresAreTriedThreeTimesWhileConnectedAndOthersOnce() {
        // Three counts one first attempt plus two resubscriptions for the same IOException.
        assertEquals(3, attempts(new IOException("timeout")));
        assertEquals(1, attempts(new IllegalStateException("bad answer")));

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network on the shadow ConnectivityManager makes the device look
        // offline for the call that follows.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(1, attempts(new IOException("offline")));
    }
}
