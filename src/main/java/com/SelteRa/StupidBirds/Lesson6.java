/*
 * Runs one timed level in which the player keeps a bird aloft by tapping, tilts the device to
 * steer it sideways, picks up a twig lying near the ground and carries it to the nest for a point,
 * while enemies fly in from the right and knock the twig loose on contact. OnEnterLesson6 loads
 * textures, resets the static fields, restarts the music and optionally shows instructions.
 * RenderLesson6 is the per-frame driver: it measures elapsed time, counts down the clock, moves
 * the bird, spawns enemies, acts on a menu choice once a fade ends, then draws everything.
 * InputLesson6 turns touches into flaps or menu choices. All game state is static, here and in
 * MyApp, so it is shared across calls, and OnLeaveLesson6 must run before switching to another
 * state so the textures loaded on entry are freed.
 */
package com.SelteRa.StupidBirds;

import javax.microedition.khronos.opengles.GL10;

import android.media.MediaPlayer;
import android.os.SystemClock;

public class Lesson6 
{
	/**
	 * Added to vertical velocity once per frame, not multiplied by dTime; positive Y points down,
	 * so this pulls the bird and a falling twig toward the ground.
	 */
	public static float		NestGravity = 7;
	public static float		NestGravityWithStick = 10;
	/**
	 * Subtracted from BirdVelocityY on each tap, giving an upward kick.
	 */
	public static float		NestThrust = 100;
	/**
	 * Seconds left until the next spawn; OnEnterLesson6 does not reset it, so it carries over
	 * between runs.
	 */
	public static float		TimeToEnemy;
	/**
	 * Nest centre, used both for drawing and for the delivery hit box; the bird starts 32 pixels
	 * above it.
	 */
	public static int			NestX = 230;
	public static int			NestY = 200;
	/**
	 * While true the twig is glued to the bird's position and no new pickup is tested.
	 */
	public static boolean		HasTwig = false;
	public static int			TwigX;
	public static int			TwigY;
	public static float		TwigVX = 0;
	public static float		TwigVY = 0;
	public static boolean 		TwigFalling = false;
	/**
	 * The enemy arrays below are sized from this once, at class initialisation, so changing it
	 * later does not resize them.
	 */
	public static int			MaxEnemy = 20;
	public static boolean		Dazed = false;
	/**
	 * Parallel arrays indexed by slot; a slot is live only while EnemyValid is true.
	 */
	public static float 		EnemyX[] = new float[MaxEnemy];
	public static float 		EnemyY[] = new float[MaxEnemy];
	public static float 		EnemyVX[] = new float[MaxEnemy];
	public static float 		EnemyVY[] = new float[MaxEnemy];
	/**
	 * Runs from 0 to 8; values above 4 select the second animation frame.
	 */
	public static float 		EnemyAnim[] = new float[MaxEnemy];	
	public static int 			EnemyType[] = new int[MaxEnemy];	
	public static boolean		EnemyValid[] = new boolean[MaxEnemy];
	
	/**
	 * Only the valid flags are cleared; stale positions stay in the arrays until AddEnemy
	 * overwrites them.
	 */
	void ClearEnemy()
	{
		for (int i = 0; i < MaxEnemy; ++i)
		{
			EnemyValid[i] = false;
		}
	}

	/**
	 * Returns the lowest unused slot, or -1 when all slots are live.
	 */
	int FindFreeEnemy()
	{
		for (int i = 0; i < MaxEnemy; ++i)
		{
			if (EnemyValid[i] == false)
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * Spawns just past the right edge at x 700 with random y 0..699 and a leftward speed that
	 * grows with score, e.g. Score 5 gives -105 px/s; vertical drift is -25..24. When no slot is
	 * free, nothing is spawned.
	 */
	void AddEnemy()
	{
		int Slot = FindFreeEnemy();
		if (Slot != -1)
		{
			EnemyX[Slot] = 700;
			EnemyY[Slot] = MyApp.RANDOM.nextInt(700);
			EnemyVX[Slot] = -MyApp.Score-100;
			EnemyVY[Slot] = MyApp.RANDOM.nextInt(50)-25;
			EnemyValid[Slot] = true;
			// Type 0..3 is added to the Enemy1 and Enemy1b ordinals in DrawEnemy, so those texture
			// constants must be consecutive.
			EnemyType[Slot] = MyApp.RANDOM.nextInt(4);
		}
	}
	
	/**
	 * Carried twigs follow the bird; dropped twigs fall under gravity, are clamped to x 64..600,
	 * and stop dead on reaching y 840.
	 */
	void MoveTwig(float dTime)
	{
		if (HasTwig)
		{
			TwigX = MyApp.BirdPosX;
			TwigY = MyApp.BirdPosY;
		}
		else if (TwigFalling)
		{
			TwigVY += NestGravity;
			// TwigX and TwigY are ints, so each compound assignment truncates the step, e.g. 30
			// px/s at dTime 0.016 adds 0.
			TwigX += TwigVX * dTime;
			TwigY += TwigVY * dTime;
			if (TwigX < 64) TwigX = 64;
			if (TwigX > 600) TwigX = 600;
			if (TwigY > 840) 
			{
				TwigY = 840;
				TwigFalling = false;
				TwigVY = 0;
				TwigVX = 0;
			}
		}
	}
	
	/**
	 * Moves every live enemy, retires those more than 64 pixels past either side, and tests a
	 * 70x70 box around the bird against an 80x80 box around each enemy.
	 */
	void MoveEnemy(float dTime)
	{
		int bx1 = MyApp.BirdPosX - 35;
		int by1 = MyApp.BirdPosY - 35;
		int bx2 = MyApp.BirdPosX + 35;
		int by2 = MyApp.BirdPosY + 35;
		for (int i = 0; i < MaxEnemy; ++i)
		{
			if (EnemyValid[i])
			{
				EnemyX[i] += EnemyVX[i] * dTime;
				EnemyY[i] += EnemyVY[i] * dTime;
				// Advances 100 units per second and wraps at 8, so a full two-frame cycle takes
				// 0.08 seconds.
				EnemyAnim[i] += (100*dTime);
				if (EnemyAnim[i] > 8) EnemyAnim[i] -= 8;
				if (EnemyX[i] < -64) EnemyValid[i] = false;
				if (EnemyX[i] > 640+64) EnemyValid[i] = false;
				int x1 = (int)EnemyX[i]-40;
				int y1 = (int)EnemyY[i]-40;
				int x2 = (int)EnemyX[i]+40;
				int y2 = (int)EnemyY[i]+40;
				// While Dazed, further hits are ignored, so one collision cannot replay the sound
				// and feathers every frame.
				if (Dazed == false)
				{
					if (MyApp.BoxesIntersect(bx1, by1, bx2, by2, x1, y1, x2, y2) == true)
					{
		 				MyApp.SoundEngine.playSound(Common.Sounds.kSound_Die.ordinal());
						CreateFeathers(MyApp.BirdPosX,MyApp.BirdPosY);
						// Dazed blocks flaps and hits until MoveBird sees the bird reach the
						// ground.
						Dazed = true;
						if (HasTwig)
						{
							TwigFalling = true;
							HasTwig = false;
							// The dropped twig gets a random sideways speed of -150..149 px/s and
							// starts falling from rest vertically.
							TwigVX = MyApp.RANDOM.nextInt(300) -150;
							TwigVY = 0;
						}
					}
				}
			}
		}		
	}
		
	void DrawEnemy()
	{
		for (int i = 0; i < MaxEnemy; ++i)
		{
			if (EnemyValid[i])
			{
				if (EnemyAnim[i] > 4)
				{
					MyApp._textures[Common.Textures.kTexture_Enemy1b.ordinal()+EnemyType[i]].drawAtPoint((int)EnemyX[i], (int)EnemyY[i]);
				}
				else
				{
					MyApp._textures[Common.Textures.kTexture_Enemy1.ordinal()+EnemyType[i]].drawAtPoint((int)EnemyX[i], (int)EnemyY[i]);
				}
			}
		}		
	}
	
	/**
	 * Emits 30 feather particles at the hit point, each with random velocity -200..199 on both
	 * axes and rotation -25..24.
	 */
	void CreateFeathers(int x,int y)
    {
        for (int i = 0; i < 30; i++)
        { 
			int vx,vy;
			vx = MyApp.RANDOM.nextInt(400)-200;
			vy = MyApp.RANDOM.nextInt(400)-200;
			Particle p = MyApp.Particles.CreateParticle(Common.Textures.kTexture_Feather.ordinal(),x,y,vx,vy);
			p.Scale = 1;
			p.ScaleSpeed = 1;
			p.Rotation = MyApp.RANDOM.nextInt(50) - 25;
        }
    }
	
	
	/**
	 * Places a new twig at x 64..575 and y 850; the bird's floor is 840, but its 32-pixel box
	 * still reaches the twig's 40-pixel box there.
	 */
	void MakeRandomTwig()
	{
		TwigX = 64 + MyApp.RANDOM.nextInt(512);
		TwigY = 850;
	}

	
	
	void MakeLesson6InstructionsButtons()
	{
		MyApp.Buttons.RemoveAllButtons();
		int posx = 320;
		int posy = 630;
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_OK.ordinal(),Common.Textures.kTexture_OK.ordinal(),posx,posy,6);
	}

	/**
	 * Button ids 2, 1 and 0 match the Next Chapter, Retry and Main Menu cases handled in
	 * RenderLesson6 after the fade.
	 */
	void MakeGameOverButtons()
	{
		int posx;
		int posy;
		MyApp.Buttons.RemoveAllButtons();
        posx = 320;
		posy = 280;
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_Continue.ordinal(),Common.Textures.kTexture_Continue.ordinal(),posx,posy,2);
        posx = 320;
		posy = 480;
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_Retry.ordinal(),Common.Textures.kTexture_Retry.ordinal(),posx,posy,1);
        posx = 320;
		posy = 680;
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_Quit.ordinal(),Common.Textures.kTexture_Quit.ordinal(),posx,posy,0);
		Run.CurrentGame = 7;
	}

	/**
	 * Touches are ignored during a fade. Any button other than 6 starts a fade, and the choice
	 * stays in PressedMenu until RenderLesson6 acts on it; a touch on no button is a flap.
	 */
	void InputLesson6(int positionx, int positiony)
	{
		if (MyApp.Fading) return;
		MyApp.PressedMenu = MyApp.Buttons.SelectedButton;
		MyApp.LastTouchY = positiony;
		// 6 is the id given to the instructions OK button in MakeLesson6InstructionsButtons.
		if(MyApp.PressedMenu == 6)
		{
			MyApp.Buttons.RemoveAllButtons();
			MyApp.ShowingInstructions = false;
		}
		else
		{
			if (MyApp.PressedMenu != -1)
			{
	 			MyApp.SoundEngine.playSound(Common.Sounds.kSound_Menu.ordinal());
				MyApp.FadeOut();
			}
			else 
			{
				if (Dazed == false)
				{
		 			MyApp.BirdVelocityY -= NestThrust;
					AnimateBird();
		 			MyApp.SoundEngine.playSound(Common.Sounds.kSound_Flap.ordinal());
				}
			}
			// Clearing the selection keeps the next touch from re-reading a stale button id.
			MyApp.Buttons.SelectedButton = -1;
		}
	}
	
		
	
	void OnEnterLesson6()
	{
		long time;

		MyApp._state = Common.States.kState_Lesson6;
		MyApp.CameraPositionX = 0;
		MyApp.CameraPositionY = 0;
		time = SystemClock.uptimeMillis();
		MyApp._lastTime = time;

		MyApp.LoadTexture(Common.Textures.kTexture_MainMenuBack.ordinal(),R.drawable.mainmenu);
		MyApp.LoadTexture(Common.Textures.kTexture_Nest.ordinal(),R.drawable.nest);
		MyApp.LoadTexture(Common.Textures.kTexture_Twig.ordinal(),R.drawable.twig);
		MyApp.LoadTexture(Common.Textures.kTexture_Feather.ordinal(),R.drawable.feather);
		MyApp.LoadTexture(Common.Textures.kTexture_Enemy1.ordinal(),R.drawable.enemy1);
		MyApp.LoadTexture(Common.Textures.kTexture_Enemy2.ordinal(),R.drawable.enemy2);
		MyApp.LoadTexture(Common.Textures.kTexture_Enemy3.ordinal(),R.drawable.enemy3);
		MyApp.LoadTexture(Common.Textures.kTexture_Enemy4.ordinal(),R.drawable.enemy4);
		MyApp.LoadTexture(Common.Textures.kTexture_Enemy5.ordinal(),R.drawable.enemy5);
		MyApp.LoadTexture(Common.Textures.kTexture_Enemy1b.ordinal(),R.drawable.enemy1b);
		MyApp.LoadTexture(Common.Textures.kTexture_Enemy2b.ordinal(),R.drawable.enemy2b);
		MyApp.LoadTexture(Common.Textures.kTexture_Enemy3b.ordinal(),R.drawable.enemy3b);
		MyApp.LoadTexture(Common.Textures.kTexture_Enemy4b.ordinal(),R.drawable.enemy4b);
		MyApp.LoadTexture(Common.Textures.kTexture_Enemy5b.ordinal(),R.drawable.enemy5b);
		MyApp.LoadTexture(Common.Textures.kTexture_Instructions.ordinal(),R.drawable.lesson6instructions);

		ClearEnemy();
		
		HasTwig = false;
		Dazed = false;
		TwigFalling = false;
		// The clock runs in hundredths of a second: 12000 shows as 120 seconds and drops by 100
		// per second in RenderLesson6.
		MyApp.TimeUsed = 12000.0f;
		MyApp.BirdPosX = NestX;
		MyApp.BirdPosY = NestY-32;
        MyApp.FlySpeed = 300.0f;
		// Any existing player is stopped and released first, so the level's music always starts
		// from the beginning; create may return null, which leaves the level silent.
		if (MyApp.mediaPlayer != null)
		{
			if  (MyApp.mediaPlayer.isPlaying())
			{
				MyApp.mediaPlayer.stop();
			}
			MyApp.mediaPlayer.release();
			MyApp.mediaPlayer = null;
		}
		if (MyApp.mediaPlayer == null)
		{
			MyApp.mediaPlayer = MediaPlayer.create(MyApp.context, R.raw.music2);
			if (MyApp.mediaPlayer != null)	
			{
				MyApp.mediaPlayer.setLooping(true);
				MyApp.mediaPlayer.setVolume(MyApp.MusicVolume, MyApp.MusicVolume);
				MyApp.mediaPlayer.start();
			}
		}
		MyApp.Score = 0;		
		MyApp.ShowingGameOver = false;
		MyApp.PressedMenu = -1;
		// Resets _lastTime so the first RenderLesson6 frame does not count texture and music loading
		// time as elapsed time.
		MyApp._lastTime = SystemClock.uptimeMillis();
		MyApp.FadeIn();

		if (MyApp.ShowingInstructions) MakeLesson6InstructionsButtons();
		MakeRandomTwig();
	}

	void OnLeaveLesson6()
	{
		MyApp.Particles.RemoveAllParticles();
		MyApp.Buttons.RemoveAllButtons();
		MyApp.DeleteTexture(Common.Textures.kTexture_MainMenuBack.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Nest.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Twig.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Feather.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Enemy1.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Enemy2.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Enemy3.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Enemy4.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Enemy5.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Enemy1b.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Enemy2b.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Enemy3b.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Enemy4b.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Enemy5b.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Instructions.ordinal());
	}
	
	/**
	 * Each flap adds 15 and wraps past 30, so successive flaps alternate frames: 0 becomes 15
	 * (first frame), 30 (second), 45 wraps to 15 (first).
	 */
	void AnimateBird()
	{
		if (MyApp.ShowingInstructions == false)
		{
			MyApp.AnimationTime += 15;
			if (MyApp.AnimationTime > 30)
			{
				MyApp.AnimationTime -= 30;
			}
		}
	}
	
	void DrawBird()
	{
		if (MyApp.ShowingInstructions == false)
		{
			if (Dazed)
			{
				MyApp._textures[Common.Textures.kTexture_DeadBird.ordinal()].drawAtPoint(MyApp.BirdPosX, MyApp.BirdPosY);
			}
			else
			{
				if (MyApp.AnimationTime > 15)
				{
					MyApp._textures[Common.Textures.kTexture_SmallBird2.ordinal()].drawAtPoint(MyApp.BirdPosX, MyApp.BirdPosY);
				}
				else
				{
					MyApp._textures[Common.Textures.kTexture_SmallBird.ordinal()].drawAtPoint(MyApp.BirdPosX, MyApp.BirdPosY);
				}
			}
		}
	}
	
	/**
	 * Applies gravity and velocity, adds tilt steering, clamps the bird to x 64..600 and y 0..840,
	 * then tests twig pickup and nest delivery with a 64x64 bird box against 80x80 targets.
	 */
	void MoveBird(float dTime)
	{
		if (MyApp.ShowingInstructions == false)
		{
			MyApp.BirdVelocityY += NestGravity;
			MyApp.BirdPosX += MyApp.BirdVelocityX * dTime;
			MyApp.BirdPosY += MyApp.BirdVelocityY * dTime;
			// The filtered tilt value scales a 1500 px/s side speed, e.g. 0.5 at dTime 0.016 moves
			// 12 pixels.
			MyApp.BirdPosX += ((1500)*Run._GameAccelerometer[0])*dTime;
			if (MyApp.BirdPosX < 64) MyApp.BirdPosX = 64;
			if (MyApp.BirdPosX > 600) MyApp.BirdPosX = 600;
			// Landing on the floor is the only place Dazed is cleared.
			if (MyApp.BirdPosY > 840) 
			{
				MyApp.BirdPosY = 840;
				Dazed = false;
				MyApp.BirdVelocityY = 0;
			}
			if (MyApp.BirdPosY < 0) 
			{
				MyApp.BirdPosY = 0;
				MyApp.BirdVelocityY = 0;
			}
			int bx1 = MyApp.BirdPosX - 32;
			int by1 = MyApp.BirdPosY - 32;
			int bx2 = MyApp.BirdPosX + 32;
			int by2 = MyApp.BirdPosY + 32;
			if (HasTwig == false && Dazed == false)
			{
				int x1 = TwigX-40;
				int y1 = TwigY-40;
				int x2 = TwigX+40;
				int y2 = TwigY+40;
				if (MyApp.BoxesIntersect(bx1, by1, bx2, by2, x1, y1, x2, y2) == true)
				{
	 				MyApp.SoundEngine.playSound(Common.Sounds.kSound_Twig.ordinal());
					HasTwig = true;
				}
			}
			if (HasTwig)
			{
				int x1 = NestX-40;
				int y1 = NestY-40;
				int x2 = NestX+40;
				int y2 = NestY+40;
				if (MyApp.BoxesIntersect(bx1, by1, bx2, by2, x1, y1, x2, y2) == true)
				{
	 				MyApp.SoundEngine.playSound(Common.Sounds.kSound_BuildNest.ordinal());
					// Each delivery scores one point, which also speeds up later enemies through
					// AddEnemy.
					MyApp.Score++;
					HasTwig = false;
					MakeRandomTwig();
				}
			}
		}
	}

	void RenderLesson6()
    {
		long time;
		float dTime;

		time = SystemClock.uptimeMillis();
		dTime = (float)(time - MyApp._lastTime) /1000.0f;
		// A backward clock step would otherwise move everything in reverse.
		if (dTime < 0) dTime = 0;
		MyApp._lastTime = time;

		if (MyApp.ShowingInstructions == false && MyApp.ShowingGameOver == false)
		{
			MyApp.TimeUsed -= (100 * dTime);
			if (MyApp.TimeUsed <= 0)
			{
		         MyApp.ShowingGameOver = true;
		         MakeGameOverButtons();
		         // Only a positive score is reported.
		         if (MyApp.Score > 0) Run.ReportScore(MyApp.Score,"Lesson6");
			}
		}

   		// Low-pass filter keeping 80% of the old value: a jump from 0 to 1 reads 0.2, then 0.36,
   		// then 0.488.
   		Run._GameAccelerometer[0] = Run._GameAccelerometer[0]*0.8f + Run._accelerometer[0]*0.2f;
   		Run._GameAccelerometer[1] = Run._GameAccelerometer[1]*0.8f + Run._accelerometer[1]*0.2f;
   		Run._GameAccelerometer[2] = Run._GameAccelerometer[2]*0.8f + Run._accelerometer[2]*0.2f;

		MoveBird(dTime);

        // The countdown pauses during instructions and game over; an enemy then spawns every 2
        // seconds.
        if (MyApp.ShowingInstructions == false&& MyApp.ShowingGameOver == false) TimeToEnemy -= dTime;
        if (TimeToEnemy < 0)
        {
        	TimeToEnemy = 2;
        	AddEnemy();
        }

		MyApp.Touches.CheckTouches();

		// Each case frees this level and enters the next state, then returns at once so nothing is
		// drawn with deleted textures.
		if (MyApp.FadeFinished)
		{
			MyApp.FadeFinished = false;

			switch (MyApp.PressedMenu)
			{
				case 0:	// Main Menu
					OnLeaveLesson6();

					if (MyApp.mediaPlayer != null)
			   		{
			   			MyApp.mediaPlayer.stop();
			   			MyApp.mediaPlayer.release();
			   			MyApp.mediaPlayer = null;
			   		}
					MyApp.MyMainMenu.OnEnterMainMenu();
					return;
				case 1: // Retry
					OnLeaveLesson6();
	        		MyApp.MyLesson6.OnEnterLesson6();
	    			return;
				case 2: // Next Chapter
					OnLeaveLesson6();
					// Set before entering the next level so that it opens with its instructions.
					MyApp.ShowingInstructions = true;
					MyApp.MyLesson7.OnEnterLesson7();
					return;
			}
		}


		// Blending is off for the opaque full-screen 640x960 background and back on for the
		// sprites drawn over it.
		MyApp.Mygl.glDisable(GL10.GL_BLEND);
		MyApp._textures[Common.Textures.kTexture_MainMenuBack.ordinal()].drawInRect(0, 0, 640, 960);
		MyApp.Mygl.glEnable(GL10.GL_BLEND);
	
	
		MyApp._textures[Common.Textures.kTexture_Nest.ordinal()].drawAtPoint(NestX, NestY);
		// Enemies move after MoveBird, so collisions use this frame's bird position.
		MoveEnemy(dTime);	
		DrawEnemy();
		if (MyApp.ShowingGameOver == false) DrawBird();
		// The twig moves after the bird so a carried twig is drawn exactly on it.
		MoveTwig(dTime);
		MyApp._textures[Common.Textures.kTexture_Twig.ordinal()].drawAtPoint(TwigX, TwigY);
		
        MyApp.Particles.Update(dTime);
        MyApp.Particles.Draw();
    		    		
		// Converts hundredths to whole seconds, e.g. 11950 shows 119.
		int Seconds = (int)(MyApp.TimeUsed)/100;

		String s1 = String.format("Time: %d",Seconds);
		MyApp.GameFont.DrawString( 420,32,s1,2.0f,12.0f);
        String s2 = String.format("Score: %d",MyApp.Score);
		MyApp.GameFont.DrawString( 30,32,s2,2.0f,12.0f);

		if (MyApp.ShowingInstructions) MyApp._textures[Common.Textures.kTexture_Instructions.ordinal()].drawAtPoint(320, 430);

		MyApp.Buttons.Update(dTime);
		MyApp.Buttons.Draw();
		MyApp.UpdateFade(dTime);
    }
}
