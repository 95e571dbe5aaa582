/*
 * Holds one textured game object: its world position, rotation, alpha (0–255) and scale, plus
 * fields for a timed straight-line move. Draw renders it relative to the camera, and Move advances
 * it from the start position along dx and dy.
 */
package com.SelteRa.StupidBirds;

import javax.microedition.khronos.opengles.GL10;

public class Sprite {
	public float 	PositionX;
	public float    PositionY;	
	public float	Rotation;
	public float 	Alpha = 255.0f;
	public float	Scale = 1.0f;
	public float 	OrigPositionX;
	public float    OrigPositionY;	
	public float 	StartPositionX;
	public float    StartPositionY;	
	public float 	DestPositionX;
	public float    DestPositionY;
	public float	MoveTime;
	public int 		ItemType;
	public float	dx;
	public float	dy;
	public boolean 	OnConveyer = false;
	public int 		StarCount;
	public int 		Texture;
	public float	VelocityX;
	public float	VelocityY;
	public boolean	Selected = false;
	
	Sprite()
	{
	
	}
	
	public void Draw() 
	{      
		
		float posx = PositionX - MyApp.CameraPositionX;
        float posy = PositionY - MyApp.CameraPositionY;
        
        MyApp.Mygl.glMatrixMode(GL10.GL_MODELVIEW);		
    	// The push and pop keep this sprite's translate and rotate from carrying into the next
    	// draw.
    	MyApp.Mygl.glPushMatrix();
    	MyApp.Mygl.glTranslatef(posx,posy,0.0f);
    	MyApp.Mygl.glRotatef(Rotation,0.0f,0.0f,1.0f);
    	
    	// White tint, so only the alpha changes the texture's colour.
    	MyApp._textures[Texture].drawAtPointColor(0,0,255,255,255,(int)Alpha,Scale);   
    	
    	MyApp.Mygl.glPopMatrix();
    }

	/**
	 * MoveTime grows 120 per unit of ticks and stops at 100, so ticks of 0.5 give 60 and then a
	 * clamped 100. A sprite with dx = (DestPositionX - StartPositionX) / 100 ends exactly on its
	 * destination.
	 */
	void Move(float ticks)
	{		
		MoveTime += 120.0f * ticks;
		if(MoveTime >= 100.0f)
		{
			MoveTime = 100.0f;
		}
		
		PositionX = StartPositionX + (dx) * MoveTime;
		PositionY = StartPositionY + (dy) * MoveTime;
	}
}
