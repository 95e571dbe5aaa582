/*
 * Runs one tilt-and-tap level. The bird moves up and down by device tilt, taps fire shots to the
 * right, and waves of enemies spawn past the right edge and drift left. Shots that hit enemies
 * score a point, and an enemy that touches the bird ends the game. Shots and enemies live in
 * fixed-size static slot pools of parallel arrays, where a Valid flag marks a live slot;
 * everything else is shared through MyApp fields. OnEnterLesson3 must run before RenderLesson3,
 * which is called once per frame for timing, spawning, movement, collision, drawing and
 * fade-driven state changes; InputLesson3 reacts to a touch, and OnLeaveLesson3 frees this level's
 * resources before another state is entered.
 */
package com.SelteRa.StupidBirds;

import android.media.MediaPlayer;
import android.os.SystemClock;

public class Lesson3 
{
	/**
	 * When false, DrawBird draws the dead-bird texture, and MoveBird stops moving the bird and
	 * scrolling the background.
	 */
	static boolean Flying = true;
	/**
	 * Seconds until the next enemy wave. It counts down only while neither instructions nor game
	 * over are showing, and RenderLesson3 refills it after each wave.
	 */
	public static float TimeToEnemy;
	
	public static int MaxShots = 20;
	public static int MaxEnemy = 20;
	
	/**
	 * Parallel arrays indexed by shot slot, meaningful only where BirdShotValid is true. VX/VY are
	 * a direction that MoveShots scales by 800 pixels per second.
	 */
	public static float [] BirdShotX = new float [MaxShots];
	public static float [] BirdShotY = new float [MaxShots];
	public static float [] BirdShotVX = new float [MaxShots];
	public static float [] BirdShotVY = new float [MaxShots];
	public static boolean [] BirdShotValid = new boolean [MaxShots];
	
	/**
	 * Parallel arrays indexed by enemy slot. VX/VY are pixels per second, EnemyAnim cycles from 0
	 * to 8 to pick one of two frames, and EnemyType offsets the texture index.
	 */
	public static float []	EnemyX = new float [MaxEnemy];
	public static float []	EnemyY = new float [MaxEnemy];
	public static float []	EnemyVX = new float [MaxEnemy];
	public static float []	EnemyVY = new float [MaxEnemy];
	public static float []	EnemyAnim = new float [MaxEnemy];
	public static int []	EnemyType = new int [MaxEnemy];
	
	
	
	public static boolean []	EnemyValid = new boolean [MaxEnemy];
	
	void ClearEnemy()
	{
		for (int i=0; i<MaxEnemy; i++)
		{
			EnemyValid[i] = false;
		}
	}
	
	/**
	 * Linear scan that returns the lowest free slot, or -1 when all MaxEnemy slots are live;
	 * callers must check for -1 before indexing.
	 */
	int FindFreeEnemy()
	{
		for (int i=0; i<MaxEnemy; i++)
		{
			if (!EnemyValid[i]) return i;
		}
		return -1;
	}
	
	void AddEnemy()
	{
		int freeslot = FindFreeEnemy();
		// With the pool full, the spawn is silently dropped.
		if (freeslot != -1)
		{
			// x 700 lies past the 640-wide screen, so the enemy scrolls in from the right.
			EnemyX[freeslot] = 700.0f;
			EnemyY[freeslot] = MyApp.RANDOM.nextInt(960);
			// Speed grows with score: at Score 25 the enemy moves at -125 px/s.
			EnemyVX[freeslot] = -MyApp.Score - 100;
			EnemyVY[freeslot] = MyApp.RANDOM.nextInt(50) - 25;
			EnemyValid[freeslot] = true;
						
			// Picks one of four texture offsets counted from kTexture_Enemy1 (or kTexture_Enemy1b
			// in DrawEnemy).
			EnemyType[freeslot] = MyApp.RANDOM.nextInt(4);
		}
	}
	
	/**
	 * Moves, animates and culls every live enemy, then tests its 80x80 box against the bird's
	 * 70x70 box around BirdPosX/BirdPosY.
	 */
	void MoveEnemy(float dTime)
	{
		int bx1 = MyApp.BirdPosX-35;
		int by1 = MyApp.BirdPosY-35;
		int bx2 = MyApp.BirdPosX+35;
		int by2 = MyApp.BirdPosY+35;
		
		int x1,y1,x2,y2;
		
		for (int i=0; i<MaxEnemy; i++)
		{
			if (EnemyValid[i])
			{
				EnemyX[i] += EnemyVX[i] * dTime;
				EnemyY[i] += EnemyVY[i] * dTime;
				
				// Advancing 100 units per second with a wrap at 8 gives each animation frame 0.04
				// s; DrawEnemy shows the b frame above 4.
				EnemyAnim[i] += 100.0f * dTime;
				if (EnemyAnim[i] > 8.0f)
					EnemyAnim[i] -= 8.0f;
				
				if (EnemyX[i] < -64)
				{
					EnemyValid[i] = false;
				}
				
				if (EnemyX[i] > 640 + 64)
				{
					EnemyValid[i] = false;
				}				
				
				x1 = (int) EnemyX[i] - 40;
				y1 = (int) EnemyY[i] - 40;
				x2 = (int) EnemyX[i] + 40;
				y2 = (int) EnemyY[i] + 40;
				
				if (MyApp.BoxesIntersect(bx1, by1, bx2, by2, x1, y1, x2, y2))
				{
					// Without this guard, an enemy overlapping the bird would replay the sounds,
					// feathers, score report and button rebuild on every frame after the game
					// ends.
					if (!MyApp.ShowingGameOver)
					{					
						CreateFeathers(MyApp.BirdPosX,MyApp.BirdPosY);
						if (MyApp.Score > 0)
						{
							Run.ReportScore(MyApp.Score,"Lesson3");
						}
						MyApp.SoundEngine.playSound(Common.Sounds.kSound_Bomb.ordinal());					
						MyApp.SoundEngine.playSound(Common.Sounds.kSound_Die.ordinal());					
						
						MyApp.ShowingGameOver = true;					
						MakeGameOverButtons();
					}
				}
			}
		}
		
		
	}
	
	void DrawEnemy()
	{
		for (int i=0; i<MaxEnemy; i++)
		{
			if (EnemyValid[i])
			{
				if (EnemyAnim[i] > 4.0f)
					MyApp._textures[Common.Textures.kTexture_Enemy1b.ordinal()+EnemyType[i]].drawAtPoint((int)EnemyX[i],(int)EnemyY[i]);
				else
					MyApp._textures[Common.Textures.kTexture_Enemy1.ordinal()+EnemyType[i]].drawAtPoint((int)EnemyX[i],(int)EnemyY[i]);			
			}
		}
	}
	
	/**
	 * Bursts 30 feather particles from (x, y), each with a random velocity of -200..199 on each
	 * axis and a growing scale.
	 */
	void CreateFeathers(int x, int y)
	{
		for (int i=0; i<30; i++)
		{
			int vx = MyApp.RANDOM.nextInt(400) - 200;
			int vy = MyApp.RANDOM.nextInt(400) - 200;
			
			Particle p = MyApp.Particles.CreateParticle(Common.Textures.kTexture_Feather.ordinal(),x,y,vx,vy);
			
			p.Scale = 1.0f;
			p.ScaleSpeed = 1.0f;
			p.Rotation = MyApp.RANDOM.nextInt(50) - 25;
			
		}
		
	}
	
	/**
	 * Ten smaller, non-growing splat particles with velocities of -150..149, spawned where a shot
	 * hits an enemy.
	 */
	void CreateSplat(int x, int y)
	{

		for (int i=0; i<10; i++)
		{
			int vx = MyApp.RANDOM.nextInt(300) - 150;
			int vy = MyApp.RANDOM.nextInt(300) - 150;
			
			Particle p = MyApp.Particles.CreateParticle(Common.Textures.kTexture_Splat.ordinal(),x,y,vx,vy);
			
			p.Scale = 0.25f;
			p.ScaleSpeed = 0.0f;
			p.Rotation = MyApp.RANDOM.nextInt(50) - 25;
			
		}		
		
	
	}
	
	void ClearBirdShots()
	{
		for (int i=0; i<MaxShots; i++)
		{
			BirdShotValid[i] = false;
		}
	}
	
	int FindFreeShot()
	{
		for (int i=0; i<MaxShots; i++)
		{
			if (!BirdShotValid[i]) return i;
		}
		return -1;
	}
	
	/**
	 * Fires a shot rightward, since the direction is (1, 0); with all MaxShots in flight the tap
	 * is dropped and no sound plays.
	 */
	void AddShot(int x, int y)
	{
		int freeshot = FindFreeShot();
		if (freeshot != -1)
		{
			BirdShotX[freeshot] = x;
			BirdShotY[freeshot] = y;
			BirdShotVX[freeshot] = 1.0f;
			BirdShotVY[freeshot] = 0.0f;
			
			BirdShotValid[freeshot] = true;
			
			MyApp.SoundEngine.playSound(Common.Sounds.kSound_EatFruit.ordinal());					
		
		}		
	}
	
	/**
	 * Moves each live shot at 800 px/s and culls it outside -64..704 on x. It then tests the
	 * shot's 64x64 box against each live enemy's 64x64 box, which is smaller than the 80x80 box
	 * used against the bird.
	 */
	void MoveShots(float dTime)
	{
		for (int i=0; i<MaxShots; i++)
		{
			if (BirdShotValid[i])
			{
				BirdShotX[i] += BirdShotVX[i] * dTime * 800.0f;
				BirdShotY[i] += BirdShotVY[i] * dTime * 800.0f;

				if (BirdShotX[i] < -64)
				{
					BirdShotValid[i] = false;
				}
				
				if (BirdShotX[i] > 640 + 64)
				{
					BirdShotValid[i] = false;
				}				
				
				int bx = (int) BirdShotX[i];
				int by = (int)BirdShotY[i];
				int bx1 = bx-32;
				int by1 = by-32;
				int bx2 = bx+32;
				int by2 = by+32;
								
				// The inner loop keeps going after a hit, so one shot can remove several
				// overlapping enemies in the same frame, scoring for each.
				for (int f=0;f<MaxEnemy; f++)
				{
					if (EnemyValid[f])
					{
						int x = (int) EnemyX[f];
						int y = (int) EnemyY[f];
						int x1 = x - 32;
						int y1 = y - 32;
						int x2 = x + 32;
						int y2 = y + 32;
						
						if (MyApp.BoxesIntersect(bx1, by1, bx2, by2, x1, y1, x2, y2))
						{						
							EnemyValid[f] = false;
							BirdShotValid[i] = false;
							CreateSplat(x,y);
							MyApp.Score += 1;
							MyApp.SoundEngine.playSound(Common.Sounds.kSound_Bomb.ordinal());
						}
					}					
				}
			}
		}
		
		
	}
	
	/**
	 * Each live shot is drawn with the splat texture at its current position.
	 */
	void DrawShots()
	{
		for (int i=0; i<MaxShots; i++)
		{
			if (BirdShotValid[i])
				MyApp._textures[Common.Textures.kTexture_Splat.ordinal()].drawAtPointColor((int)BirdShotX[i], (int)BirdShotY[i], 255, 255, 255, 255,0.5f);			
		}		
	}
	
	/**
	 * Button id 6 is the one InputLesson3 treats as closing the instructions without a fade.
	 */
	void MakeLesson3InstructionsButtons()
	{
		MyApp.Buttons.RemoveAllButtons();
		int posx;
		int posy;			
		posx = 320;
		posy = 630;
		MyApp.Buttons.CreateButton( Common.Textures.kTexture_OK.ordinal(),  Common.Textures.kTexture_OK.ordinal(), posx, posy, 6);
	}	
	
	/**
	 * The ids 2, 1 and 0 are the values RenderLesson3 switches on once the fade-out ends: Lesson4,
	 * restart this level, and main menu.
	 */
	void MakeGameOverButtons()
	{
		MyApp.Buttons.RemoveAllButtons();
		int posx;
		int posy;			
		posx = 320;
		posy = 280;
		MyApp.Buttons.CreateButton( Common.Textures.kTexture_Continue.ordinal(),  Common.Textures.kTexture_Continue.ordinal(), posx, posy, 2);
		posx = 320;
		posy = 480;
		MyApp.Buttons.CreateButton( Common.Textures.kTexture_Retry.ordinal(),  Common.Textures.kTexture_Retry.ordinal(), posx, posy, 1);
		posx= 320;
		posy = 680;
		MyApp.Buttons.CreateButton( Common.Textures.kTexture_Quit.ordinal(),  Common.Textures.kTexture_Quit.ordinal(), posx, posy, 0);
		Run.CurrentGame = 4; //lesson 3
	}	
		
 	
	/**
	 * A tap that hits no button (PressedMenu -1) fires a shot from the bird, but only during play.
	 * Id 6 dismisses the instructions at once. Any other button plays the menu sound and starts a
	 * fade-out, and its id stays in PressedMenu until RenderLesson3 sees FadeFinished.
	 */
	void InputLesson3(int positionx, int positiony)
	{
		// Input is ignored while a fade runs, so a second press cannot overwrite the pending
		// PressedMenu.
		if (MyApp.Fading) return;
		
		MyApp.PressedMenu = MyApp.Buttons.SelectedButton;
		MyApp.LastTouchY = positiony;		
        
		if (MyApp.PressedMenu == -1) 
		{
			if ((!MyApp.ShowingInstructions) && (!MyApp.ShowingGameOver))
			{
				AddShot(MyApp.BirdPosX,MyApp.BirdPosY);
			}
		}
			
        if (MyApp.PressedMenu == 6)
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
	        
	        MyApp.Buttons.SelectedButton = -1;
        }
        
        
	}
	
	/**
	 * Sets the state and loads textures, then resets the bird to (120, 640), the music, the score,
	 * both pools and the timing. It finishes with a fade-in and, when ShowingInstructions is set,
	 * the OK button.
	 */
	void OnEnterLesson3()
	{
		MyApp._state =  Common.States.kState_Lesson3;			
		MyApp.CameraPositionX = 0;
		MyApp.CameraPositionY = 0;
    	long time = SystemClock.uptimeMillis();
        MyApp._lastTime = time;
		
		
		MyApp.LoadTexture(Common.Textures.kTexture_Background.ordinal(),R.drawable.seamless960);
		MyApp.LoadTexture(Common.Textures.kTexture_Instructions.ordinal(),R.drawable.lesson3instructions);
		MyApp.LoadTexture(Common.Textures.kTexture_Feather.ordinal(),R.drawable.feather);
		MyApp.LoadTexture(Common.Textures.kTexture_Splat.ordinal(),R.drawable.splat);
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
		
		MyApp.BirdPosX = 120;
		MyApp.BirdPosY = 640;
		
		MyApp.FlySpeed = 150.0f;
		Flying  = true;
	
		// Any existing player is stopped and released first, so Retry, which re-enters this
		// method, replaces the music instead of starting a second player.
		if (MyApp.mediaPlayer != null)
		{
			if (MyApp.mediaPlayer.isPlaying())
			{
				MyApp.mediaPlayer.stop();
			}
			
			MyApp.mediaPlayer.release();
			MyApp.mediaPlayer = null;
		}

		if (MyApp.mediaPlayer == null)
		{
			MyApp.mediaPlayer = MediaPlayer.create(MyApp.context, R.raw.music1); 
			// MediaPlayer.create returns null when it fails, so the game then runs without music.
			if (MyApp.mediaPlayer != null)
			{	
				MyApp.mediaPlayer.setLooping(true);
				MyApp.mediaPlayer.setVolume(MyApp.MusicVolume,MyApp.MusicVolume);
				MyApp.mediaPlayer.start();
			}
		}

		
		MyApp.Score = 0;
		MyApp.ShowingGameOver = false;
		MyApp.BackgroundOffset = 0;
		ClearBirdShots();
		ClearEnemy();
		MyApp.PressedMenu = -1;
		// Resetting _lastTime here keeps texture and music loading time out of the first frame's
		// dTime.
		MyApp._lastTime = SystemClock.uptimeMillis();
		MyApp.FadeIn();	
		if (MyApp.ShowingInstructions)
		{
			MakeLesson3InstructionsButtons();
		}		
		
		
	}
	
	/**
	 * Frees the particles, the buttons and every texture OnEnterLesson3 loaded; RenderLesson3
	 * calls it before entering any other state.
	 */
	void OnLeaveLesson3()
	{
		MyApp.Particles.RemoveAllParticles();
		MyApp.Buttons.RemoveAllButtons();
		MyApp.DeleteTexture(Common.Textures.kTexture_Background.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Splat.ordinal());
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
	
	void AnimateBird(float dTime)
	{
		if (!MyApp.ShowingInstructions)
		{
			// A 100-per-second advance with a wrap at 30 and DrawBird's switch at 15 gives each
			// wing frame 0.15 s.
			MyApp.AnimationTime += 100.0f * dTime;
			if (MyApp.AnimationTime > 30.0f) MyApp.AnimationTime -= 30.0f;
		}
	}
		
	void DrawBird()
	{
		if (!MyApp.ShowingInstructions)
		{
	    
			if (!Flying)
			{
				MyApp._textures[Common.Textures.kTexture_DeadBird.ordinal()].drawAtPoint(MyApp.BirdPosX,MyApp.BirdPosY);	
			}
			else
			{
				if (MyApp.AnimationTime > 15)
				{
					MyApp._textures[Common.Textures.kTexture_SmallBird2.ordinal()].drawAtPoint(MyApp.BirdPosX,MyApp.BirdPosY);	
				}
				else
				{
					MyApp._textures[Common.Textures.kTexture_SmallBird.ordinal()].drawAtPoint(MyApp.BirdPosX,MyApp.BirdPosY);
				}				
			}	
		}    				
		
	}
	
	
	void MoveBird(float dTime)
	{
		if (!MyApp.ShowingInstructions) 
		{
			if (Flying)
			{
				AnimateBird(dTime);
				// Tilt control: a smoothed Z of 0.5 gives -(0.2)*2000 = -400 px/s, moving the bird
				// up; a Z of 0.3 holds it still.
				MyApp.BirdPosY += -(Run._GameAccelerometer[2] - 0.3f) * 2000.0f * dTime;
				
				// Clamps the bird's vertical position to 64..896.
				if (MyApp.BirdPosY < 64) MyApp.BirdPosY = 64;
				if (MyApp.BirdPosY > 896) MyApp.BirdPosY = 896;
			
				// Scrolls at three quarters of FlySpeed and wraps at 1408, the width the
				// background is drawn with, so uoffset stays in [0, 1).
				MyApp.BackgroundOffset += MyApp.FlySpeed * dTime * 0.75f;
				 
	    		if (MyApp.BackgroundOffset > 1408) MyApp.BackgroundOffset -= 1408;
	    			    		
			}
		}
		
	}
		
	void RenderLesson3() 
	{
		long time = SystemClock.uptimeMillis();
        // Frame time in seconds; a negative gap is clamped to 0 so nothing moves backwards.
        float dTime = (time - MyApp._lastTime) / 1000.0f;
		if (dTime < 0) dTime = 0;
		
        MyApp._lastTime = time;
        
       	// Low-pass filter: each frame keeps 80% of the old reading and takes 20% of the new one,
       	// damping sensor jitter.
       	Run._GameAccelerometer[0] = Run._GameAccelerometer[0] * 0.8f + Run._accelerometer[0] * 0.2f;
      	Run._GameAccelerometer[1] = Run._GameAccelerometer[1] * 0.8f + Run._accelerometer[1] * 0.2f; 	
      	Run._GameAccelerometer[2] = Run._GameAccelerometer[2] * 0.8f + Run._accelerometer[2] * 0.2f;
      	        
        MoveBird(dTime);
 
        
        if ((!MyApp.ShowingInstructions) && (!MyApp.ShowingGameOver))
        {        
        	TimeToEnemy -= dTime;
        }
        
        if (TimeToEnemy < 0)
        {
        	// The wave interval shrinks with score, down to a floor of 0.25 s: Score 100 gives 1.5
        	// s, and Score 350 or more gives 0.25 s.
        	TimeToEnemy =  2.0f - (MyApp.Score / 200.0f);
        	if (TimeToEnemy < 0.25f)
        	{
        		TimeToEnemy = 0.25f;        		
        	}
        	
        	// Three enemies per wave, each taking a free slot if one exists.
        	AddEnemy();
        	AddEnemy();
        	AddEnemy();
        }
        
    	MyApp.Touches.CheckTouches();
        
        // Every case calls OnLeaveLesson3 and returns at once, so nothing below draws with freed
        // textures. Only Quit stops the music here, because Retry and Lesson4 replace it when they
        // enter.
        if (MyApp.FadeFinished)
        {
        	MyApp.FadeFinished = false;
                                	
        	switch (MyApp.PressedMenu)
			{
				case 1:	OnLeaveLesson3();
						MyApp.MyLesson3.OnEnterLesson3();
						return;
				case 2: OnLeaveLesson3();
						MyApp.ShowingInstructions = true;
						MyApp.MyLesson4.OnEnterLesson4();
			            return;
				case 0: OnLeaveLesson3();
						if (MyApp.mediaPlayer != null)
						{
							MyApp.mediaPlayer.stop();
							MyApp.mediaPlayer.release();
							MyApp.mediaPlayer = null;
						}
						MyApp.MyMainMenu.OnEnterMainMenu();
						return;
						
			}
            
        }
		
        float uoffset = MyApp.BackgroundOffset / 1408;
        MyApp._textures[Common.Textures.kTexture_Background.ordinal()].drawInRectHorzScroll(0, 0, 1408, 960,uoffset);
        
        // The bird is hidden once the game is over, leaving only the feather burst.
        if (!MyApp.ShowingGameOver)
        {
        	DrawBird();
        }        	
        
        // Movement and collision run between draws, so enemies and shots are drawn at their new
        // positions over the bird.
        MoveEnemy(dTime);
        DrawEnemy();
        
        
        MoveShots(dTime);
        DrawShots();
        
        MyApp.Particles.Update(dTime);
        MyApp.Particles.Draw();
        
        
        String scoreText = String.format("Score: %d", MyApp.Score);
        MyApp.GameFont.DrawString(240,32,scoreText, 2, 12.0f);
        
        if (MyApp.ShowingInstructions)
		{
			MyApp._textures[Common.Textures.kTexture_Instructions.ordinal()].drawAtPoint(320,430);
		}
              
        // Buttons and the fade are updated and drawn last, so they overlay the whole scene.
        MyApp.Buttons.Update(dTime);
        MyApp.Buttons.Draw();                
        MyApp.UpdateFade(dTime);
	}
	
}
