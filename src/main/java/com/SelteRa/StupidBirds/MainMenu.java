/*
 * Shows the title screen with three buttons over small birds that launch from alternating sides in
 * arcs. RenderMainMenu spawns a bird whenever TimeToEnemy drops below zero, then re-arms it to two
 * seconds, into a pool of 20 slots. It acts on the button chosen in InputMainMenu once the
 * fade-out finishes, then draws the background, birds, logo and buttons. Button 0 leaves the menu
 * and enters the game selected by Run.CurrentGame with instructions shown; button 1 calls
 * showGameCircle when Run.agsClient exists; button 2 stops the music and opens a web page.
 * OnEnterMainMenu loads the textures and creates looping music only if no player exists.
 */
package com.SelteRa.StupidBirds;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;

import javax.microedition.khronos.opengles.GL10;

public class MainMenu {
	
	/**
	 * Seconds until the next bird; starting at zero, a bird spawns on the first frame with any
	 * elapsed time.
	 */
	public static float TimeToEnemy = 0;
	public static int MaxShots = 20;
	public static int MaxFruit = 20;
	public static float[] BirdShotX = new float[MaxShots];
	public static float[] BirdShotY = new float[MaxShots];

	public static float[] BirdShotVX = new float[MaxShots];
	public static float[] BirdShotVY = new float[MaxShots];

	/**
	 * Cycles through 0..15 to alternate between two wing frames.
	 */
	public static float[] BirdShotAnim = new float[MaxShots];

	public static boolean[] BirdShotValid = new boolean[MaxShots];
	
	
	void ClearBirdShots() {
		for (int i=0; i<MaxShots;i++) {
			BirdShotValid[i] = false;
		}
	}
	
	
	/**
	 * Returns the first unused slot, or -1 when all are in use, in which case AddShot spawns
	 * nothing.
	 */
	int FindFreeShot() {
		for (int i=0; i<MaxShots;i++) {
			if (!BirdShotValid[i])
				return i;
		}
		return -1;
	}
	
	void AddShot() {
		int freeshot = FindFreeShot();
		
		if (freeshot != -1) {
		
			// Even odds of starting at x = 0 moving right or at x = 700 moving left; every bird
			// starts at the bottom, y = 960, heading up.
			if (MyApp.RANDOM.nextInt(100) < 50) {
				BirdShotX[freeshot] = 0;
				BirdShotVX[freeshot] = 1;
			} else {
				BirdShotX[freeshot] = 700;
				BirdShotVX[freeshot] = -1;
			}
			
			BirdShotY[freeshot] = 960;
			BirdShotVY[freeshot] = -9;
			
			BirdShotValid[freeshot] = true;
			BirdShotAnim[freeshot] = 0;
		}
	}
	
	void MoveShots(float dTime) {
		for (int i=0; i<MaxShots;i++) {
			
			if (BirdShotValid[i]) {
				
				// Velocities are scaled by 80: vx of ±1 is 80 px/s, and the initial vy of -9 is
				// 720 px/s upward. Adding 4 per second stops the climb after 2.25 s.
				BirdShotX[i] += BirdShotVX[i] * dTime * 80.0f;
				BirdShotY[i] += BirdShotVY[i] * dTime * 80.0f;
				
				BirdShotVY[i] += 4.0f * dTime;
				
				BirdShotAnim[i] += 100.0f * dTime;
				
				if (BirdShotAnim[i] > 15) {
					BirdShotAnim[i] -= 15;
				}
				
				// Slots are freed only by leaving past the sides; crossing from 0 to 754 at 80
				// px/s takes about 9.4 s, so with one spawn every 2 s about five birds are alive
				// at once.
				if (BirdShotX[i] < -80) {
					BirdShotValid[i] = false;				}
				
				if (BirdShotX[i] > 754) {
					BirdShotValid[i] = false;				}
				
			}
		}
		
	}
	
	void DrawShots() {
		for (int i=0; i<MaxShots;i++) {
			if (BirdShotValid[i]) {
				
				// Leftward birds use the G sprites. The frame flips when the cycle passes 8, and
				// at 100 per second a full 15-step cycle lasts 0.15 s.
				if  (BirdShotVX[i] < 0) {
				
					if (BirdShotAnim[i] > 8) {
						MyApp._textures[Common.Textures.kTexture_SmallBird2G.ordinal()].drawAtPoint((int)BirdShotX[i], (int)BirdShotY[i]);
					} else {
						MyApp._textures[Common.Textures.kTexture_SmallBirdG.ordinal()].drawAtPoint((int)BirdShotX[i], (int)BirdShotY[i]);
					}
					
				} else {
					if (BirdShotAnim[i] > 8) {
						MyApp._textures[Common.Textures.kTexture_SmallBird2.ordinal()].drawAtPoint((int)BirdShotX[i], (int)BirdShotY[i]);
					} else {
						MyApp._textures[Common.Textures.kTexture_SmallBird.ordinal()].drawAtPoint((int)BirdShotX[i], (int)BirdShotY[i]);
					}
				}
				
			}
		}
	}
	
	
	/**
	 * Ids 0, 1 and 2 are stacked 170 px apart from y = 300 and match RenderMainMenu's switch
	 * cases.
	 */
	public void MakeMainMenuButtons() {
		
		MyApp.Buttons.RemoveAllButtons();
		
		int x = 320;
		int y = 480 - 180;
		
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_MainButton1.ordinal(), Common.Textures.kTexture_MainButton1.ordinal(),
				x, y, 0);
		
		y += 170;
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_MainButton2.ordinal(), Common.Textures.kTexture_MainButton2.ordinal(),
				x, y, 1);
		
		y += 170;
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_MainButton3.ordinal(), Common.Textures.kTexture_MainButton3.ordinal(),
				x, y, 2);
		
		
		MyApp.RecreateButtons = false;
		
		
	}
	
	public void OnEnterMainMenu() {
		
		
		MyApp._state = Common.States.kState_MainMenu;
			
		
		MyApp.LoadTexture(Common.Textures.kTexture_MainMenuBack.ordinal(), R.drawable.mainmenu);
		MyApp.LoadTexture(Common.Textures.kTexture_TitleLogo.ordinal(), R.drawable.titlelogo);
		MyApp.LoadTexture(Common.Textures.kTexture_MainButton1.ordinal(), R.drawable.playbutton);
		MyApp.LoadTexture(Common.Textures.kTexture_MainButton2.ordinal(), R.drawable.leaderboards);
		MyApp.LoadTexture(Common.Textures.kTexture_MainButton3.ordinal(), R.drawable.moregames);
		
		
		
		MakeMainMenuButtons();
		
		MyApp.RecreateButtons = false;
		
		// Resets the frame clock so the first dTime skips time spent elsewhere.
		MyApp._lastTime = SystemClock.uptimeMillis();
		
		MyApp.PressedMenu = -1;
		MyApp.FadeIn();
		
		MyApp.MusicVolume = 0.125f;
		MyApp.SoundVolume = 1.0f;
		
		// An existing player is kept, so music already playing is not restarted.
		if (MyApp.mediaPlayer == null )
        {
        	MyApp.mediaPlayer = MediaPlayer.create(MyApp.context, R.raw.music1);
			if (MyApp.mediaPlayer != null)
            {
				MyApp.mediaPlayer.setLooping(true);
	            MyApp.mediaPlayer.setVolume(MyApp.MusicVolume, MyApp.MusicVolume);
	            MyApp.mediaPlayer.start();
            }
        }
		
			
	}
		
	public void OnLeaveMainMenu() {
		
		MyApp.Buttons.RemoveAllButtons();
		
		//Release Resources
		MyApp.DeleteTexture(Common.Textures.kTexture_MainMenuBack.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_TitleLogo.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_MainButton1.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_MainButton2.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_MainButton3.ordinal());
		
	}
	
	void RenderMainMenu() {
		
		
		long time = SystemClock.uptimeMillis();
		float dTime = (float) (time - MyApp._lastTime) / 1000.0f;
		MyApp._lastTime = time;
		
		TimeToEnemy -= dTime;
		if (TimeToEnemy < 0) {
			TimeToEnemy = 2;
			AddShot();
		}
		
		
		
		if (MyApp.RecreateButtons == true) {
			MakeMainMenuButtons();
			
		}
		
		// The deferred action runs once, after the fade-out that InputMainMenu started.
		if (MyApp.FadeFinished) {
			MyApp.FadeFinished = false;
			
			switch(MyApp.PressedMenu) {
				case 0: // Begin Game
				{
					MyApp.MyMainMenu.OnLeaveMainMenu();
					
					MyApp.ShowingInstructions = true;
					
					// Run.CurrentGame selects which game's enter method runs.
					switch(Run.CurrentGame) {
					case 0:
						MyApp.MyLesson0.OnEnterLesson0();
						return;
						
					case 1:
						MyApp.MyLesson1.OnEnterLesson1();
						return;
						
					case 2:
						MyApp.MyLesson2.OnEnterLesson2();
						return;
						
					case 3:
						MyApp.MyLesson3.OnEnterLesson3();
						return;
						
					case 4:
						MyApp.MyLesson4.OnEnterLesson4();
						return;
						
					case 5:
						MyApp.MyLesson5.OnEnterLesson5();
						return;
						
					case 6:
						MyApp.MyLesson6.OnEnterLesson6();
						return;
						
					case 7:
						MyApp.MyLesson7.OnEnterLesson7();
						return;
					}
					
					
					return;
				}
				
				case 1: // Leaderboards
				{
					
					if (Run.agsClient != null) {
						Run.agsClient.showGameCircle(null);
					}
					return;
				}
				
				case 2: // More Games
				{
					
					//Stop Music
					if (MyApp.mediaPlayer != null) {
						MyApp.mediaPlayer.stop();
						MyApp.mediaPlayer.release();
						MyApp.mediaPlayer = null;
					}
					
					// Button 2 stops the music and opens this page through a new-task view intent.
					Uri uriUrl = Uri.parse( "http://www.studio.example/" );
					 Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
					 launchBrowser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					  MyApp.context.startActivity(launchBrowser);
					return;
				}
				
				
			}
		}
	
		//Show Main Menu
		
		MyApp.Mygl.glDisable(GL10.GL_BLEND);
		MyApp._textures[Common.Textures.kTexture_MainMenuBack.ordinal()].drawInRect(0, 0, 640, 960);
		MyApp.Mygl.glEnable(GL10.GL_BLEND);
		
		
		MoveShots(dTime);
		DrawShots();
		
		MyApp._textures[Common.Textures.kTexture_TitleLogo.ordinal()].drawAtPoint(320, 80);
	
	      
		
		
		//Draw Menu Buttons
		MyApp.Buttons.Draw();
		
		//Update Fading

		MyApp.UpdateFade(dTime);
		
		//Update Button
		MyApp.Buttons.Update(dTime);
		
	}
	
	/**
	 * Ignores touches while fading. A selected button plays a sound and fades out, and
	 * RenderMainMenu carries out the action. The selection is then cleared.
	 */
	void InputMainMenu(int positionx, int positiony) {
		
	
		

		if (MyApp.Fading)
			return;
		
		MyApp.PressedMenu = MyApp.Buttons.SelectedButton;
		if (MyApp.PressedMenu  != -1) {
			MyApp.SoundEngine.playSound(Common.Sounds.kSound_Menu.ordinal());
			MyApp.FadeOut();
		}
		MyApp.Buttons.SelectedButton = -1;
			
	}

}
