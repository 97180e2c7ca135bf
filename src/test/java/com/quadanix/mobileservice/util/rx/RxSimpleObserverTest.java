/*
 * Checks that the shared RxSimpleObserver instance, subscribed as a FlowableSubscriber, requests
 * enough items for a two-item Flowable to complete.
 */
package com.quadanix.mobileservice.util.rx;

import static org.junit.Assert.assertTrue;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RxSimpleObserverTest {

    @Test
    public void theSharedInstanceRunsAFlowableToItsEnd() {
        AtomicBoolean done = new AtomicBoolean();

        // Flowable.just emits on the calling thread, so completion has already happened by the
        // assert.
        Flowable.just(1, 2).doOnComplete(() -> done.set(true)).subscribe((FlowableSubscriber<Object>) RxSimpleObserver.instance);

        assertTrue(done.get());
    }
}
