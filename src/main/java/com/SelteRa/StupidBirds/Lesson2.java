/*
 * Runs one level in which fruit and bombs drift sideways across the screen under a slight downward
 * pull, while each tap fires a small bird from a fixed point at the bottom centre toward the
 * tapped spot. All play state lives in static parallel arrays indexed by slot, with a valid flag
 * per slot, and a slot is reused as soon as its flag is cleared. RenderLesson2 is the per-frame
 * driver: it measures elapsed time, spawns fruit on a timer, acts on a pressed menu button once a
 * fade ends, then moves and draws everything. OnEnterLesson2 loads textures, starts music and
 * resets the slots, and OnLeaveLesson2 deletes those textures. Hitting fruit scores a point, while
 * hitting a bomb ends the game and shows three menu buttons.
 */
package com.SelteRa.StupidBirds;

import javax.microedition.khronos.opengles.GL10;

import android.media.MediaPlayer;
import android.os.SystemClock;

public class Lesson2 {
			
	/**
	 * The shot arrays below are allocated with this value when the class initialises, so changing
	 * it later does not resize them.
	 */
	public static int MaxShots = 20;
	public static int MaxFruit = 20;
	
	/**
	 * Index i across all BirdShot arrays describes one shot, and its other entries are stale
	 * whenever BirdShotValid[i] is false.
	 */
	public static float BirdShotX[] = new float[MaxShots];
	public static float BirdShotY[] = new float[MaxShots];
	public static float BirdShotVX[] = new float[MaxShots];
	public static float BirdShotVY[] = new float[MaxShots];
	/**
	 * Animation timer kept in the range 0 to 15, which DrawShots uses to pick one of two frames.
	 */
	public static float BirdShotAnim[] = new float[MaxShots];
	public static boolean BirdShotValid[] = new boolean[MaxShots];
	
	/**
	 * Seconds left until the next fruit spawn. It counts down only while play is active.
	 */
	public static float TimeToFruit;
	public static float FruitX[] = new float[MaxFruit];
	public static float FruitY[] = new float[MaxFruit];
	public static float FruitVX[] = new float[MaxFruit];
	public static float FruitVY[] = new float[MaxFruit];
	public static float FruitRot[] = new float[MaxFruit];
	
	/**
	 * Values 0 to 5 are fruit kinds and 6 is treated as a bomb. Each is drawn with the texture at
	 * that offset from kTexture_Fruit1.
	 */
	public static int FruitType[] = new int[MaxFruit];
	public static boolean FruitValid[] = new boolean[MaxFruit];
	
	/**
	 * Only the flags are cleared, so position and velocity data stay stale until a slot is reused.
	 */
	void ClearFruit()
	{
		for(int i = 0; i < MaxFruit; i++)
		{
			FruitValid[i] = false;
		}
	}
	
	/**
	 * Returns the lowest free index, or -1 when all MaxFruit slots are in use, so callers must
	 * test for -1.
	 */
	int FindFreeFruit()
	{
		for(int i = 0; i < MaxFruit; i++)
		{
			if (!FruitValid[i])
			{
				return i;
			}
		}
		
		return -1;
	}
	
	/**
	 * Feather burst for a bomb hit: 30 particles with velocities from -200 to 199 on each axis,
	 * growing scale and a random tilt from -25 to 24.
	 */
	void CreateFeathers(int x,int y)
	{
		for (int i = 0 ; i < 30; i++)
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
	 * Ten splat particles with velocities from -150 to 149 at a fixed quarter scale.
	 */
	void CreateSplat(int x,int y)
	{
		for (int i = 0 ; i < 10; i++)
		{
			int vx = MyApp.RANDOM.nextInt(300) - 150;
			int vy = MyApp.RANDOM.nextInt(300) - 150;
			Particle p = MyApp.Particles.CreateParticle(Common.Textures.kTexture_Splat.ordinal(),x,y,vx,vy);

			p.Scale = 0.25f;
			p.ScaleSpeed = 0.0f;
			p.Rotation = MyApp.RANDOM.nextInt(50) - 25;
		}
	}	

	
	void AddFruit()
	{
		// When the pool is full the spawn is dropped.
		int freeslot = FindFreeFruit();
		
		if (freeslot != -1)
		{
			// nextInt(2) gives 0, which is mapped to -1 so the fruit enters from the right, or 1
			// so it enters from the left. The start x lies just inside the cull bounds in
			// MoveFruit, so a new fruit survives its first frame.
			int dir = MyApp.RANDOM.nextInt(2);	
			if (dir==0)
				dir = -1;
			else
				dir = 1;
			
			if (dir==-1)
			{
				// Coming from right
				FruitX[freeslot] = 700.0f;
			}
			else
			{
				// Coming from left
				FruitX[freeslot] = -64.0f;
			}
			
			// Start height from 164 to 663 inclusive.
			FruitY[freeslot] = 100 + 64 + MyApp.RANDOM.nextInt(500);
			
			// Speed from 80 up to just under 380 units per second. Multiplying by dir makes the
			// sign match the direction of travel.
			float vx = 80.0f + MyApp.RANDOM.nextFloat() * 300.0f;
			FruitVX[freeslot] = vx * dir;
			// The fruit starts moving upward at 50 per second, and MoveFruit adds 50 per second
			// downward, so it peaks after one second.
			FruitVY[freeslot] = -50.0f;
			
			FruitRot[freeslot] = MyApp.RANDOM.nextFloat() * 360.0f;
			FruitValid[freeslot] = true;
			if (MyApp.RANDOM.nextInt(100) < 25)
			{
				FruitType[freeslot] = 6; // 25% chance of bomb
			}
			else
			{
				FruitType[freeslot] = MyApp.RANDOM.nextInt(6);
			}
		}
		
	}
	/**
	 * Velocity is updated before position each step. Fruit is removed only when it leaves the
	 * horizontal range -64 to 704, and vertical drift never removes it.
	 */
	void MoveFruit(float dTime)
	{
		for (int i = 0; i < MaxFruit; i++)
		{
			if (FruitValid[i])
			{
				FruitVY[i] += 50.0f * dTime;

				FruitRot[i] += 150.0f * dTime;
				FruitX[i] += FruitVX[i] * dTime;
				FruitY[i] += FruitVY[i] * dTime;
				
				if (FruitX[i] < -64)
					FruitValid[i] = false;
				if (FruitX[i] > 640 + 64)
					FruitValid[i] = false;				
			}
		}
	}
	
	void DrawFruit()
	{
		for (int i = 0; i < MaxFruit; i++)
		{
			if (FruitValid[i])
			{
				// The push and pop keep each fruit's translate and rotate from leaking into later
				// drawing, and drawing at the origin makes the rotation pivot on the fruit's
				// position.
				MyApp.Mygl.glPushMatrix();
				MyApp.Mygl.glTranslatef((int)FruitX[i], (int)FruitY[i],0.0f);
				MyApp.Mygl.glRotatef(FruitRot[i], 0, 0, 1);


				MyApp._textures[Common.Textures.kTexture_Fruit1.ordinal() + FruitType[i]].drawAtPoint(0,0);

				MyApp.Mygl.glPopMatrix();
			}
		}
	}
	
	void ClearBirdShots()
	{
		for(int i = 0;i < MaxShots;i++)
			BirdShotValid[i] = false;
	};
	
	/**
	 * Same lowest-free-slot scan as FindFreeFruit, returning -1 when the pool is full.
	 */
	int FindFreeShot()
	{
		for(int i = 0;i < MaxShots;i++)
			if (BirdShotValid[i] == false)
				return i;
		
		return -1;
	}
	
	/**
	 * A shot starts at (320,960) and stores its direction as the horizontal slope dx/dy with a
	 * fixed upward VY of -1. For example, a tap at (480,560) gives dx 160 and dy 400, so VX is
	 * 0.4.
	 */
	void AddShot(int x,int y)
	{
		int freeshot = FindFreeShot();
		
		if (freeshot != -1)
		{
			BirdShotX[freeshot] = 320;
			BirdShotY[freeshot] = 960;
			
			float dx = x - 320;
			float dy = 960 - y;
			
			BirdShotVX[freeshot] = dx/dy;
			BirdShotVY[freeshot] = -1.0f;
			
			BirdShotValid[freeshot] = true;
			BirdShotAnim[freeshot] = 0.0f;
			
            MyApp.SoundEngine.playSound(Common.Sounds.kSound_FireBird.ordinal());
		}
	}

	/**
	 * Each shot is advanced, its animation is wrapped, it is culled off screen, and it is then
	 * tested against every live fruit using a 70-unit box for the shot and a 64-unit box for the
	 * fruit.
	 */
	void MoveShots(float dTime)
	{
		for (int i = 0; i < MaxShots; i++)
		{
			if (BirdShotValid[i])
			{
				// Vertical speed is always 800 units per second upward, and horizontal speed is
				// 800 times the slope, so a slope of 0.4 moves 320 units per second sideways.
				BirdShotX[i] += BirdShotVX[i]*dTime*800;
				BirdShotY[i] += BirdShotVY[i]*dTime*800;
				
				// The timer advances 100 per second and wraps at 15, so one two-frame cycle lasts
				// 0.15 seconds.
				BirdShotAnim[i] += dTime*100.0f;
				if (BirdShotAnim[i] > 15.0f)
					BirdShotAnim[i] -= 15.0f;
				
				// Check if off screen;
				
				if (BirdShotY[i] < -64)
					BirdShotValid[i] = false;
				if (BirdShotX[i] < -64)
					BirdShotValid[i] = false;
				if (BirdShotX[i] > 640 + 64)
					BirdShotValid[i] = false;

				int bx = (int)BirdShotX[i];
				int by = (int)BirdShotY[i];
				
				int bx1 = bx - 35;
				int by1 = by - 35;
				int bx2 = bx + 35;
				int by2 = by + 35;
			
				
				// Check for fruit intersection
				for(int f = 0; f < MaxFruit; f++)
				{
					// Rechecking BirdShotValid[i] stops a shot that was culled above, or already
					// consumed by an earlier fruit, from hitting another one.
					if (FruitValid[f] && BirdShotValid[i])
					{
						
						int x = (int)FruitX[f];
						int y = (int)FruitY[f];
						int x1 = x-32;
						int y1 = y-32;
						int x2 = x+32;
						int y2 = y+32;
						
						if (MyApp.BoxesIntersect(bx1,by1,bx2,by2,x1,y1,x2,y2))
						{
							// A hit removes both the shot and the target, whatever the target
							// type.
							FruitValid[f] = false;
							BirdShotValid[i] = false;
							
							if (FruitType[f] == 6)
							{
                                // Bomb
                                if (!MyApp.ShowingGameOver)
                                {
									CreateFeathers(bx,by);
					        		// Add to high score
					        		if (MyApp.Score > 0)
					        		{
					        			// The score is reported only when it is positive.
					        			Run.ReportScore(MyApp.Score,"Lesson2");
					        		}
					        		
						            MyApp.SoundEngine.playSound(Common.Sounds.kSound_Bomb.ordinal());
                                    MyApp.ShowingGameOver = true;
                                    MakeGameOverButtons();							
                                }
							}
							else
							{
								// Fruit

							    CreateSplat(x,y);
							    // Splats are centred on the fruit, and feathers are centred on the
							    // shot.
							    MyApp.Score++;

	                            MyApp.SoundEngine.playSound(Common.Sounds.kSound_EatFruit.ordinal());

								
							}
						}
					}
				}
				
				
			}
		}
	}
	
    /**
     * A timer above 8 shows the second frame, so each frame gets roughly half of the 15-unit
     * cycle.
     */
    void DrawShots()
    {
        for (int i = 0; i < MaxShots; i++)
        {
        	if (BirdShotValid[i])
        	{
        		if (BirdShotAnim[i] > 8.0f)
        		{
        			MyApp._textures[Common.Textures.kTexture_SmallBird2.ordinal()].drawAtPoint((int)BirdShotX[i],(int)BirdShotY[i]);
        		}
        		else
        		{
        			MyApp._textures[Common.Textures.kTexture_SmallBird.ordinal()].drawAtPoint((int)BirdShotX[i],(int)BirdShotY[i]);
        		}
        	}
        }
    }
    
    
    /**
     * Button id 6 is handled in InputLesson2 as dismissing the instructions without a fade.
     */
    void MakeLesson2InstructionsButtons()
    {
        MyApp.Buttons.RemoveAllButtons();

    	int posx = 320;
    	int posy = 630;

    	MyApp.Buttons.CreateButton(Common.Textures.kTexture_OK.ordinal(), Common.Textures.kTexture_OK.ordinal(), posx, posy, 6);		
    }
    
    
    /**
     * Ids 2, 1 and 0 match the cases in RenderLesson2: 2 enters Lesson3, 1 restarts this level,
     * and 0 returns to the main menu.
     */
    void MakeGameOverButtons()
    {
        MyApp.Buttons.RemoveAllButtons();
        
        int posx;
        int posy;

    	posx = 320;
    	posy = 280;

    	MyApp.Buttons.CreateButton(Common.Textures.kTexture_Continue.ordinal(), Common.Textures.kTexture_Continue.ordinal(), posx, posy, 2);
    	
    	posx = 320;
    	posy = 480;

    	MyApp.Buttons.CreateButton(Common.Textures.kTexture_Retry.ordinal(), Common.Textures.kTexture_Retry.ordinal(), posx, posy, 1);

    	posx = 320;
    	posy = 680;

        MyApp.Buttons.CreateButton(Common.Textures.kTexture_Quit.ordinal(), Common.Textures.kTexture_Quit.ordinal(), posx, posy, 0);
        
        Run.CurrentGame = 3;        
    }
    
    /**
     * Touches are ignored during a fade. Id -1 means no button was hit, so a shot is fired if play
     * is active. Id 6 closes the instructions at once, and any other id starts a fade-out whose
     * action RenderLesson2 performs when the fade finishes.
     */
    void  InputLesson2(int positionx, int positiony)
    {    
        if (!MyApp.Fading)
        {
            MyApp.PressedMenu = MyApp.Buttons.SelectedButton;
    		MyApp.LastTouchY = positiony;
            if (MyApp.PressedMenu == -1)
            {
                if ((!MyApp.ShowingInstructions) && (!MyApp.ShowingGameOver))
                {
        		    AddShot(positionx,positiony);
                }
            }

            if (MyApp.PressedMenu == 6)
            {
            	// Return to Game
            	MyApp.Buttons.RemoveAllButtons();
        		MyApp.ShowingInstructions = false;
            }
            else
            {
                // This branch also runs for -1, so the selection is reset after a plain shot tap
                // too.
                if (MyApp.PressedMenu != -1)
                {
                    MyApp.SoundEngine.playSound(Common.Sounds.kSound_Menu.ordinal());
              	    MyApp.FadeOut();
                }
                MyApp.Buttons.SelectedButton = -1;
            }
        }
    }
            
    void OnEnterLesson2()
    {
    	MyApp._state = Common.States.kState_Lesson2;

        MyApp.CameraPositionX = 0;
        MyApp.CameraPositionY = 0;

        // Resetting the clock keeps texture and music loading time out of the first frame's dTime.
        long time = SystemClock.uptimeMillis();
        MyApp._lastTime = time;
        
        MyApp.LoadTexture(Common.Textures.kTexture_MainMenuBack.ordinal(), R.drawable.mainmenu);
        MyApp.LoadTexture(Common.Textures.kTexture_Fruit1.ordinal(), R.drawable.fruit1);
        MyApp.LoadTexture(Common.Textures.kTexture_Fruit2.ordinal(), R.drawable.fruit2);
        MyApp.LoadTexture(Common.Textures.kTexture_Fruit3.ordinal(), R.drawable.fruit3);
        MyApp.LoadTexture(Common.Textures.kTexture_Fruit4.ordinal(), R.drawable.fruit4);
        MyApp.LoadTexture(Common.Textures.kTexture_Fruit5.ordinal(), R.drawable.fruit5);        
        MyApp.LoadTexture(Common.Textures.kTexture_Fruit6.ordinal(), R.drawable.fruit6);
        MyApp.LoadTexture(Common.Textures.kTexture_Bomb.ordinal(), R.drawable.bomb);
        MyApp.LoadTexture(Common.Textures.kTexture_Feather.ordinal(), R.drawable.feather);
        MyApp.LoadTexture(Common.Textures.kTexture_Splat.ordinal(), R.drawable.splat);
        MyApp.LoadTexture(Common.Textures.kTexture_Instructions.ordinal(), R.drawable.lesson2instructions);
        
    	// Start music
    	
        if (MyApp.mediaPlayer != null)
        {
                // Any previous track is stopped and released before music3 is created, so the null
                // check below always passes.
                if (MyApp.mediaPlayer.isPlaying())
                {        	
                        MyApp.mediaPlayer.stop();
                }    

            MyApp.mediaPlayer.release();
            MyApp.mediaPlayer = null;            
        }
        
        if (MyApp.mediaPlayer == null)
        {
                // MediaPlayer.create returns null on failure, in which case the level runs without
                // music.
                MyApp.mediaPlayer = MediaPlayer.create(MyApp.context,R.raw.music3);
                if (MyApp.mediaPlayer != null)
                {            
                        MyApp.mediaPlayer.setLooping(true);  
                        MyApp.mediaPlayer.setVolume(MyApp.MusicVolume,MyApp.MusicVolume);
                        MyApp.mediaPlayer.start();
                }
        }

        // ShowingInstructions is not reset here, so whether the instructions appear depends on
        // what the caller set.
        ClearBirdShots();
        ClearFruit();
        MyApp.Score = 0;

        MyApp.ShowingGameOver = false;

        MyApp.PressedMenu = -1;
        
        MyApp.FadeIn();
        
        if (MyApp.ShowingInstructions)
        {
        	MakeLesson2InstructionsButtons();
        }
    }

    /**
     * Music is left playing here, and only the main-menu path in RenderLesson2 stops it
     * explicitly.
     */
    void OnLeaveLesson2()
    {
        MyApp.Particles.RemoveAllParticles();
        MyApp.Buttons.RemoveAllButtons();

        MyApp.DeleteTexture(Common.Textures.kTexture_MainMenuBack.ordinal());
        MyApp.DeleteTexture(Common.Textures.kTexture_Fruit1.ordinal());
        MyApp.DeleteTexture(Common.Textures.kTexture_Fruit2.ordinal());
        MyApp.DeleteTexture(Common.Textures.kTexture_Fruit3.ordinal());
        MyApp.DeleteTexture(Common.Textures.kTexture_Fruit4.ordinal());
        MyApp.DeleteTexture(Common.Textures.kTexture_Fruit5.ordinal());
        MyApp.DeleteTexture(Common.Textures.kTexture_Fruit6.ordinal());
        MyApp.DeleteTexture(Common.Textures.kTexture_Bomb.ordinal());
        MyApp.DeleteTexture(Common.Textures.kTexture_Feather.ordinal());
        MyApp.DeleteTexture(Common.Textures.kTexture_Splat.ordinal());
       	MyApp.DeleteTexture(Common.Textures.kTexture_Instructions.ordinal());

    }

    void  RenderLesson2()
    {
        long time = SystemClock.uptimeMillis();
        // Elapsed seconds since the last frame, clamped so it is never negative.
        float dTime = (time - MyApp._lastTime) / 1000.0f;
        if (dTime < 0.0f)
                dTime = 0.0f;
        
        MyApp._lastTime = time;

        if ((!MyApp.ShowingInstructions) && (!MyApp.ShowingGameOver))
        {
        	TimeToFruit -= dTime;
        }
        if (TimeToFruit < 0.0f)
        {
        	// Time to create more fruit
        	TimeToFruit = 1.0f - (MyApp.Score / 200.0f);
        	if (TimeToFruit < 0.25f)
        		TimeToFruit = 0.25f;
        	
        	AddFruit();        	
        }
        
        MyApp.Touches.CheckTouches();

        // The pressed button's action runs once per finished fade, and every case returns so
        // nothing more is drawn this frame after leaving the level.
        if (MyApp.FadeFinished)
        {
            MyApp.FadeFinished = false;
                
            switch(MyApp.PressedMenu)
            {            	
                    case 2:
                    {
                		OnLeaveLesson2();
                		MyApp.ShowingInstructions = true;
                		MyApp.MyLesson3.OnEnterLesson3();
                    }                
                    return;
                
                case 0:
                {
             		OnLeaveLesson2();
                    
                	if (MyApp.mediaPlayer != null)
    				{
    					MyApp.mediaPlayer.stop();
    					MyApp.mediaPlayer.release();
    					MyApp.mediaPlayer = null;
    				}
                	
                    MyApp.MyMainMenu.OnEnterMainMenu();
                    
                }
                return;
                
                case 1:
                {
                
                	OnLeaveLesson2();
                	// A restart runs the full entry sequence again, which reloads textures,
                	// restarts the music and clears the score.
                	MyApp.MyLesson2.OnEnterLesson2();
                }
                return;

                default:
                    break;
            }
        }

        // The background is drawn opaque with blending off, and blending is turned on afterwards
        // for the sprites.
        MyApp.Mygl.glDisable(GL10.GL_BLEND);
        MyApp._textures[Common.Textures.kTexture_MainMenuBack.ordinal()].drawInRect(0, 0, 640, 960);
		
        MyApp.Mygl.glEnable(GL10.GL_BLEND);

        // Fruit keeps moving during the instructions and game over, and only spawning pauses.
        // Shots move after the fruit, so hits are tested against this frame's fruit positions.
        MoveFruit(dTime);
        DrawFruit();

        MoveShots(dTime);
        DrawShots();

        MyApp.Particles.Update(dTime);
        MyApp.Particles.Draw();
        
        MyApp.Buttons.Draw();

        String s1;
        s1 = String.format("Score: %d", MyApp.Score);
        MyApp.GameFont.DrawString(240,32,s1,2.0f,12.0f);
        
        if (MyApp.ShowingInstructions)
        {
        	// The instructions are drawn last so they sit above the play field.
        	MyApp._textures[Common.Textures.kTexture_Instructions.ordinal()].drawAtPoint(320,430);
        }
        
         
        // The fade and buttons are updated after drawing, so their changes show on the next frame.
        MyApp.UpdateFade(dTime);
        MyApp.Buttons.Update(dTime);
        
    }
}
