/*
 * Hands each reading from the default accelerometer, sampled at game rate, to one listener kept in
 * static state, so only the latest startListening caller receives readings. Each reading may first
 * trigger onShake, if a previous reading exists, and then always goes to onAccelerationChanged.
 * stopListening needs startListening to have run first, because that is where sensorManager is
 * set.
 */
package com.SelteRa.StupidBirds;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Hands the device's accelerometer readings (m/s²) to one AccelerometerListener, and a shake when
 * a reading differs sharply from the one before.
 */
public class AccelerometerManager
{
	/** A change of force above this, in m/s², between two readings counts as a shake. */
	private static final float SHAKE_THRESHOLD = 15.0f;

	private static SensorManager sensorManager;
	private static AccelerometerListener listener;
	private static boolean running = false;
	private static float[] last;

	private static SensorEventListener sensorEventListener = new SensorEventListener()
	{
		public void onSensorChanged(SensorEvent event)
		{
			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];

			if (last != null)
			{
				// This is the distance between two successive readings. For example, going from
				// (0, 0, 9.81) to (12, 0, 0) gives sqrt(144 + 96.2) ≈ 15.5, which is above 15, so
				// onShake fires.
				float force = (float) Math.sqrt((x - last[0]) * (x - last[0]) + (y - last[1]) * (y - last[1]) + (z - last[2]) * (z - last[2]));
				if (force > SHAKE_THRESHOLD)
					listener.onShake(force);
			}
			// The reading is stored after the comparison, so the next reading is measured against
			// this one.
			last = new float[] {x, y, z};

			listener.onAccelerationChanged(x, y, z);
		}

		public void onAccuracyChanged(Sensor sensor, int accuracy)
		{
		}
	};

	public static boolean isListening()
	{
		return running;
	}

	public static boolean isSupported()
	{
		SensorManager manager = (SensorManager) Run.context.getSystemService(Context.SENSOR_SERVICE);
		return !manager.getSensorList(Sensor.TYPE_ACCELEROMETER).isEmpty();
	}

	public static void startListening(AccelerometerListener accelerometerListener)
	{
		listener = accelerometerListener;
		// Clearing it means the first reading after a restart is not compared with a reading from
		// the previous session.
		last = null;
		sensorManager = (SensorManager) Run.context.getSystemService(Context.SENSOR_SERVICE);
		sensorManager.registerListener(sensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
		running = true;
	}

	public static void stopListening()
	{
		running = false;
		sensorManager.unregisterListener(sensorEventListener);
	}
}
