/*
 * A camera-relative sprite whose position, rotation, scale and alpha change at rates scaled by
 * ticks. Update advances these values, and when the particle shrinks to zero or becomes fully
 * transparent it sets Life to 0, which makes ParticleSystem remove it. Draw rotates the sprite
 * about the z axis at its screen position.
 */
package com.SelteRa.StupidBirds;

import javax.microedition.khronos.opengles.GL10;

/* A sprite that moves, spins, shrinks and fades out over its life */
public class Particle extends Sprite {
	public float AnimationSpeed;
	public float CurrentAnimation;
	public float Life;
	public int CurrentFrame;
	public float RotationSpeed;
	public float ScaleSpeed;
	public float Alpha;
	public float AlphaSpeed;

	Particle()
	{
		Alpha = 255;
		AlphaSpeed = 0;
	}

	void Update(float ticks)
	{
		PositionX += VelocityX * ticks;
		PositionY += VelocityY * ticks;
		Rotation += RotationSpeed * ticks;
		Scale += ScaleSpeed * ticks;
		if(Scale < 0.f)
		{
			Scale = 0.f;
			Life = 0;
		}
		// Alpha falls at a fixed 300 per tick unit whatever AlphaSpeed holds, so starting from 255
		// every particle ends after 0.85 units.
		Alpha -= 300.0f * ticks;
		if(Alpha < 0)
		{
			Alpha = 0;
			Life = 0;
		}
	}

	public void Draw()
	{
		float posx = (PositionX - MyApp.CameraPositionX);
		float posy = (PositionY - MyApp.CameraPositionY);
		
	    MyApp.Mygl.glMatrixMode(GL10.GL_MODELVIEW);

	    MyApp.Mygl.glPushMatrix();						
		MyApp.Mygl.glTranslatef(posx, posy, 0.0f);	
		MyApp.Mygl.glRotatef(Rotation, 0.0f, 0.0f, 1.0f);
		MyApp._textures[Texture].drawAtPointColor(0, 0, 255, 255, 255, (int)Alpha, Scale);
		MyApp.Mygl.glPopMatrix(); 

	}
}
