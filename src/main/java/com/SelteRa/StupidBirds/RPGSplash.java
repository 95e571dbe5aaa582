/*
 * Shows the splash image for about three seconds, then fades out and switches to the main menu.
 * OnEnterRPGSplashMenu arms the timer, and RenderRPGSplashMenu runs each frame: it counts the
 * timer down, starts the fade, and hands over once the fade finishes. Textures and sounds are
 * loaded at most once per entry, either a few frames into the splash or on leaving it.
 */
package com.SelteRa.StupidBirds;

import javax.microedition.khronos.opengles.GL10;

import android.os.SystemClock;

public class RPGSplash {		
	
	float DelayTimer = 0.0f;
	boolean GameLoaded = false;
	int TimesRendered = 0;
	
	/**
	 * Empty, so touches cannot skip the splash.
	 */
	public void InputRPGSplashMenu(int positionx, int positiony)
	{
	}
	
	public void OnEnterRPGSplashMenu()
	{
		MyApp._state = Common.States.kState_RPGSplashMenu;

		MyApp._lastTime = SystemClock.uptimeMillis();
		
		// Cleared to -1 so the hand-over check in RenderRPGSplashMenu cannot fire until the timer
		// has expired and set it to 0.
		MyApp.PressedMenu = -1;	 

		GameLoaded = false;
		
		DelayTimer = 3.0f;
	}
	
	public void OnLeaveRPGSplashMenu() 
	{
		MyApp.DeleteTexture(Common.Textures.kTexture_Splash.ordinal());
		
		LoadGame();
	}
	
	/**
	 * The GameLoaded flag makes repeat calls harmless, so both the render loop and
	 * OnLeaveRPGSplashMenu can call this.
	 */
	public void LoadGame()
	{
		if(!GameLoaded)
		{			
			MyApp.LoadTextures();
			MyApp.LoadSounds();
			GameLoaded = true;
		}
	}
	
	void RenderRPGSplashMenu() 
	{  
		
		// compute delta time
        long time = SystemClock.uptimeMillis();
		// Milliseconds converted to seconds, e.g. 16 ms gives 0.016.
		float dTime = (float)(time - MyApp._lastTime) / 1000.0f;
		MyApp._lastTime = time;
		
		if(MyApp.FadeFinished)
		{	
			if(MyApp.PressedMenu == 0)
			{
				MyApp.FadeFinished = false;
				OnLeaveRPGSplashMenu();			
				MyApp.MyMainMenu.OnEnterMainMenu();
				return;
			}				
		}
		
		// At about 0.016 s per frame, the 3.0 s delay crosses below zero after roughly 188 frames.
		if(DelayTimer > 0.0f)
		{
			DelayTimer -= dTime;
			if(DelayTimer < 0.0f)
			{
				MyApp.FadeOut();
				MyApp.PressedMenu = 0;				
			}
		}
		 		
		MyApp.Mygl.glDisable(GL10.GL_BLEND);
		
		MyApp._textures[Common.Textures.kTexture_Splash.ordinal()].drawInRect(0, 0, 768, 1024);
				
		 MyApp.UpdateFade(dTime);
		 // Load the game assets once the splash has been shown for a few frames
		 TimesRendered++;
		 // TimesRendered is never reset, so after the sixth frame ever drawn, every frame calls
		 // LoadGame.
		 if(TimesRendered > 5)
			 LoadGame();
	}
}
