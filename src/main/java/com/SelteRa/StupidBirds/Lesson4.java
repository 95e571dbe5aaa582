/*
 * Runs an underwater level in which the bird dives while the background scrolls, dodges fish, and
 * on its first fish collision flips round and rises, eating the fish it touches for points until
 * it passes the top of the screen and a game-over menu appears. RenderLesson4 is the per-frame
 * driver: it measures elapsed time, smooths the accelerometer, moves the bird, spawns fish on a
 * timer, acts on menu choices once a fade ends, then draws everything. Fish live in parallel
 * static arrays indexed by slot, with EnemyValid marking live slots. OnEnterLesson4 must run
 * before rendering to load textures and reset state, and OnLeaveLesson4 frees them before another
 * level starts.
 */
package com.SelteRa.StupidBirds;

import javax.microedition.khronos.opengles.GL10;

import android.media.MediaPlayer;
import android.os.SystemClock;

import com.SelteRa.StupidBirds.Common.Sounds;
import com.SelteRa.StupidBirds.Common.States;
import com.SelteRa.StupidBirds.Common.Textures;

public class Lesson4 {

	/**
	 * Gates all horizontal and scroll movement in MoveBird; OnEnterLesson4 sets it to true.
	 */
	static boolean Flying				= true;
	/**
	 * Seconds until the next spawn wave; RenderLesson4 counts it down only while no instructions,
	 * game-over menu or top-reached state is showing.
	 */
	public static float TimeToEnemy;
	
	public static int MaxShots			= 20;
	public static int MaxEnemy			= 20;

	/**
	 * True during the downward phase; the first collision clears it and sets Turning, and AddEnemy
	 * spawns nothing while Turning is set.
	 */
	public static boolean Diving		= true;
	public static boolean Turning	= false;
	
	public static float[] BirdShotX			= new float[MaxShots];
	public static float[] BirdShotY			= new float[MaxShots];
	public static float[] BirdShotVX		= new float[MaxShots];
	public static float[] BirdShotVY		= new float[MaxShots];
	public static boolean[] BirdShotValid	= new boolean[MaxShots];
	
	/**
	 * Slot i is live only while EnemyValid[i]; velocities are per second and are scaled by dTime
	 * in MoveEnemy, and EnemyType (0 to 3) is an offset from kTexture_Enemy1.
	 */
	public static float[] EnemyX			= new float[MaxEnemy];
	public static float[] EnemyY			= new float[MaxEnemy];
	public static float[] EnemyVX			= new float[MaxEnemy];
	public static float[] EnemyVY			= new float[MaxEnemy];
	public static int[] EnemyType			= new int[MaxEnemy];
	public static boolean[] EnemyValid		= new boolean[MaxEnemy];
	
	/**
	 * Rotation in degrees about the z axis: 90 while diving, rising to 270 during the turn.
	 */
	public static float BirdRot = 90;
	
	void ClearEnemy() {
		for (int i=0; i<MaxEnemy; i++) EnemyValid[i] = false;		
	}

	/**
	 * Returns the lowest free slot, or -1 when all MaxEnemy slots are live.
	 */
	int FindFreeEnemy() {
		for (int i=0; i<MaxEnemy; i++) {
			if (!EnemyValid[i]) return i;
		}
		return -1;
	}

	void AddEnemy() {		
		int freeslot = FindFreeEnemy();
		if (Turning) return;
		if (freeslot == -1) return;	
		// Spawn x is 0 to 639; while diving (FlySpeed positive) fish start at y 1024 below the
		// screen, otherwise at y from -263 to -64 above it.
		EnemyX[freeslot] = MyApp.RANDOM.nextInt(640);
		if (MyApp.FlySpeed > 0) {
			EnemyY[freeslot] = 1024;
		} else {
			EnemyY[freeslot] = -64 - MyApp.RANDOM.nextInt(200);
		}
		EnemyVX[freeslot] = MyApp.RANDOM.nextInt(50) - 25;
		// Fish move against the scroll: FlySpeed 300 gives -225 per second (upward), and FlySpeed
		// -600 after the turn gives 450 (downward).
		EnemyVY[freeslot] = -MyApp.FlySpeed * 0.75f;
		EnemyValid[freeslot] = true;
		// Types 0 and 1 (the first two fish textures) appear while diving, and types 2 and 3
		// afterwards.
		if (Diving) {
			EnemyType[freeslot] =  MyApp.RANDOM.nextInt(2);
		} else {
			EnemyType[freeslot] = MyApp.RANDOM.nextInt(2) + 2;
		}
	}

	void MoveEnemy(float dTime) {
		// Bird hit box is 70x70 centred on the bird; each fish box below is 80x80.
		int bx1 = MyApp.BirdPosX - 35;
		int by1 = MyApp.BirdPosY - 35;
		int bx2 = MyApp.BirdPosX + 35;
		int by2 = MyApp.BirdPosY + 35;
		for (int i=0; i<MaxEnemy; i++) {
			if (EnemyValid[i]) {
				EnemyX[i] += EnemyVX[i] * dTime;
				EnemyY[i] += EnemyVY[i] * dTime;
				// Cull limits sit just beyond both spawn ranges (-263 and 1024), so fresh spawns
				// are not removed.
				if (EnemyY[i] < -270) EnemyValid[i] = false;
				if (EnemyY[i] > 1100) EnemyValid[i] = false;
				
				int x1 = (int) EnemyX[i] - 40;
				int y1 = (int) EnemyY[i] - 40;
				int x2 = (int) EnemyX[i] + 40;
				int y2 = (int) EnemyY[i] + 40;
				if (MyApp.BoxesIntersect(bx1, by1, bx2, by2, x1, y1, x2, y2)) {
					// A hit while diving ends the dive, starts the turn and clears every fish, so
					// the rest of this loop finds no live slots.
					if (Diving) {
						Diving = false;
						Turning = true;
						ClearEnemy();
						MyApp.SoundEngine.playSound(Sounds.kSound_UnderwaterHurt.ordinal());
					} else {
						MyApp.SoundEngine.playSound(Sounds.kSound_EatFish.ordinal());
						EnemyValid[i] = false;
						MyApp.Score++;
					}					
				}
			}
		}
	}

	void DrawEnemy() {
		for (int i=0; i<MaxEnemy; i++) {
			// The texture index adds the type to kTexture_Enemy1, which relies on the four fish
			// textures being adjacent in Textures.
			if (EnemyValid[i]) MyApp._textures[Textures.kTexture_Enemy1.ordinal() + EnemyType[i]].drawAtPoint( (int) EnemyX[i], (int) EnemyY[i] );
		}		
	}
	
	void CreateBubble(int x, int y) {
		for (int i=0; i<1; i++) {
			int vx = 50;
			// The single bubble drifts right at 50 and vertically at minus half of FlySpeed.
			int vy = -(int)(MyApp.FlySpeed * 0.5f);
			
			Particle p = MyApp.Particles.CreateParticle(Textures.kTexture_Bubble.ordinal(), x, y, vx, vy);
			p.Scale = 0.75f;
			p.ScaleSpeed = 0;
			p.Rotation = 0;
		}
	}
	
	void MakeLesson4InstructionsButtons() {
		MyApp.Buttons.RemoveAllButtons();
		
		int posx = 320;
		int posy = 630;
		// Id 6 is the OK button, which InputLesson4 handles without a fade.
		MyApp.Buttons.CreateButton(Textures.kTexture_OK.ordinal(), Textures.kTexture_OK.ordinal(), posx, posy, 6 );
	}
	
	/**
	 * Ids 2, 1 and 0 map to the RenderLesson4 switch cases: go to lesson 5, restart this level,
	 * and return to the main menu.
	 */
	void MakeGameOverButtons() {
		MyApp.Buttons.RemoveAllButtons();
		
		int posx = 320;
		int posy = 280;
		MyApp.Buttons.CreateButton(Textures.kTexture_Continue.ordinal(), Textures.kTexture_Continue.ordinal(), posx, posy, 2 );
		
		posx = 320;
		posy = 480;
		MyApp.Buttons.CreateButton(Textures.kTexture_Retry.ordinal(), Textures.kTexture_Retry.ordinal(), posx, posy, 1 );
		
		posx = 320;
		posy = 680;
		MyApp.Buttons.CreateButton(Textures.kTexture_Quit.ordinal(), Textures.kTexture_Quit.ordinal(), posx, posy, 0 );
		
		Run.CurrentGame = 5;
	}	

	
	/**
	 * Id 6 dismisses the instructions at once; any other pressed id plays a sound and starts a
	 * fade-out, and RenderLesson4 performs the action once FadeFinished is set.
	 */
	void InputLesson4(int positionx, int positiony) {
		if (MyApp.Fading) return;
		MyApp.PressedMenu = MyApp.Buttons.SelectedButton;
		MyApp.LastTouchY = positiony;
		if (MyApp.PressedMenu == 6) {
			MyApp.Buttons.RemoveAllButtons();
			MyApp.ShowingInstructions = false;
		} else {
			if (MyApp.PressedMenu != -1) {
				MyApp.SoundEngine.playSound(Sounds.kSound_Menu.ordinal());
				MyApp.FadeOut();
			}
			MyApp.Buttons.SelectedButton = -1;
		}
	}
	
	
	void OnEnterLesson4() {		
		MyApp._state = States.kState_Lesson4;
		
		MyApp.CameraPositionX = 0;
		MyApp.CameraPositionY = 0;
		
		long time = SystemClock.uptimeMillis();
		MyApp._lastTime = time;
		
		MyApp.LoadTexture(Textures.kTexture_Background.ordinal(), R.drawable.underwater);
		MyApp.LoadTexture(Textures.kTexture_AboveWater.ordinal(), R.drawable.abovewater);
		MyApp.LoadTexture(Textures.kTexture_Instructions.ordinal(), R.drawable.lesson4instructions);
		MyApp.LoadTexture(Textures.kTexture_Bubble.ordinal(), R.drawable.bubble);
		MyApp.LoadTexture(Textures.kTexture_Enemy1.ordinal(), R.drawable.badfish1);
		MyApp.LoadTexture(Textures.kTexture_Enemy2.ordinal(), R.drawable.badfish2);
		MyApp.LoadTexture(Textures.kTexture_Enemy3.ordinal(), R.drawable.goodfish1);
		MyApp.LoadTexture(Textures.kTexture_Enemy4.ordinal(), R.drawable.goodfish2);
		
		MyApp.BirdPosX = 120;
		MyApp.BirdPosY = 160;
		MyApp.FlySpeed = 300;
		BirdRot = 90;
		
		Diving = true;
		Turning = false;
		
		Flying = true;
		
		MyApp.BackgroundOffset = 0;

		// Any previous player is released before music3 is created; MediaPlayer.create can return
		// null, hence the inner check.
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
			MyApp.mediaPlayer = MediaPlayer.create(MyApp.context, R.raw.music3);
			if (MyApp.mediaPlayer != null) {
				MyApp.mediaPlayer.setLooping(true);
				MyApp.mediaPlayer.setVolume(MyApp.MusicVolume, MyApp.MusicVolume);
				MyApp.mediaPlayer.start();
			}
		}
		
		MyApp.Score = 0;
		MyApp.ShowingGameOver = false;
		
		ClearEnemy();
				
		MyApp.PressedMenu = -1;
		// Resets the clock again after texture loading and music setup, so the first frame's dTime
		// does not include that work.
		MyApp._lastTime = SystemClock.uptimeMillis();
		MyApp.FadeIn();
		
		if (MyApp.ShowingInstructions) MakeLesson4InstructionsButtons();
	}
	
	
	void OnLeaveLesson4() {
		MyApp.Particles.RemoveAllParticles();
		MyApp.Buttons.RemoveAllButtons();
		MyApp.DeleteTexture(Textures.kTexture_Background.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_AboveWater.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_Bubble.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_Enemy1.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_Enemy2.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_Enemy3.ordinal());
		MyApp.DeleteTexture(Textures.kTexture_Enemy4.ordinal());	
		MyApp.DeleteTexture(Textures.kTexture_Instructions.ordinal());
	}

	
	void AnimateBird(float dTime) {
		if (MyApp.ShowingInstructions) return;
		
		// AnimationTime gains 100 per second and wraps at 30, so one flap takes about 0.3 s;
		// DrawBird shows the second frame above 15.
		MyApp.AnimationTime += 100.0f * dTime;
		
		if (MyApp.AnimationTime > 30) {
			MyApp.AnimationTime -= 30;
			
			// One bubble is emitted per wrap once the background has scrolled past 640.
			if (MyApp.BackgroundOffset > 640) {
				CreateBubble(MyApp.BirdPosX, MyApp.BirdPosY);
			}			
		}
	}
	
	
	void DrawBird() {
		if (MyApp.ShowingInstructions) return;
		
		MyApp.Mygl.glPushMatrix();
		MyApp.Mygl.glTranslatef(MyApp.BirdPosX, MyApp.BirdPosY, 0.0f);
		MyApp.Mygl.glRotatef(BirdRot, 0.0f, 0.0f, 1.0f);
		if (MyApp.AnimationTime > 15) MyApp._textures[Textures.kTexture_SmallBird2.ordinal()].drawAtPoint(0, 0);
		else MyApp._textures[Textures.kTexture_SmallBird.ordinal()].drawAtPoint(0, 0);		
		MyApp.Mygl.glPopMatrix();
	}

	
	void MoveBird(float dTime) {
		if (MyApp.ShowingInstructions) return;
		
		// The turn raises BirdRot 100 degrees per second, so 90 to 270 takes 1.8 s while BirdPosY
		// moves from 160 to 700; FlySpeed -600 then reverses the scroll.
		if ((!Diving) && Turning) {
			BirdRot += 100.0f * dTime;
			if (BirdRot > 270) {
				BirdRot = 270;
				Turning = false;
				MyApp.FlySpeed = -600;
			}
			MyApp.BirdPosY = 160 + (int) ((BirdRot-90.0f) * 3.0f);
		}		
		
		if (Flying) {			
			AnimateBird(dTime);
			
			// Tilt moves the bird 1500 units per second per unit of smoothed x acceleration,
			// clamped to 64..600.
			MyApp.BirdPosX += Run._GameAccelerometer[0] * 1500 * dTime;		
			if (MyApp.BirdPosX < 64) MyApp.BirdPosX = 64;
			if (MyApp.BirdPosX > 600) MyApp.BirdPosX = 600;
			
			MyApp.BackgroundOffset += MyApp.FlySpeed * dTime * 0.75f;
			// Once the scroll is back at 0, the bird itself rises at FlySpeed*0.75 (-450 per
			// second); crossing y 0 shows the menu once, guarded by ShowingGameOver, and reports
			// only a positive score.
			if (MyApp.BackgroundOffset < 0) {
				MyApp.BackgroundOffset = 0;
				
				MyApp.BirdPosY += MyApp.FlySpeed * dTime *0.75f;
				if (MyApp.BirdPosY < 0 && !MyApp.ShowingGameOver) {		
					if (MyApp.Score > 0) Run.ReportScore(MyApp.Score, "Lesson4");				
					
					MyApp.ShowingGameOver = true;
					MakeGameOverButtons();
				}
			}
		}		
	}

	
	void RenderLesson4() {
        
        long time = SystemClock.uptimeMillis();
        float dTime = (time - MyApp._lastTime) / 1000.0f;
        // A backwards clock would give negative movement, so dTime is clamped to 0.
        if (dTime < 0) dTime = 0;
        MyApp._lastTime = time;
                
    	// Low-pass filter keeping 80% of the old value and 20% of the new sample, which damps
    	// jitter in the tilt steering.
    	Run._GameAccelerometer[0] = Run._GameAccelerometer[0] * 0.8f + Run._accelerometer[0] * 0.2f;
        Run._GameAccelerometer[1] = Run._GameAccelerometer[1] * 0.8f + Run._accelerometer[1] * 0.2f;
        Run._GameAccelerometer[2] = Run._GameAccelerometer[2] * 0.8f + Run._accelerometer[2] * 0.2f;
        
        MoveBird(dTime);
        
		boolean ReachedTop = false;
		// Spawning stops when the ascending bird is within 1000 of the surface; while diving
		// FlySpeed is positive, so this is false.
		if ((MyApp.BackgroundOffset <= 1000) && (MyApp.FlySpeed < 0)) ReachedTop = true;
		
		if ((!MyApp.ShowingInstructions) && (!MyApp.ShowingGameOver) && (!ReachedTop)) TimeToEnemy -= dTime;
		if (TimeToEnemy < 0) {
			// The wave interval shrinks with depth (offset 20000 gives 1.0 s) down to a 0.015 s
			// floor; each of the three AddEnemy calls may add nothing if slots are full or the
			// bird is turning.
			TimeToEnemy = 2.0f - (MyApp.BackgroundOffset / 20000.0f);
			if (TimeToEnemy < 0.015f) TimeToEnemy = 0.015f;
			AddEnemy();
			AddEnemy();
			AddEnemy();
		}
		
		MyApp.Touches.CheckTouches();
		
		if (MyApp.FadeFinished) {
			MyApp.FadeFinished = false; 
			// Each case returns at once because OnLeaveLesson4 has deleted the textures the
			// drawing below would use.
			switch (MyApp.PressedMenu) {
				case 0:
					OnLeaveLesson4();
					if (MyApp.mediaPlayer != null)
					{
						MyApp.mediaPlayer.stop();
						MyApp.mediaPlayer.release();
						MyApp.mediaPlayer = null;
					}
					MyApp.MyMainMenu.OnEnterMainMenu();
					return;
				case 1:
					OnLeaveLesson4();
					MyApp.MyLesson4.OnEnterLesson4();
					return;
				case 2:
					OnLeaveLesson4();
					MyApp.ShowingInstructions = true;
					MyApp.MyLesson5.OnEnterLesson5();
					return;
				default:
					break;
			}
		}
		
		
        // Scroll offset as a fraction of the 960-unit screen height.
        float uoffset = MyApp.BackgroundOffset / 960.0f;        
                
        // The background is drawn opaque, then premultiplied-alpha blending (ONE,
        // ONE_MINUS_SRC_ALPHA) is set for the sprites.
        MyApp.Mygl.glDisable(GL10.GL_BLEND);
        MyApp._textures[Textures.kTexture_Background.ordinal()].drawInRectVertScroll(0, 0, 640, 960, uoffset);
        MyApp.Mygl.glEnable(GL10.GL_BLEND);
        MyApp.Mygl.glBlendFunc (GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        
        // The surface image moves up as the offset grows and scrolls off once the dive is deep.
        MyApp._textures[Textures.kTexture_AboveWater.ordinal()].drawAtPoint(320, 480 - (int)MyApp.BackgroundOffset - 3);
                
        if (!MyApp.ShowingGameOver) DrawBird();
		
		// Collisions use the bird position MoveBird set earlier in this frame.
		MoveEnemy(dTime);
        DrawEnemy();	
		
		MyApp.Particles.Update(dTime);
		MyApp.Particles.Draw();
		
		String s1 = String.format("Score: %d", MyApp.Score);
		MyApp.GameFont.DrawString(240, 32, s1, 2.0f, 12.0f);
		
		if (MyApp.ShowingInstructions) MyApp._textures[Textures.kTexture_Instructions.ordinal()].drawAtPoint(320, 430);
			
		MyApp.Buttons.Update(dTime);
		MyApp.Buttons.Draw();
		MyApp.UpdateFade(dTime);		
	}
}
