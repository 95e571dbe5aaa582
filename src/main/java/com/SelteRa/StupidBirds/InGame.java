/*
 * Runs the in-game screen. Entering resets the camera and frame timer, replaces any music player
 * with looping music, and fades in. Each frame reads touches; once a fade has finished after a
 * press of 26 or 29, it switches to the main menu. Otherwise it draws and animates buttons and
 * particles. On input, the selected button becomes the pending choice: 26 or any id of 28 and
 * above starts a fade, and 27 toggles the music volume.
 */
package com.SelteRa.StupidBirds;

import android.media.MediaPlayer;
import android.os.SystemClock;

public class InGame
{
	void MakeGameButtons()
	{
		MyApp.Buttons.RemoveAllButtons();
	}
	
	void InputInGame(int positionx,int positiony)
	{
		if (!MyApp.Fading)
		{
			MyApp.PressedMenu=MyApp.Buttons.SelectedButton;

			// RenderInGame acts only on 26 and 29 once the fade ends.
			if ((MyApp.PressedMenu==26)||(MyApp.PressedMenu>=28))
			{
				MyApp.FadeOut();
			}

			// toggle the music
			if (MyApp.PressedMenu==27)
			{
				MyApp.MusicOn=!MyApp.MusicOn;
  				if (MyApp.MusicOn)
  				{
  					MyApp.mediaPlayer.setVolume(1,1);
  				}
  				else
  				{
  					MyApp.mediaPlayer.setVolume(0,0);
  				}
			}

			MyApp.Buttons.SelectedButton=-1;
		}
	}
	
	void OnEnterInGame()
	{
		MyApp._state=Common.States.kState_InGame;
		
		MyApp.CameraPositionX=0;
		MyApp.CameraPositionY=0;
		
		//Set up the delta time stamp.
		long time = SystemClock.uptimeMillis();
		MyApp._lastTime = time;

		// Stopping and releasing the old player before creating a new one means only one
		// MediaPlayer is held.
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

		// Cleared so that a choice left from the previous screen cannot match the FadeFinished
		// switch.
		MyApp.PressedMenu=-1;
		
		MyApp.FadeIn();		
	}
	
	void  OnLeaveInGame()
	{
		MyApp.Particles.RemoveAllParticles();
		MyApp.Buttons.RemoveAllButtons();
	}
	
	void RenderInGame()
	{
		//Set up the delta time stamp.
		long time = SystemClock.uptimeMillis();
		float dTime = (time - MyApp._lastTime) / 1000.0f;
		MyApp._lastTime = time;

		if (dTime<0) dTime=0;
		
		MyApp.Touches.CheckTouches();
		
		if (MyApp.FadeFinished)
		{
			MyApp.FadeFinished=false;
			switch (MyApp.PressedMenu)
			{
				case 26:
				{
					OnLeaveInGame();
					MyApp.MyMainMenu.OnEnterMainMenu();
				}
				return;
			
				case 29:
				{
					OnLeaveInGame();
					MyApp.MyMainMenu.OnEnterMainMenu();
				}
				return;
			}
		}	

		if (MyApp._state==Common.States.kState_InGame)
		{
			MyApp.Buttons.Draw();
			
			MyApp.Particles.Update(dTime);
			MyApp.Particles.Draw();
			MyApp.UpdateFade(dTime);	// Needs to happen last...
	
			MyApp.Buttons.Update(dTime);
		}
	}
}
