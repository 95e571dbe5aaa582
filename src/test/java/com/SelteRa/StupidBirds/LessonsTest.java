/*
 * Plays each of the eight lessons through Host. Taps, drags and tilts go to known screen points,
 * while statics such as tree, fruit and enemy arrays are set directly so that an event happens at
 * a known place. The test then checks the score, sounds, particles, the logged leaderboard
 * submission and which lesson comes next. Each lesson ends either through assertQuits or by
 * continuing into the next one, and lesson 7 wraps Run.CurrentGame back to 0.
 */
package com.SelteRa.StupidBirds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
public class LessonsTest {
    /**
     * On a game-over screen, buttons 2, 1 and 0 are visible, the first GameCircle log line names
     * the score and the lesson, and Run.CurrentGame has already moved on to the next lesson.
     */
    static void assertGameOver(Host host, String lesson, int score, int nextGame) {
        assertTrue(MyApp.ShowingGameOver);
        assertEquals(Arrays.asList(2, 1, 0), host.visibleButtons());
        assertEquals("score " + score + " submitted to " + lesson, ShadowLog.getLogsForTag("GameCircle").get(0).msg);
        assertEquals(nextGame, Run.CurrentGame);
    }

    /** Quit returns to the main menu and releases the lesson's music. */
    static void assertQuits(Host host) {
        MediaPlayer music = MyApp.mediaPlayer;
        host.tap(320, 680);
        host.frames(20);
        assertEquals(States.kState_MainMenu, MyApp._state);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
    }

    static int particles(Textures texture) {
        int n = 0;
        for (Particle p : MyApp.Particles.ParticleList) {
            if (p.Texture == texture.ordinal()) n++;
        }
        return n;
    }

    @Test
    public void lesson0HatchesOnThe51stTapThenContinuesOrQuits() throws Exception {
        Host host = new Host();
        host.enterLesson(0);
        // The first four taps crack nothing; a break sound first plays on the fifth tap.
        for (int i = 0; i < 4; i++) host.tap(320, 500);
        assertFalse(host.soundPlayed(R.raw.break1) || host.soundPlayed(R.raw.break2) || host.soundPlayed(R.raw.break3));
        host.tap(320, 500);
        assertTrue(host.soundPlayed(R.raw.break1) || host.soundPlayed(R.raw.break2) || host.soundPlayed(R.raw.break3));
        for (int i = 5; i < 50; i++) host.tap(320, 500);
        assertEquals(50, Lesson0.TapCount);
        assertFalse(Lesson0.Hatched);
        host.tap(320, 500);
        assertTrue(Lesson0.Hatched);
        assertTrue(host.soundPlayed(R.raw.hatchbirdsnd));

        host.frames(10);
        // Since y grows downwards, ten frames after hatching the bird has climbed above y 520. A
        // matrix depth of 0 shows that every pushed matrix was popped again.
        assertTrue(MyApp.BirdPosY < 520);
        assertEquals(0, host.matrixDepth);
        host.frames(320);
        // After 330 frames the bird has settled at y 360, and only buttons 2 and 0 are visible.
        assertEquals(360, MyApp.BirdPosY);
        assertEquals(Arrays.asList(2, 0), host.visibleButtons());
        assertQuits(host);

        host.enterLesson(0);
        for (int i = 0; i < 51; i++) host.tap(320, 500);
        host.frames(330);
        // The button at (320, 280) continues into lesson 1, which opens on its instructions.
        host.tap(320, 280);
        host.frames(20);
        assertEquals(States.kState_Lesson1, MyApp._state);
        assertTrue(MyApp.ShowingInstructions);
        assertEquals(1, Run.CurrentGame);
    }

    @Test
    public void lesson1BirdFollowsTheDragScoresTreesAndDiesOnOne() throws Exception {
        Host host = new Host();
        host.enterLesson(1);
        // The bird moves by the drag's vertical distance. For example, 600 to 480 is -120, which
        // takes it from 640 to 520. The next two drags are clamped at 64 and 896, and 600 to 240
        // takes the bird from 896 to 536.
        host.drag(320, 600, 320, 480);
        assertEquals(520, MyApp.BirdPosY);
        host.drag(320, 960, 320, 0);
        assertEquals(64, MyApp.BirdPosY);
        host.drag(320, 0, 320, 960);
        assertEquals(896, MyApp.BirdPosY);
        host.drag(320, 600, 320, 240);
        assertEquals(536, MyApp.BirdPosY);

        // With every tree at y 536, the score reaches 1 while the bird still flies. With every
        // tree at y 120, it stops flying and the die sound plays.
        Arrays.fill(Lesson1.TreePosY, 536);
        host.framesUntil(() -> MyApp.Score == 1, 200);
        assertEquals(1, MyApp.Score);
        assertTrue(Lesson1.Flying);
        Arrays.fill(Lesson1.TreePosY, 120);
        host.framesUntil(() -> !Lesson1.Flying, 200);
        assertTrue(host.soundPlayed(R.raw.die));
        host.framesUntil(() -> MyApp.ShowingGameOver, 200);
        // At game over the bird has fallen to y 1000, below the 960-high screen.
        assertEquals(1000, MyApp.BirdPosY);
        assertGameOver(host, "Lesson1", 1, 2);

        // Tapping (320, 480) on the game-over screen replays lesson 1, starting again from a score
        // of 0.
        host.tap(320, 480);
        host.frames(20);
        assertEquals(States.kState_Lesson1, MyApp._state);
        assertEquals(0, MyApp.Score);
        assertTrue(Lesson1.Flying);
        Arrays.fill(Lesson1.TreePosY, 120);
        host.framesUntil(() -> MyApp.ShowingGameOver, 400);
        assertQuits(host);
    }

    static void placeFruit(int slot, int x, int y, int type) {
        Lesson2.FruitX[slot] = x;
        Lesson2.FruitY[slot] = y;
        Lesson2.FruitVX[slot] = 0;
        Lesson2.FruitVY[slot] = 0;
        Lesson2.FruitType[slot] = type;
        Lesson2.FruitValid[slot] = true;
    }

    @Test
    public void lesson2ShotsEatFruitAndEndOnABomb() throws Exception {
        Host host = new Host();
        host.enterLesson(2);
        // Delaying new fruit and clearing every slot leaves only the fruit placed below.
        Lesson2.TimeToFruit = 100;
        Arrays.fill(Lesson2.FruitValid, false);
        placeFruit(0, 480, 560, 0);
        host.tap(480, 560);
        // The shot starts at (320, 960). Its x speed of 0.4 equals the 160 pixels across to the
        // tap divided by the 400 pixels up.
        assertEquals(320, Lesson2.BirdShotX[0], 0);
        assertEquals(960, Lesson2.BirdShotY[0], 0);
        assertEquals(0.4f, Lesson2.BirdShotVX[0], 0.0001f);
        host.framesUntil(() -> MyApp.Score == 1, 20);
        assertFalse(Lesson2.FruitValid[0]);
        assertTrue(host.soundPlayed(R.raw.eatfruit));
        assertEquals(10, particles(Textures.kTexture_Splat));

        // Fruit type 6 is the one that ends the game, scattering 30 feathers with the bomb sound;
        // the score stays at 1.
        placeFruit(1, 320, 500, 6);
        host.tap(320, 500);
        host.framesUntil(() -> MyApp.ShowingGameOver, 20);
        assertEquals(30, particles(Textures.kTexture_Feather));
        assertTrue(host.soundPlayed(R.raw.bombsnd));
        assertGameOver(host, "Lesson2", 1, 3);
        assertQuits(host);
    }

    static void placeEnemy(float[] x, float[] y, float[] vx, float[] vy, boolean[] valid, int px, int py) {
        x[0] = px;
        y[0] = py;
        vx[0] = 0;
        vy[0] = 0;
        valid[0] = true;
    }

    @Test
    public void lesson3TiltSteersShotsKillEnemiesAndAnEnemyKillsTheBird() throws Exception {
        Host host = new Host();
        host.enterLesson(3);
        Lesson3.TimeToEnemy = 100;
        Arrays.fill(Lesson3.EnemyValid, false);
        int y = MyApp.BirdPosY;
        // Gravity on z lifts the bird over five frames (its y falls); with no tilt it sinks again.
        host.tilt(0, 0, 9.81f);
        host.frames(5);
        assertTrue(MyApp.BirdPosY < y);
        y = MyApp.BirdPosY;
        host.tilt(0, 0, 0);
        host.frames(20);
        assertTrue(MyApp.BirdPosY > y);

        placeEnemy(Lesson3.EnemyX, Lesson3.EnemyY, Lesson3.EnemyVX, Lesson3.EnemyVY, Lesson3.EnemyValid, 500, MyApp.BirdPosY);
        // A tap at (320, 200) fires a shot that, within 20 frames, removes the enemy placed on the
        // bird's row at x 500.
        host.tap(320, 200);
        host.framesUntil(() -> MyApp.Score == 1, 20);
        assertFalse(Lesson3.EnemyValid[0]);
        assertTrue(host.soundPlayed(R.raw.bombsnd));

        // An enemy placed on the bird itself kills it within one frame and ends the lesson.
        placeEnemy(Lesson3.EnemyX, Lesson3.EnemyY, Lesson3.EnemyVX, Lesson3.EnemyVY, Lesson3.EnemyValid, MyApp.BirdPosX, MyApp.BirdPosY);
        host.frames(1);
        assertTrue(host.soundPlayed(R.raw.die));
        assertGameOver(host, "Lesson3", 1, 4);
        assertQuits(host);
    }

    @Test
    public void lesson4DiveTurnsOnAFishThenEatsFishAndEndsAtTheSurface() throws Exception {
        Host host = new Host();
        host.enterLesson(4);
        int x = MyApp.BirdPosX;
        // A reading of -9.81 on x steers the bird to the right.
        host.tilt(-9.81f, 0, 0);
        host.frames(5);
        assertTrue(MyApp.BirdPosX > x);
        host.tilt(0, 0, 0);

        // A fish met while diving does not score. Instead the bird turns and the hurt sound plays,
        // and once turning stops, BirdRot is 270.
        placeEnemy(Lesson4.EnemyX, Lesson4.EnemyY, Lesson4.EnemyVX, Lesson4.EnemyVY, Lesson4.EnemyValid, MyApp.BirdPosX, MyApp.BirdPosY);
        host.frames(1);
        assertFalse(Lesson4.Diving);
        assertTrue(Lesson4.Turning);
        assertTrue(host.soundPlayed(R.raw.underwaterhurt));
        assertEquals(0, MyApp.Score);
        host.framesUntil(() -> !Lesson4.Turning, 60);
        assertEquals(270, Lesson4.BirdRot, 0);

        placeEnemy(Lesson4.EnemyX, Lesson4.EnemyY, Lesson4.EnemyVX, Lesson4.EnemyVY, Lesson4.EnemyValid, MyApp.BirdPosX, MyApp.BirdPosY);
        host.frames(1);
        assertEquals(1, MyApp.Score);
        assertTrue(host.soundPlayed(R.raw.eatfish));
        host.framesUntil(() -> MyApp.ShowingGameOver, 200);
        assertGameOver(host, "Lesson4", 1, 5);
        // Further frames log no second submission.
        host.frames(5);
        assertEquals(1, ShadowLog.getLogsForTag("GameCircle").size());
        assertQuits(host);
    }

    /** Taps the side that lists the front bird's type, or the other side. */
    static void sendBird(Host host, boolean right) {
        int type = Lesson5.EnemyType[Lesson5.CurrentBird];
        boolean left = Lesson5.LeftType[0] == type || Lesson5.LeftType[1] == type;
        host.tap(left == right ? 100 : 540, 500);
        host.frames(3);
    }

    @Test
    public void lesson5SortsBirdsInTimedRounds() {
        Host host = new Host();
        host.enterLesson(5);
        // A tap on the lesson's first frame leaves CurrentBird at 0.
        host.tap(100, 500);
        assertEquals(0, Lesson5.CurrentBird);
        // After 61 frames, sending the front bird the wrong way ends the game at a score of 0.
        host.frames(61);
        sendBird(host, false);
        assertEquals(0, MyApp.Score);
        assertTrue(MyApp.ShowingGameOver);

        // Replays the lesson. Each correct sort scores 1 and sets the sorted bird moving.
        host.tap(320, 480);
        host.frames(81);
        sendBird(host, true);
        assertEquals(1, MyApp.Score);
        assertTrue(Lesson5.EnemyVX[0] != 0);
        for (int i = 1; i < 10; i++) sendBird(host, true);
        // Ten correct sorts finish round 0, with TimeUsed at 3000.
        host.framesUntil(() -> Lesson5.RoundNumber == 1, 40);
        assertEquals(10, MyApp.Score);
        assertEquals(3000, MyApp.TimeUsed, 0);

        host.frames(61);
        // A wrong sort in round 1 drops the score from 10 to 5 without ending the game. The lesson
        // then ends between 580 and 600 frames later.
        sendBird(host, false);
        assertEquals(5, MyApp.Score);
        assertFalse(MyApp.ShowingGameOver);
        host.frames(580);
        assertFalse(MyApp.ShowingGameOver);
        host.frames(20);
        assertGameOver(host, "Lesson5", 5, 6);
        assertQuits(host);
    }

    @Test
    public void lesson6CarriesTwigsToTheNestUntilTheTimerEnds() throws Exception {
        Host host = new Host();
        host.enterLesson(6);
        // Holds off enemies, clears them, and puts the twig under the bird so that the bird picks
        // it up.
        Lesson6.TimeToEnemy = 10000;
        Arrays.fill(Lesson6.EnemyValid, false);
        Lesson6.TwigX = MyApp.BirdPosX;
        host.framesUntil(() -> Lesson6.HasTwig, 100);
        assertTrue(host.soundPlayed(R.raw.twig));
        host.frames(5);

        int y = MyApp.BirdPosY;
        host.tap(320, 500);
        host.frames(1);
        assertTrue(MyApp.BirdPosY < y);
        // Tapping once a frame, the loaded bird reaches the nest within 100 frames and earns one
        // point.
        for (int i = 0; i < 100 && MyApp.Score == 0; i++) {
            host.tap(320, 500);
            host.frames(1);
        }
        assertEquals(1, MyApp.Score);
        assertFalse(Lesson6.HasTwig);
        assertTrue(host.soundPlayed(R.raw.buildnest));

        Lesson6.TwigX = MyApp.BirdPosX;
        host.framesUntil(() -> Lesson6.HasTwig, 200);
        for (int i = 0; i < 5; i++) {
            host.tap(320, 500);
            host.frames(1);
        }
        // An enemy that hits the loaded bird dazes it and drops the twig. While the bird is dazed,
        // a tap leaves its vertical velocity unchanged.
        placeEnemy(Lesson6.EnemyX, Lesson6.EnemyY, Lesson6.EnemyVX, Lesson6.EnemyVY, Lesson6.EnemyValid, MyApp.BirdPosX, MyApp.BirdPosY);
        host.frames(1);
        assertTrue(Lesson6.Dazed);
        assertFalse(Lesson6.HasTwig);
        assertTrue(Lesson6.TwigFalling);
        float velocity = MyApp.BirdVelocityY;
        host.tap(320, 500);
        assertEquals(velocity, MyApp.BirdVelocityY, 0);

        // With no further points, the lesson ends on its timer within 2400 frames, still at a
        // score of 1.
        host.framesUntil(() -> MyApp.ShowingGameOver, 2400);
        assertGameOver(host, "Lesson6", 1, 7);
        assertQuits(host);
    }

    @Test
    public void lesson7ScoresNotesInTheBandAndEndsOnAMiss() throws Exception {
        Host host = new Host();
        host.enterLesson(7);
        host.frames(61);
        // A note moved to y 700 scores when tapped at its x, playing the birdcall sound offset by
        // the note's type.
        Lesson7.EnemyY[0] = 700;
        host.tap((int) Lesson7.EnemyX[0], 700);
        assertEquals(1, MyApp.Score);
        assertTrue(host.soundPlayed(R.raw.birdcall1 + Lesson7.EnemyType[0]));
        host.frames(1);
        assertEquals(10, particles(Textures.kTexture_Splat));

        // At y 600 the same kind of tap misses: no point is scored and the note stays valid.
        Lesson7.EnemyY[1] = 600;
        host.tap((int) Lesson7.EnemyX[1], 600);
        assertEquals(1, MyApp.Score);
        assertTrue(Lesson7.EnemyValid[1]);

        // A note left unplayed kills the bird. Game over comes more than 19 and at most 21 frames
        // after that.
        host.framesUntil(() -> Lesson7.BirdDeadTime > 0, 40);
        assertTrue(host.soundPlayed(R.raw.die));
        host.frames(19);
        assertFalse(MyApp.ShowingGameOver);
        host.frames(2);
        // Lesson 7 is the last one: CurrentGame wraps to 0, and the button at (320, 280) returns
        // to the main menu.
        assertGameOver(host, "Lesson7", 1, 0);

        host.tap(320, 280);
        host.frames(20);
        assertEquals(States.kState_MainMenu, MyApp._state);
        assertEquals(0, Run.CurrentGame);
    }
}
