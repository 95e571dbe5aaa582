/*
 * Callback contract for acceleration readings on three axes and for shake events with a force.
 */
package com.SelteRa.StupidBirds;

public interface AccelerometerListener {

	void onAccelerationChanged(float x, float y, float z);
	void onShake(float force);
}
