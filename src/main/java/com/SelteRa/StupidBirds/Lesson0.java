/*
 * Runs a tap-to-hatch egg screen. Each tap shakes the egg, and a timer counts in hundredths of a
 * second until the tap count passes MaxTaps. The score is then reported, the bird's y moves from
 * 520 to 360 over the broken egg, and Continue and Quit buttons appear. Entering loads textures
 * and music and resets state; leaving deletes those textures. When a fade ends, RenderLesson0
 * routes the pressed id: 0 goes to the main menu and 2 goes to Lesson1.
 */
package com.SelteRa.StupidBirds;

import javax.microedition.khronos.opengles.GL10;

import android.media.MediaPlayer;
import android.os.SystemClock;

public class Lesson0
{
	public static int TapCount;
	/**
	 * Hatching happens on the tap that makes TapCount exceed this value, so with 50 it is the 51st
	 * tap.
	 */
	public static int MaxTaps = 50;
	public static boolean Hatched;
	/**
	 * Degrees, random in [0,10) after each tap that does not hatch. RenderLesson0 applies it
	 * around the egg centre.
	 */
	public static float EggRotation;
	
	void MakeLesson0InstructionsButtons()
	{
		MyApp.Buttons.RemoveAllButtons();
		
		int posx=320;
		int posy=630;
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_OK.ordinal(),Common.Textures.kTexture_OK.ordinal(), posx, posy, 6);
	}
	
	void MakeGameOverButtons()
	{
		MyApp.Buttons.RemoveAllButtons();
		
		int posx=320;
		int posy=280;
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_Continue.ordinal(),Common.Textures.kTexture_Continue.ordinal(), posx, posy, 2);

		posx=320;
		posy=680;
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_Quit.ordinal(),Common.Textures.kTexture_Quit.ordinal(), posx, posy, 0);
	
		Run.CurrentGame=1;
	}
	
	void InputLesson0(int positionx,int positiony)
	{
		if (!MyApp.Fading)
		{
			// Taken from the button highlight state; -1 when the touch was not on a button.
			MyApp.PressedMenu=MyApp.Buttons.SelectedButton;
			
			MyApp.LastTouchY=positiony;
						
			// OK only clears the buttons and the instructions, so egg taps start counting from the
			// next touch.
			if (MyApp.PressedMenu==6)
			{
				MyApp.Buttons.RemoveAllButtons();
				MyApp.ShowingInstructions=false;
			}
			else
			{				
				// Any other button plays the menu sound and starts a fade; RenderLesson0 acts on
				// the id once the fade finishes.
				if (MyApp.PressedMenu!=-1)
				{
					MyApp.SoundEngine.playSound(Common.Sounds.kSound_Menu.ordinal());
					MyApp.FadeOut();
				}

				if (MyApp.PressedMenu==-1 && !MyApp.ShowingInstructions && !Hatched)
				{
					TapCount++;
					// Every fifth tap (5, 10, 15, and so on) plays one of the three break sounds.
					if ((TapCount%5)==0)
					{
						MyApp.SoundEngine.playSound(Common.Sounds.kSound_Break1.ordinal()+MyApp.RANDOM.nextInt(3));
					}
					
					// TimeUsed is reported as the score. Setting Hatched stops both further taps
					// and the timer.
					if (TapCount>MaxTaps)
					{
						Run.ReportScore((long)MyApp.TimeUsed,"Lesson0");
						Hatched=true;
						MyApp.SoundEngine.playSound(Common.Sounds.kSound_HatchBirdSnd.ordinal());
					}
					else
					{
						EggRotation=MyApp.RANDOM.nextFloat()*10;
					}
				}
				
				MyApp.Buttons.SelectedButton=-1;
			}
		}
	}
	
	void OnEnterLesson0()
	{
		MyApp._state=Common.States.kState_Lesson0;
		Run.CurrentGame=0;
		
		MyApp.CameraPositionX=0;
		MyApp.CameraPositionY=0;
		
		//Set up the delta time stamp.
		long time = SystemClock.uptimeMillis();
		MyApp._lastTime = time;
		
		// Loaded on each entry and deleted in OnLeaveLesson0, so every route out of this screen
		// calls that method first.
		MyApp.LoadTexture(Common.Textures.kTexture_MainMenuBack.ordinal(),R.drawable.mainmenu);
		MyApp.LoadTexture(Common.Textures.kTexture_Egg.ordinal(),R.drawable.egg);
		MyApp.LoadTexture(Common.Textures.kTexture_BrokenEgg.ordinal(),R.drawable.brokenegg);
		MyApp.LoadTexture(Common.Textures.kTexture_HatchBird.ordinal(),R.drawable.hatchbird);
		MyApp.LoadTexture(Common.Textures.kTexture_Instructions.ordinal(),R.drawable.lesson0instructions);
		
		if (MyApp.mediaPlayer!=null)
		{
			if (MyApp.mediaPlayer.isPlaying())
			{
				MyApp.mediaPlayer.stop();
			}
  			MyApp.mediaPlayer.release();
  			MyApp.mediaPlayer=null;
		}

		
		if (MyApp.mediaPlayer==null)
		{
			MyApp.mediaPlayer=MediaPlayer.create(MyApp.context,R.raw.music2);
			if (MyApp.mediaPlayer != null)
			{
				MyApp.mediaPlayer.setLooping(true);
				MyApp.mediaPlayer.setVolume(MyApp.MusicVolume,MyApp.MusicVolume);
				MyApp.mediaPlayer.start();
			}
		}
		TapCount=0;
		Hatched=false;
		MyApp.BirdPosY=520;
		MyApp.ShowingGameOver=false;
		MyApp.TimeUsed=0;
		
		MyApp.PressedMenu=-1;
		
		MyApp.FadeIn();
		
		// While instructions show, only the OK button exists; the game-over buttons are added
		// later by RenderLesson0.
		if (MyApp.ShowingInstructions) MakeLesson0InstructionsButtons();
	}
	
	void OnLeaveLesson0()
	{
		MyApp.Particles.RemoveAllParticles();
		MyApp.Buttons.RemoveAllButtons();
		MyApp.DeleteTexture(Common.Textures.kTexture_MainMenuBack.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Egg.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_BrokenEgg.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Instructions.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_HatchBird.ordinal());
	}
	
	void RenderLesson0()
	{
		//Set up the delta time stamp.
		long time = SystemClock.uptimeMillis();
		float dTime = (time - MyApp._lastTime) / 1000.0f;

		if (dTime<0) dTime=0;
		MyApp._lastTime = time;

		// The timer runs only while the egg is unhatched and not covered by the instructions.
		if (!Hatched && !MyApp.ShowingInstructions)
		{
			MyApp.TimeUsed+=dTime*100;
		}
		
		if (Hatched)
		{
			// Example: at 10 units per second, going from 520 to 360 takes 16 seconds. The
			// game-over buttons are then made once, guarded by ShowingGameOver.
			MyApp.BirdPosY-=dTime*10;
			if (MyApp.BirdPosY<360)
			{
				MyApp.BirdPosY=360;

				if (!MyApp.ShowingGameOver)
				{
					MakeGameOverButtons();
					MyApp.ShowingGameOver=true;
				}
			}
		}
		
		MyApp.Touches.CheckTouches();
		
		if (MyApp.FadeFinished)
		{
			MyApp.FadeFinished=false;
			// Each handled id leaves the screen and returns before any drawing this frame.
			switch (MyApp.PressedMenu)
			{
					
				case 0:
				{
					OnLeaveLesson0();

					if (MyApp.mediaPlayer!=null)
					{
						MyApp.mediaPlayer.stop();
						MyApp.mediaPlayer.release();
						MyApp.mediaPlayer = null;    	        
					}		
					
					MyApp.MyMainMenu.OnEnterMainMenu();
				}
				return;

				case 2:
				{
					OnLeaveLesson0();
	                                                    
					MyApp.ShowingInstructions=true;
					
					MyApp.MyLesson1.OnEnterLesson1();
				}
				return;
			}
		}	
	
		// The background is drawn opaque over 640 by 960, and then blending is enabled for the
		// sprites.
		MyApp.Mygl.glDisable(GL10.GL_BLEND);
		{
			MyApp._textures[Common.Textures.kTexture_MainMenuBack.ordinal()].drawInRect(0,0,640,960);
		}
		
		MyApp.Mygl.glEnable(GL10.GL_BLEND);
 		MyApp.Mygl.glPushMatrix(); 
		
		MyApp.Mygl.glPushMatrix();
		if (Hatched)
		{
			MyApp._textures[Common.Textures.kTexture_HatchBird.ordinal()].drawAtPointColor(320,MyApp.BirdPosY, 255,255, 255, 255,2.0f);
			MyApp._textures[Common.Textures.kTexture_BrokenEgg.ordinal()].drawAtPointColor(320,540, 255,255, 255, 255,2.0f);
		}
		else
		{
 			MyApp.Mygl.glPushMatrix();
		 	// Drawing the egg at the origin after translating to 320,540 makes the rotation turn
		 	// it about its own centre.
		 	MyApp.Mygl.glTranslatef(320, 540, 0); 
	 		MyApp.Mygl.glRotatef(EggRotation, 0.0f, 0.0f, 1.0f);
	 		MyApp.Mygl.glScalef(1,1,1);
	 		
	 		
			MyApp._textures[Common.Textures.kTexture_Egg.ordinal()].drawAtPointColor(0,0, 255,255, 255, 255,2.0f);
	 		
	 		MyApp.Mygl.glPopMatrix();
		}
		MyApp.Mygl.glPopMatrix();
		MyApp.Mygl.glPopMatrix();
		
		MyApp.Buttons.Draw();
		
		MyApp.Particles.Update(dTime);
		MyApp.Particles.Draw();
		
		String tmp=String.format("Time: %d",(int)MyApp.TimeUsed);
		MyApp.GameFont.DrawString(200, 32, tmp, 2.0f, 12.0f);
		
		if (MyApp.ShowingInstructions)
		{
			MyApp._textures[Common.Textures.kTexture_Instructions.ordinal()].drawAtPoint(320, 430);
		}
		
		
		MyApp.UpdateFade(dTime);	// Needs to happen last...
		
		MyApp.Buttons.Update(dTime);	
	}
}
