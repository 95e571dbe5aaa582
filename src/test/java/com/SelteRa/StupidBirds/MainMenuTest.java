/*
 * Robolectric tests that drive the main menu through Host, which starts the game, advances it with
 * frames(n) and feeds touches with tap(x, y). They read the results from static fields on MyApp
 * and MainMenu, which carry over between tests. Each test builds its own Host and, except for the
 * tap-during-fade case, runs ten frames so the opening fade finishes before it taps. The three
 * buttons are at x 320 and y 300, 470 and 640, and these are the points the later taps aim at.
 */
package com.SelteRa.StupidBirds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;

import com.SelteRa.StupidBirds.Common.States;
import com.SelteRa.StupidBirds.Common.Textures;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    @Test
    public void launchShowsTheMenuFadesInAndFliesBirds() {
        // Clears the static bird slots and spawn timer left over from earlier tests, so a valid
        // slot 0 after the fade can only come from a bird spawned during these frames.
        Arrays.fill(MainMenu.BirdShotValid, false);
        MainMenu.TimeToEnemy = 0;
        Host host = new Host();
        assertEquals(States.kState_MainMenu, MyApp._state);
        assertEquals(Arrays.asList(0, 1, 2), host.visibleButtons());
        // The buttons are stacked 170 pixels apart.
        assertEquals(300, MyApp.Buttons.GetButton(0).PositionY);
        assertEquals(470, MyApp.Buttons.GetButton(1).PositionY);
        assertEquals(640, MyApp.Buttons.GetButton(2).PositionY);
        assertTrue(MyApp.Fading);

        // Ten frames are enough for the fade to reach its full value of 1.0.
        host.frames(10);
        assertFalse(MyApp.Fading);
        assertEquals(1.0f, MyApp.FadeValue, 0);
        assertTrue(MainMenu.BirdShotValid[0]);
        float y = MainMenu.BirdShotY[0];
        host.frames(1);
        // The bird moves up the screen, so its Y shrinks from one frame to the next.
        assertTrue(MainMenu.BirdShotY[0] < y);
    }

    @Test
    public void playButtonIsHitWithinHalfItsTextureSize() {
        Host host = new Host();
        Texture2D play = MyApp._textures[Textures.kTexture_MainButton1.ordinal()];
        assertEquals(256, play._width);
        assertEquals(128, play._height);
        host.frames(10);

        // Taps exactly half a texture away from the centre (128 across or 64 down) miss, which
        // shows the hit bound is strict, and (100, 800) is outside every button.
        host.tap(320 + 128, 300);
        host.tap(320, 300 + 64);
        host.tap(100, 800);
        host.frames(10);
        assertEquals(States.kState_MainMenu, MyApp._state);
        assertFalse(MyApp.Fading);

        // At 127 and 63 the tap falls just inside the bound and selects button 0.
        host.tap(320 + 127, 300 + 63);
        assertEquals(0, MyApp.PressedMenu);
        assertTrue(MyApp.Fading);
    }

    @Test
    public void tapWhileTheFadeRunsIsIgnored() {
        Host host = new Host();
        // This tap comes before any frame has run, so the launch fade is still going.
        host.tap(320, 300);
        host.frames(20);
        assertEquals(States.kState_MainMenu, MyApp._state);
        assertEquals(-1, MyApp.PressedMenu);
    }

    @Test
    public void playEntersTheSavedLessonWithItsInstructions() {
        Host host = new Host();
        host.frames(10);
        host.tap(320, 300);
        host.frames(20);
        assertEquals(States.kState_Lesson0, MyApp._state);
        assertTrue(MyApp.ShowingInstructions);
        // Button 6 is the only one shown, and tapping it at (320, 630) closes the instructions and
        // leaves no buttons.
        assertEquals(Arrays.asList(6), host.visibleButtons());

        host.tap(320, 630);
        assertFalse(MyApp.ShowingInstructions);
        assertEquals(0, MyApp.Buttons.GetNumButtons());
    }

    @Test
    public void leaderboardsShowsTheGameCircleOverview() {
        Host host = new Host();
        host.frames(10);
        host.tap(320, 470);
        host.frames(20);
        assertEquals("overview shown", ShadowLog.getLogsForTag("GameCircle").get(0).msg);
    }

    @Test
    public void moreGamesStopsTheMusicAndOpensTheStudioPage() {
        Host host = new Host();
        // The player is kept here because MyApp.mediaPlayer is set to null once the music stops.
        MediaPlayer music = MyApp.mediaPlayer;
        host.frames(10);
        host.tap(320, 640);
        host.frames(20);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
        assertNull(MyApp.mediaPlayer);
        Intent browser = host.startedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.studio.example/", browser.getDataString());
    }
}
