/*
 * Owns every live particle. Update advances each one, ages it and removes the expired ones, and
 * Draw renders them all with the right blend mode.
 */
package com.SelteRa.StupidBirds;

import com.SelteRa.StupidBirds.Common.States;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class ParticleSystem {
	ArrayList<Particle> ParticleList = new ArrayList<Particle>(); 
	ArrayList<Particle> ParticlesToRemove = new ArrayList<Particle>(); 

	public void AddItem(Particle obj)
	{
		ParticleList.add(obj);
	}

	/**
	 * Deletion is only queued, so Update can mark particles while iterating ParticleList without a
	 * ConcurrentModificationException; the queue is flushed at the end of Update.
	 */
	public void DeleteItem(Particle obj)
	{
		ParticlesToRemove.add(obj);
	}

	public int GetNumParticles()
	{
		return ParticleList.size();
	}

	public Particle CreateParticle(int texnum, int px, int py, int vx, int vy)
	{
		Particle p = new Particle();
		 ParticleList.add(p);
		 p.PositionX = px;
		 p.PositionY = py;
		 p.VelocityX = vx;
		 p.VelocityY = vy;
		 p.Texture = texnum;
		 p.Alpha = 255.f;
		 p.Life = 100.f;

		return p;
	}

	public void Draw()
	{
        MyApp.Mygl.glEnable(GL10.GL_BLEND);
		// Lesson4 draws its particles additively; every other state uses normal alpha blending,
		// and normal blending is always restored afterwards.
		if(MyApp._state == States.kState_Lesson4)
	        MyApp.Mygl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		else
			MyApp.Mygl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		for(Particle p : ParticleList)
		{
			p.Draw();
		}
        MyApp.Mygl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	public void Update(float ticks)
	{
		for(Particle p : ParticleList)
		{
			p.Update(ticks);
			p.Life -= ticks;
			// Particle.Update sets Life to 0 on expiry, so this extra subtraction makes it
			// negative and the particle is removed in the same call.
			if(p.Life < 0)
				DeleteItem(p);
		}

		for(Particle p : ParticlesToRemove)
		{
			int i = ParticleList.indexOf(p);
			if(i != -1)
				ParticleList.remove(i);
		}
		ParticlesToRemove.clear();

	}

	public void RemoveAllParticles()
	{
		for(Particle p : ParticleList)
		{
			DeleteItem(p);
		}

		 // Advances every particle by one tick unit and then flushes the queue, which leaves the
		 // list empty.
		 Update(1.0f);
	}

}
