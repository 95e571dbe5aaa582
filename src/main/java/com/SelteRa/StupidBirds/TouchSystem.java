package com.SelteRa.StupidBirds;

import java.util.ArrayList;

public class TouchSystem {
	ArrayList<Touch> TouchList = new ArrayList<Touch>();
	ArrayList<Touch> TouchesToRemove = new ArrayList<Touch>();

	public void DeleteItem(Touch obj)
	{
		// Removal waits until Update, as in ParticleSystem, so a touch lifted while the list is
		// being read is only dropped afterwards.
		TouchesToRemove.add(obj);
	}

	public int GetNumTouches()
	{
		return TouchList.size();
	}

	public Touch CreateTouch(float px, float py, int pointerId)
	{
		Touch t = new Touch(pointerId);
		TouchList.add(t);
		t.Positionx = px;
		t.Positiony = py;
		t.EndPositionx = px;
		t.EndPositiony = py;

		return t;
	}

	/**
	 * Returns the touch with this pointer id, or null when none has it.
	 */
	public Touch FindTouch(int pointerId)
	{
		for(Touch t : TouchList)
		{
			if(t.PointerId == pointerId)
				return t;
		}
		return null;
	}

	public void Update()
	{
		for(Touch t : TouchesToRemove)
		{
			TouchList.remove(t);
		}
		TouchesToRemove.clear();
	}

	/**
	 * Called by every screen once a frame: carries out the removals queued since the last one.
	 */
	public void CheckTouches()
	{
		Update();
	}
}
