package com.SelteRa.StupidBirds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game and plays the steps in -Dsteps, separated by ';': wait N, tap X Y,
 * drag X1 Y1 X2 Y2, tilt AX AY AZ, restart, recreate. Prints what the screen holds after each.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void play() {
        Host host = new Host();
        print("start", host);
        for (String step : System.getProperty("steps", "wait 30").split(";")) {
            String[] w = step.trim().split("\\s+");
            switch (w[0]) {
                case "wait": host.frames(Integer.parseInt(w[1])); break;
                case "tap": host.tap(Integer.parseInt(w[1]), Integer.parseInt(w[2])); break;
                case "drag": host.drag(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4])); break;
                case "tilt": host.tilt(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3])); break;
                case "restart": host.restart(); break;
                case "recreate": host.recreate(); break;
                default: throw new IllegalArgumentException("unknown step: " + step);
            }
            print(step.trim(), host);
        }
    }

    /** The stand-ins' log lines since the last step, then the screen. */
    static void print(String step, Host host) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("GameCircle") || item.tag.equals("Ads")) System.out.println("  " + item.tag + ": " + item.msg);
        }
        ShadowLog.clear();
        System.out.println(step + ": " + host.screen());
    }
}
