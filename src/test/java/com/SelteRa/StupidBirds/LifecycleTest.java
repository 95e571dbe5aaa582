/*
 * Drives Run through pause, resume, destroy, recreation and relaunch, and checks what carries
 * over: the lesson saved in shared preferences, the music, the sensor listener, the instance
 * state, leaderboard logging and the ad banner.
 */
package com.SelteRa.StupidBirds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.SelteRa.StupidBirds.Common.States;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
    /**
     * Reads the saved lesson, or -1 when none has been written.
     */
    static int savedGame() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("StupidBirdsSav", Context.MODE_PRIVATE).getInt("CurrentGame", -1);
    }

    @Test
    public void theLessonReachedIsSavedOnPauseItsMusicResumesAndTheNextLaunchPlaysIt() {
        Host host = new Host();
        // A first launch has already stored 0.
        assertEquals(0, savedGame());

        host.enterLesson(5);
        host.frames(61);
        int front = Lesson5.EnemyType[0];
        boolean left = Lesson5.LeftType[0] == front || Lesson5.LeftType[1] == front;
        // Tapping the side that does not list the front bird's type ends lesson 5 and moves
        // CurrentGame on to 6.
        host.tap(left ? 540 : 100, 500);
        assertTrue(MyApp.ShowingGameOver);

        // As on a device, a call that the player's state does not allow puts it in its error state.
        shadowOf(MyApp.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        host.controller.pause();
        // Pausing stores the lesson to continue with, which is 6.
        assertEquals(6, savedGame());
        host.controller.resume();
        // Even with invalid player calls emulated, the music plays again after resume.
        assertTrue(MyApp.mediaPlayer.isPlaying());
        host.controller.pause().stop().destroy();
        // Destroying the activity unregisters the accelerometer listener.
        assertTrue(shadowOf(host.sensors).getListeners().isEmpty());
        Run.CurrentGame = 0;
        // A new launch reads 6 back, and the menu's play button then enters lesson 6.
        host.launch();
        assertEquals(6, Run.CurrentGame);
        host.frames(10);
        host.tap(320, 300);
        host.frames(20);
        assertEquals(States.kState_Lesson6, MyApp._state);
    }

    @Test
    public void recreationRestoresTheStateAndTime() {
        Host host = new Host();
        host.enterLesson(0);
        host.frames(20);
        float time = MyApp.TimeUsed;
        assertTrue(time > 0);
        Bundle saved = new Bundle();
        // Statics are reset after saving, so the checks below see values restored from the bundle
        // rather than values left over.
        host.controller.saveInstanceState(saved).pause().stop().destroy();
        MyApp._state = States.kState_MainMenu;
        MyApp.TimeUsed = 0;

        host.attach(Robolectric.buildActivity(Run.class).setup(saved));
        assertEquals(States.kState_Lesson0, MyApp._state);
        assertEquals(time, MyApp.TimeUsed, 0);
    }

    @Test
    public void scoresReachTheLeaderboardOnlyWithAGamesClient() {
        Host host = new Host();
        host.enterLesson(0);
        for (int i = 0; i < 51; i++) host.tap(320, 500);
        // The score submitted for lesson 0 is TimeUsed truncated to a whole number.
        assertEquals("score " + (long) MyApp.TimeUsed + " submitted to Lesson0", ShadowLog.getLogsForTag("GameCircle").get(0).msg);

        ShadowLog.clear();
        host.restart();
        host.enterLesson(0);
        // With no games client, the egg still hatches but nothing is logged.
        Run.agsClient = null;
        for (int i = 0; i < 51; i++) host.tap(320, 500);
        assertTrue(Lesson0.Hatched);
        assertTrue(ShadowLog.getLogsForTag("GameCircle").isEmpty());
    }

    @Test
    public void theAdBannerSitsAtTheBottomOfTheGameAndIsRequested() {
        Host host = new Host();
        ViewGroup game = host.controller.get().findViewById(R.id.InGameLayout);
        // The banner is the game layout's last child, aligned to the bottom and holding an AdView.
        // Its ad request logs the emulator as a test device.
        LinearLayout banner = (LinearLayout) game.getChildAt(game.getChildCount() - 1);
        assertEquals(Gravity.BOTTOM, banner.getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertTrue(ShadowLog.getLogsForTag("Ads").get(0).msg.endsWith("test devices [emulator]"));
    }
}
