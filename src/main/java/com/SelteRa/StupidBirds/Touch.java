package com.SelteRa.StupidBirds;

/**
 * One finger on the screen, in render space. Position is where it went down; EndPosition is set
 * on move and release while in kState_InGame.
 */
public class Touch
{
	public int PointerId;
	public float Positionx;
	public float Positiony;
	public float EndPositionx;
	public float EndPositiony;
	
	Touch(int pointerId)
	{
		PointerId = pointerId;
	}
}
