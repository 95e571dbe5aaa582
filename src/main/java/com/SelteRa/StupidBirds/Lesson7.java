/*
 * Runs a tap-the-falling-notes round. Notes of four types fall at a speed set per round. A touch
 * near a note, inside a band above the bird, removes it, scores a point and triggers a bird call
 * and a particle splat. RenderLesson7 drives each frame: it counts down the round and bird timers,
 * acts on a menu choice once the fade ends, moves and draws notes, and starts the next round when
 * no notes remain. OnEnterLesson7 must run before rendering, since it loads the textures and
 * builds round 0; OnLeaveLesson7 deletes those textures.
 */
package com.SelteRa.StupidBirds;

import android.media.MediaPlayer;
import android.os.SystemClock;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class Lesson7 {
	
	/**
	 * Seconds of countdown before notes move or can be hit; while positive the round banner is
	 * drawn.
	 */
	public static float RoundTime = 1.0f;
	public static int RoundNumber = 0;
	
	/**
	 * Sizes every per-note array, so EnemyInRound is capped to it.
	 */
	public static int MaxEnemy = 200;
	public static int EnemyInRound = 100;
	
	public static float MoveSpeed = 1200.0f;
	/**
	 * Both timers are counted down in RenderLesson7: a positive BirdOpenTime shows the open-bird
	 * sprite, and BirdDeadTime crossing zero brings up game over.
	 */
	public static float BirdOpenTime = 0.0f;
	public static float BirdDeadTime = 0.0f;
	
	public static float[] EnemyX = new float[MaxEnemy];
	public static float[] EnemyY = new float[MaxEnemy];
	public static float[] EnemyVX = new float[MaxEnemy];
	public static float[] EnemyVY = new float[MaxEnemy];
	
	public static int[] EnemyType = new int[MaxEnemy];
	public static boolean[] EnemyValid = new boolean[MaxEnemy];
	
	/**
	 * Decremented only by hits; a note falling past the bottom ends the game rather than lowering
	 * this count.
	 */
	public static int NumNotesLeft;
	/**
	 * Carries a hit position from input to the next frame, which spawns the particles.
	 */
	public static boolean MakeSplat = false;
	public static int SplatX;
	public static int SplatY;
	
	public static float NoteSpeed = 200.0f;
	
	void MakeNoteList() {
		
		ArrayList<Integer> numbers= new ArrayList<Integer>();
		while(numbers.size() < 4) {
		     Integer random = MyApp.RANDOM.nextInt(4);
		     if(!numbers.contains(random)) {
		        numbers.add(random);
		     }
		}
		
	
		// The round grows by five notes: round 0 has 10, round 3 has 25, and the cap of 200 is
		// reached at round 38.
		EnemyInRound = 5 * RoundNumber + 10;
		
		if (EnemyInRound > MaxEnemy) {
			EnemyInRound = MaxEnemy;
		}
		NumNotesLeft = EnemyInRound;
		
		// Pixels per second: 200 in round 0, 260 in round 2.
		NoteSpeed = 200 + 30 * RoundNumber;
		
		// Notes start stacked above the screen, each 100 to 299 px above the previous; the first
		// lands between -200 and -399, so they arrive one after another.
		int ypos = -100;
		
		for (int i=0; i<EnemyInRound; i++) {
			ypos -= MyApp.RANDOM.nextInt(200);
			
			ypos -= 100;
			
			EnemyType[i] = MyApp.RANDOM.nextInt(4);
			// Type picks the column: types 0..3 give x = 220, 320, 420, 520.
			EnemyX[i] = 220 + EnemyType[i] * 100;
			EnemyY[i] = ypos;
			EnemyVX[i] = 0.0f;
			EnemyVY[i] = NoteSpeed;
			EnemyValid[i] = true;
		}
		
		
	
	}
	

	/**
	 * Clears all MaxEnemy slots, not just the current round's.
	 */
	void ClearEnemy() {
		for (int i=0; i<MaxEnemy;i++) {
			EnemyValid[i] = false;
		}
		NumNotesLeft = 0;
	}
	

	
	/**
	 * Advances each live note by velocity times dTime seconds. A note whose y passes 840 ends the
	 * game: it starts the one-second death timer and plays the death sound, and RenderLesson7
	 * stops moving notes while that timer runs.
	 */
	void MoveEnemy(float dTime) {
		
		for (int i=0; i<EnemyInRound; i++) {
			
			if (EnemyValid[i]) {
				EnemyX[i] += EnemyVX[i] * dTime;
				EnemyY[i] += EnemyVY[i] * dTime;
				
				if (EnemyY[i] > 960  - 120) {
					EnemyValid[i] = false;
					BirdDeadTime = 1.0f;
					BirdOpenTime = 1.0f;
					
					MyApp.SoundEngine.playSound(Common.Sounds.kSound_Die.ordinal());
					
				}
			}
		}
		
	}
	
	
	void DrawEnemy() {
		
		for (int i=0; i<EnemyInRound; i++) {
			
			if (EnemyValid[i]) {
				// For each type to show its own texture, the NoteList1..4 constants must be
				// consecutive.
				MyApp._textures[Common.Textures.kTexture_NoteList1.ordinal()+EnemyType[i]].drawAtPointColor((int)EnemyX[i], (int)EnemyY[i], 255, 255, 255, 255, 1.2f);
			}
		}
		
	}
	
	/**
	 * Spawns ten particles at (x, y), each with velocity components in -150..149, rotation in
	 * -25..24 and a fixed scale of 0.25.
	 */
	void CreateSplat(int x, int y) {
		
		for (int i=0;i<10;i++) {
				
			int vx = MyApp.RANDOM.nextInt(300) - 150;
			int vy = MyApp.RANDOM.nextInt(300) - 150;
			
				Particle p = MyApp.Particles.CreateParticle(Common.Textures.kTexture_Splat.ordinal(), x, y, vx, vy);
				p.Scale = 0.25f;
				p.ScaleSpeed = 0;
				p.Rotation = MyApp.RANDOM.nextInt(50)-25;
				
		}
		
	}
	
	/**
	 * A note is hit when the touch lies in the half-open 200x200 box centred on it. The first
	 * match in array order is taken and the method returns, so one touch removes at most one note.
	 * The call sound is BirdCall1 plus the type, so those four sounds must be consecutive.
	 */
	void CheckNotes(int positionx, int positiony) {
		
		for (int i=0; i<EnemyInRound; i++) {
			
			if (EnemyValid[i]) {
				
				int x1 = (int)EnemyX[i] - 100;
				int y1 = (int)EnemyY[i] - 100;
				
				int x2 = (int)EnemyX[i] + 100;
				int y2 = (int)EnemyY[i] + 100;
				
				if (positionx >= x1 && positionx < x2 && positiony >= y1 && positiony < y2) {
					int t = EnemyType[i];
					
					EnemyValid[i] = false;
					
					NumNotesLeft--;
					MyApp.Score++;
					
					
					MyApp.SoundEngine.playSound(Common.Sounds.kSound_BirdCall1.ordinal() + t);
					
					MakeSplat = true;
					SplatX = (int)EnemyX[i];
					SplatY = (int)EnemyY[i];
					
					// Opens the beak for an eighth of a second.
					BirdOpenTime = 0.125f;
					
					
					return; 
				}
			}
		}
		

	}
	
	
	
	void MakeLesson7InstructionsButtons() {
		MyApp.Buttons.RemoveAllButtons();
		
		int posx = 320;
		int posy = 630;
		
		// Id 6 is the value InputLesson7 treats as dismissing the instructions.
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_OK.ordinal(), Common.Textures.kTexture_OK.ordinal(),
				posx, posy, 6);
		
	}
	
	void MakeGameOverButtons() {
		
		MyApp.Buttons.RemoveAllButtons();
		
		int posx = 320;
		int posy = 280;
		
		// Ids 2, 1 and 0 map to Continue, Retry and Quit in RenderLesson7's switch once the fade
		// finishes.
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_Continue.ordinal(),
				Common.Textures.kTexture_Continue.ordinal(), posx, posy, 2);
		
		posx = 320;
		posy = 480;
		
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_Retry.ordinal(),
				Common.Textures.kTexture_Retry.ordinal(), posx, posy, 1);
		
		posx = 320;
		posy = 680;
		
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_Quit.ordinal(),
				Common.Textures.kTexture_Quit.ordinal(), posx, posy, 0);
		
		// Makes the menu's Play button enter game 0 next.
		Run.CurrentGame = 0;
	}
	
	
	/**
	 * Touches are ignored while fading. Button 6 closes the instructions at once. Any other button
	 * plays a sound and fades out, and RenderLesson7 performs the action afterwards. A touch on no
	 * button tests notes only after the countdown and with no overlay shown.
	 */
	void InputLesson7(int positionx, int positiony) {
		
		if (MyApp.Fading)
			return;
		
		MyApp.PressedMenu = MyApp.Buttons.SelectedButton;
		MyApp.LastTouchY = positiony;
		
		if (MyApp.PressedMenu == 6) {
			MyApp.Buttons.RemoveAllButtons();
			MyApp.ShowingInstructions = false;
		} else {
		 
			if (MyApp.PressedMenu  != -1) {
				MyApp.SoundEngine.playSound(Common.Sounds.kSound_Menu.ordinal());
				MyApp.FadeOut();
			}
			
		if (MyApp.PressedMenu  == -1) {
		
			if (MyApp.ShowingInstructions == false && MyApp.ShowingGameOver == false) {
				if (RoundTime <= 0.0f) {
					// Only touches in the band near the bird count as hits
					if (positiony > 640 && positiony < 810) {
							CheckNotes(positionx, positiony);
					}
				}
			} 
		}
		
		// Clears the selection so the next touch must pick a button again.
		MyApp.Buttons.SelectedButton = -1;
		}
		
	}
	

	
	void OnEnterLesson7() {
		MyApp._state = Common.States.kState_Lesson7;
		
		MyApp.CameraPositionX = 0;
		MyApp.CameraPositionY = 0;
		
		long time = SystemClock.uptimeMillis();
		// Resets the frame clock so the first dTime doesn't include time spent in the previous
		// state.
		MyApp._lastTime = time;
		
		MyApp.LoadTexture(Common.Textures.kTexture_MainMenuBack.ordinal(), R.drawable.songback);
		MyApp.LoadTexture(Common.Textures.kTexture_Instructions.ordinal(), R.drawable.lesson7instructions);
		
		MyApp.LoadTexture(Common.Textures.kTexture_NoteList1.ordinal(), R.drawable.note1);
		MyApp.LoadTexture(Common.Textures.kTexture_NoteList2.ordinal(), R.drawable.note2);
		MyApp.LoadTexture(Common.Textures.kTexture_NoteList3.ordinal(), R.drawable.note3);
		MyApp.LoadTexture(Common.Textures.kTexture_NoteList4.ordinal(), R.drawable.note4);

		MyApp.LoadTexture(Common.Textures.kTexture_Splat.ordinal(), R.drawable.star);	
		
		// Any previous player is stopped and released before this round's looping track starts; if
		// create returns null, the round plays without music.
		if (MyApp.mediaPlayer != null) {
			if (MyApp.mediaPlayer .isPlaying())
				MyApp.mediaPlayer.stop();
			MyApp.mediaPlayer.release();
			MyApp.mediaPlayer = null;
		}
		
		if (MyApp.mediaPlayer == null )
        {
        	MyApp.mediaPlayer = MediaPlayer.create(MyApp.context, R.raw.music3);
			if (MyApp.mediaPlayer != null)
            {
				MyApp.mediaPlayer.setLooping(true);
	            MyApp.mediaPlayer.setVolume(MyApp.MusicVolume, MyApp.MusicVolume);
	            MyApp.mediaPlayer.start();
            }
        }
			
		MyApp.BirdPosY = 520;
		MyApp.ShowingGameOver = false;
		MyApp.TimeUsed = 3000.0f;
		MyApp.Score = 0;
		
		// Three seconds of countdown before round 0's notes move.
		RoundTime = 3.0f;
		RoundNumber = 0;
		
		MakeNoteList();
		
		MyApp.PressedMenu = -1;
		MyApp.FadeIn();
		
		// The OK button exists only while instructions are shown, matching InputLesson7's check
		// for id 6.
		if (MyApp.ShowingInstructions) {
			MakeLesson7InstructionsButtons();
		}
			
	}
	
	/**
	 * Releases what OnEnterLesson7 loaded; music is left for the caller to handle.
	 */
	void OnLeaveLesson7() {
		MyApp.Particles.RemoveAllParticles();
		MyApp.Buttons.RemoveAllButtons();
		
		MyApp.DeleteTexture(Common.Textures.kTexture_MainMenuBack.ordinal());
		
		MyApp.DeleteTexture(Common.Textures.kTexture_NoteList1.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_NoteList2.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_NoteList3.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_NoteList4.ordinal());

		MyApp.DeleteTexture(Common.Textures.kTexture_Splat.ordinal());
		
		MyApp.DeleteTexture(Common.Textures.kTexture_Instructions.ordinal());
	}
	
	void RenderLesson7() {
		
		
		
		long time = SystemClock.uptimeMillis();
		// Elapsed seconds from uptime milliseconds; a negative gap is clamped to zero.
		float dTime = (float) (time - MyApp._lastTime) / 1000.0f;
		
		if (dTime < 0)
			dTime = 0;
		
		MyApp._lastTime = time;
		
		//Update the dTimes
		
		if (RoundTime > 0 && MyApp.ShowingInstructions == false)
			RoundTime -= dTime;
		
		if (BirdOpenTime > 0)
			BirdOpenTime -= dTime;
		
		// The game-over buttons and score report happen once, on the frame the death timer crosses
		// zero; a zero score isn't reported.
		if (BirdDeadTime > 0) {
			
			BirdDeadTime -= dTime;
			
			if (BirdDeadTime <= 0) {
				MyApp.ShowingGameOver = true;
				MakeGameOverButtons();
				
				if (MyApp.Score > 0) {
					Run.ReportScore(MyApp.Score, "Lesson7");
				}
				
			}
		}
		
		MyApp.Touches.CheckTouches();
		
		// FadeFinished is consumed once, and the choice made in InputLesson7 decides where to go;
		// each case returns before drawing.
		if (MyApp.FadeFinished) {
			MyApp.FadeFinished = false;
			
			switch(MyApp.PressedMenu) {
				case 0: // return to menu
				{
					
					OnLeaveLesson7();
					
					//Stop Music
					if (MyApp.mediaPlayer != null) {
						MyApp.mediaPlayer.stop();
						MyApp.mediaPlayer.release();
						MyApp.mediaPlayer = null;
					}
					
					
					MyApp.MyMainMenu.OnEnterMainMenu();
					return;
				}
				
				case 1: //Retry
				{
					
					OnLeaveLesson7();
					
					// Re-entering restarts the music and resets the score and rounds.
					MyApp.MyLesson7.OnEnterLesson7();
					return;
				}
				
				case 2: //Continue
				{
					
					OnLeaveLesson7();
					
					//Stop Music
					if (MyApp.mediaPlayer != null) {
						MyApp.mediaPlayer.stop();
						MyApp.mediaPlayer.release();
						MyApp.mediaPlayer = null;
					}
					
					
					MyApp.MyMainMenu.OnEnterMainMenu();
					return;
				}
			}
		}
		
		//Create Splats
		
		if (MakeSplat == true) {
			
			CreateSplat(SplatX, SplatY);
			MakeSplat = false;
		}
		
		
		//Draw Background
		
		MyApp.Mygl.glDisable(GL10.GL_BLEND);
		// The opaque 640x960 background is drawn with blending off, then blending is restored for
		// sprites.
		MyApp._textures[Common.Textures.kTexture_MainMenuBack.ordinal()].drawInRect(0, 0, 640, 960);
		MyApp.Mygl.glEnable(GL10.GL_BLEND);
		
		// Notes freeze during the countdown, the game-over screen and the death timer.
		if (RoundTime <= 0.0f && MyApp.ShowingGameOver == false && BirdDeadTime <= 0.0f) {
			MoveEnemy(dTime);
			
			DrawEnemy();
		}
		
		MyApp.Buttons.Draw();
			
		
		
		MyApp.Particles.Update(dTime);
		MyApp.Particles.Draw();
		
		//Check if Level is Over
		
		if (NumNotesLeft <= 0) {
			
			// All notes of the round were hit: advance the round and rebuild the list behind a
			// fresh countdown.
			RoundNumber++;
			RoundTime = 3.0f;
			MyApp.TimeUsed = 3000.0f;
			
			MakeNoteList();
			
		}
		
		
		String s2 = String.format("Score: %d", MyApp.Score);
		MyApp.GameFont.DrawString(30, 32, s2 , 2.0f, 12.0f);
		
		if (RoundTime > 0.0f && MyApp.ShowingGameOver == false) {
			String s1 = String.format("Round %d", RoundNumber+1);
			// Approximate text width at scale 4: "Round 1" has length 7, giving 288, so it starts
			// at x = 176.
			int sl = (s1.length()-1) * 12 * 4;
					
			MyApp.GameFont.DrawString(320 - sl/2, 200, s1, 4.0f, 12.0f);
		}
		
		if (MyApp.ShowingInstructions) {
			MyApp._textures[Common.Textures.kTexture_Instructions.ordinal()].drawAtPoint(320, 430);
		} else {
			// Draws the bird at a fixed spot, with the open sprite while BirdOpenTime is positive.
			if (BirdOpenTime > 0) {
				MyApp._textures[Common.Textures.kTexture_BirdOpen.ordinal()].drawAtPointColor(65, 750, 255, 255, 255, 255, 1.5f);
			} else {
				MyApp._textures[Common.Textures.kTexture_SmallBird.ordinal()].drawAtPointColor(65, 750, 255, 255, 255, 255, 1.5f);
			}
		}
		
		//Update Fading

		MyApp.UpdateFade(dTime);
		
		
		//Update Buttons
		MyApp.Buttons.Update(dTime);
		
	}
	
}
