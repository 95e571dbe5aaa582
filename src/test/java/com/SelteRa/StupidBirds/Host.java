package com.SelteRa.StupidBirds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.StandInGL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

/**
 * Plays the host's part for Run under Robolectric, which has no GL thread: it creates the surface
 * with a stand-in GL10, draws frames with the clock moved 50 ms each, and sends touches and
 * accelerometer readings the way a device does.
 */
class Host {
    /** glPushMatrix calls less glPopMatrix calls on gl. */
    int matrixDepth;
    final GL10 gl = countingMatrices(StandInGL10.create());
    final SensorManager sensors;
    ActivityController<Run> controller;
    MyApp view;

    Host() {
        // Statics outlive the tests: clear what a launch would otherwise inherit.
        MyApp.mediaPlayer = null;
        Run._accelerometer = new float[3];
        Run._GameAccelerometer = new float[3];
        // An hour of music: the shadow's looping multiplies its messages at each end of the track.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        launch();
    }

    GL10 countingMatrices(GL10 target) {
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (proxy, method, args) -> {
            if (method.getName().equals("glPushMatrix")) matrixDepth++;
            if (method.getName().equals("glPopMatrix")) matrixDepth--;
            return method.invoke(target, args);
        });
    }

    void launch() {
        attach(Robolectric.buildActivity(Run.class).setup());
    }

    void attach(ActivityController<Run> started) {
        controller = started;
        view = controller.get().findViewById(R.id.gl);
        view.onSurfaceCreated(gl, null);
        view.onSurfaceChanged(gl, 640, 960);
    }

    void frames(int count) {
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            view.onDrawFrame(gl);
        }
    }

    /** Draws frames until done holds, at most max of them. */
    void framesUntil(BooleanSupplier done, int max) {
        for (int i = 0; i < max && !done.getAsBoolean(); i++) {
            frames(1);
        }
    }

    void touch(int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    void drag(int x1, int y1, int x2, int y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        for (int i = 1; i <= 4; i++) {
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4);
        }
        touch(MotionEvent.ACTION_UP, x2, y2);
    }

    /** One accelerometer reading in m/s². */
    void tilt(float ax, float ay, float az) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] {ax, ay, az}).setTimestamp(System.nanoTime()).build());
    }

    /** Leaves the game as a user does, then launches it again on a new surface. */
    void restart() {
        controller.pause().stop().destroy();
        launch();
    }

    /** Recreates the activity as a rotation does, then gives it a new surface. */
    void recreate() {
        attach(controller.recreate());
    }

    /** Plays from the main menu into lesson n, with its instructions closed. */
    void enterLesson(int n) {
        Run.CurrentGame = n;
        frames(10);
        MediaPlayer menuMusic = MyApp.mediaPlayer;
        tap(320, 300);
        frames(20);
        // The lesson releases the music that it replaces.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(menuMusic).getState());
        tap(320, 630);
        frames(1);
    }

    List<Integer> visibleButtons() {
        List<Integer> numbers = new ArrayList<>();
        for (GameButton gb : MyApp.Buttons.ButtonList) {
            if (gb.Visible) numbers.add(gb.ButtonNumber);
        }
        return numbers;
    }

    boolean soundPlayed(int resource) throws ReflectiveOperationException {
        Field pool = SoundManager.class.getDeclaredField("mSoundPool");
        pool.setAccessible(true);
        return shadowOf((SoundPool) pool.get(MyApp.SoundEngine)).wasResourcePlayed(resource);
    }

    Intent startedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** One line of what the screen holds. */
    String screen() {
        Intent started = startedActivity();
        return MyApp._state + " score " + MyApp.Score + " time " + MyApp.TimeUsed + " game " + Run.CurrentGame
                + " instructions " + MyApp.ShowingInstructions + " gameover " + MyApp.ShowingGameOver
                + " buttons " + visibleButtons() + (started == null ? "" : " started " + started.getAction() + " " + started.getDataString());
    }
}
