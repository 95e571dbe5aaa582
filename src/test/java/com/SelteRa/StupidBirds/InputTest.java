/*
 * Checks, using Host to drive a launched Run, that finger touches reach the game's touch list
 * through the view and that sensor readings reach Run.
 */
package com.SelteRa.StupidBirds;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputTest {
    /**
     * Builds a two-pointer event with id 0 at (100, 800) and id 1 at (300, 800). The shifted 1
     * marks pointer index 1 as the one that goes down or up.
     */
    static MotionEvent twoFingers(int action) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 100 + 200 * i;
            coords[i].y = 800;
        }
        return MotionEvent.obtain(0, 0, action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void aLiftedSecondFingerIsGoneByTheNextFrame() {
        Host host = new Host();
        host.enterLesson(1);
        host.touch(MotionEvent.ACTION_DOWN, 100, 800);
        host.view.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN));
        assertEquals(2, MyApp.Touches.GetNumTouches());
        assertEquals(300, MyApp.Touches.TouchList.get(1).Positionx, 0);

        // The lifted second finger stays in the list until a frame runs; after that, only id 0 is
        // left.
        host.view.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_UP));
        host.frames(1);
        assertEquals(1, MyApp.Touches.GetNumTouches());
        assertEquals(0, MyApp.Touches.FindTouch(0).PointerId);

        host.touch(MotionEvent.ACTION_UP, 100, 800);
        assertEquals(0, MyApp.Touches.GetNumTouches());
    }

    @Test
    public void accelerometerReadingsReachRunInUnitsOfGravity() {
        Host host = new Host();
        host.tilt(9.81f, 0, 0);
        // A reading of 9.81 m/s² on x arrives as -1.0, which is one unit of gravity with the sign
        // flipped.
        assertEquals(-1.0f, Run._accelerometer[0], 0.001f);

        // Stopping on destroy: later readings no longer reach the game.
        host.controller.pause().stop().destroy();
        host.tilt(0, 0, 9.81f);
        // Host zeroed Run._accelerometer, so a z slot that is still 0 shows that the reading never
        // arrived.
        assertEquals(0, Run._accelerometer[2], 0);
    }
}
