/*
 * Robolectric tests for RxAudioKt.createPlayback that use ShadowMediaPlayer in place of real
 * audio. setUp registers the ringtone resource as a 500 ms clip and records the shadow of every
 * player created. It also swaps the io scheduler for trampoline so subscription work runs at once
 * on the test thread. The tests then advance the main looper to reach the clip's end or a
 * scheduled error. Each test checks the observer result, the player state and the audio focus
 * requests.
 */
package com.quadanix.library.rxaudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;

import com.quadanix.mobileservice.R;

import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class RxAudioTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private ShadowMediaPlayer.MediaInfo ringtone;

    @Before
    public void setUp() {
        // Trampoline makes work scheduled on Schedulers.io() run synchronously, so each player
        // exists as soon as test() returns. tearDown removes the handler so later tests get the
        // real scheduler.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // The arguments are a duration of 500 ms and a preparation delay of 0.
        ringtone = new ShadowMediaPlayer.MediaInfo(500, 0);
        // The shadow player only plays sources registered beforehand, and this is the
        // android.resource URI form of R.raw.ringtone.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
                "android.resource://" + app.getPackageName() + "/" + R.raw.ringtone), ringtone);
        // Shadows are recorded in creation order, so index 0 is the first playback and index 1 the
        // second.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @After
    public void tearDown() {
        RxJavaPlugins.setIoSchedulerHandler(null);
    }

    private ShadowAudioManager audio() {
        return shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE));
    }

    @Test
    public void playbackHoldsFocusCompletesAtTheEndAndReleasesThePlayer() {
        TestObserver<Void> played = RxAudioKt.createPlayback(app, R.raw.ringtone, true).test();
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertNotNull(audio().getLastAudioFocusRequest());
        played.assertNotComplete();

        // 600 ms passes the 500 ms duration, so the completion callback fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        played.assertComplete();
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertNotNull(audio().getLastAbandonedAudioFocusRequest());

        // Disposing at once must release the second player (END) without completing the observer.
        TestObserver<Void> stopped = RxAudioKt.createPlayback(app, R.raw.ringtone, true).test();
        stopped.dispose();
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
        stopped.assertNotComplete();
    }

    @Test
    public void aPlayerErrorBecomesPlayerException() {
        // Schedules an error 100 ms into playback, with what 1 and extra -1004; the extra is
        // expected to appear in the exception message.
        ringtone.scheduleErrorAtOffset(100, 1, -1004);
        TestObserver<Void> played = RxAudioKt.createPlayback(app, R.raw.ringtone, true).test();
        // 200 ms is past the 100 ms error but before the 500 ms end, so the error arrives before
        // any completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        played.assertError(e -> e instanceof PlayerException);
        assertTrue(played.errors().get(0).getMessage().contains("-1004"));
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }
}
