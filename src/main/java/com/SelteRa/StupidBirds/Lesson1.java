package com.SelteRa.StupidBirds;

import android.media.MediaPlayer;
import android.os.SystemClock;

public class Lesson1 {
	
	public static float TreePosX[] = new float[4];		// We are using 4 Trees
	public static float TreePosY[] = new float[4];
	static int TreeDistance = 480;				// The Trees are at equal distances 480 pixels of each other

	static boolean Flying = true;	// are we still flying or are we dead?
	
	
	void MakeLesson1InstructionsButtons()
	{
		MyApp.Buttons.RemoveAllButtons();

		int posx = 320;
		int posy = 630;
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_OK.ordinal(), Common.Textures.kTexture_OK.ordinal(), posx, posy, 6);
	}
	
	void MakeGameOverButtons()
	{
		MyApp.Buttons.RemoveAllButtons();

		int posx = 320;
		int posy = 280;
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_Continue.ordinal(), Common.Textures.kTexture_Continue.ordinal(), posx, posy, 2);
		
		posx = 320;
		posy = 480;
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_Retry.ordinal(), Common.Textures.kTexture_Retry.ordinal(), posx, posy, 1);
		
		posx = 320;
		posy = 680;
		MyApp.Buttons.CreateButton(Common.Textures.kTexture_Quit.ordinal(), Common.Textures.kTexture_Quit.ordinal(), posx, posy, 0);
		
		Run.CurrentGame = 2;				// We are in Lesson 1 of the game
	}
	
	void MakeInitialTrees()
	{
		// Initialize the Trees each one TreeDistance pixels further than the previous one
		for (int i=0; i<4; ++i)
		{
			TreePosX[i] =  TreeDistance * i + 640;
			// The nextInt bound is exclusive, so the gap centre is 120..719.
			TreePosY[i] = MyApp.RANDOM.nextInt(600) + 120;	// Y-coordinate of the center of the trees between 120 and 720 pixels
		}
	}
	
	void MoveDeadBird(float dTime)
	{
		// Move the Dead Bird
		MyApp.BirdVelocityY += 15.0f * dTime;
		// Velocity grows by 15 per second, and the position moves by the whole velocity on every
		// frame.
		MyApp.BirdPosY += MyApp.BirdVelocityY;
		
		if (MyApp.BirdPosY > 1000)
		{
			// The dead bird has hit the ground
			MyApp.BirdPosY = 1000;				// we can't go any further
		
			// The ground is reached on many frames, so this flag builds the game-over buttons only
			// once.
			if (! MyApp.ShowingGameOver)
			{
				// Now we are ready to Show the Game Over Interface
				MyApp.ShowingGameOver = true;
				MakeGameOverButtons();
			}
		}
	}
	
	void MoveTrees(float dTime)
	{	
		for (int i=0; i<4; ++i)
		{
			// Move the trees to the left
			TreePosX[i] -= MyApp.FlySpeed * dTime;
			
			// A tree leaves at -64, half its 128-pixel width. Each tree that leaves adds a point
			// and 4 pixels per second of speed.
			if (TreePosX[i] < -64)
			{
				// The tree is no longer visible on the screen
				MyApp.Score += 1;		// We add 1 point to our score
				MyApp.FlySpeed += 4.f;		// We also increase the flying speed
				// Four trees spaced TreeDistance apart, so jumping 4 * 480 = 1920 pixels puts this
				// tree one gap behind the last. If the tree count changes, this factor, the arrays
				// and every loop bound must change with it.
				TreePosX[i] += TreeDistance * 4;		// We place this tree behind the last one
				TreePosY[i] = MyApp.RANDOM.nextInt(600) + 120;
			}
		}
	}
	
	void DrawTrees()
	{
		// Draw the Trees
		for (int i=0; i<4; ++i)
		{
			// The drawn gap is 192 pixels centred on TreePosY, 96 above and 96 below. The boxes in
			// CollideWithTrees use the same 96 and 512 offsets, so change both together.
			MyApp._textures[Common.Textures.kTexture_TreeDown.ordinal()].drawAtPoint((int) TreePosX[i], (int) TreePosY[i] - 512 - 96);
			MyApp._textures[Common.Textures.kTexture_TreeUp.ordinal()].drawAtPoint((int) TreePosX[i], (int) TreePosY[i] + 512 + 96);
		}
	}
	
	boolean CollideWithTrees()
	{
		// Collision detection
		// The bird is treated as a 70x70 box around its position. Each tree half is 128 wide and
		// 512 tall.
		int bx1 = MyApp.BirdPosX - 35;
		int by1 = MyApp.BirdPosY - 35;
		int bx2 = MyApp.BirdPosX + 35;
		int by2 = MyApp.BirdPosY + 35;
		
		for (int i=0; i<4; ++i)
		{
			int x1 = (int) TreePosX[i] - 64;
			int y1 = (int) TreePosY[i] - 512 - 96;
			int x2 = (int) TreePosX[i] + 64;
			int y2 = (int) TreePosY[i] - 96;
			if (MyApp.BoxesIntersect(bx1, by1, bx2, by2, x1, y1, x2, y2))
			{
				return true;
			}
			
			x1 = (int) TreePosX[i] - 64;
			y1 = (int) TreePosY[i] + 96;
			x2 = (int) TreePosX[i] + 64;
			y2 = (int) TreePosY[i] + 512 + 96;
			if (MyApp.BoxesIntersect(bx1, by1, bx2, by2, x1, y1, x2, y2))
			{
				return true;
			}
		}
		
		return false;
	}
	
	void MoveInputLesson1(int positionx, int positiony)
	{
		if (! MyApp.Fading)
		{
			if (Flying)
			{
				// we are still flying and there is no Fade In/Out animation
				
				// Move the bird with the touch positiony
				int dy = positiony - MyApp.LastTouchY;	// this is how much we move the bird
				// Stored so each move applies only the distance since the last event.
				MyApp.LastTouchY = positiony;
				
				// Now we will apply this "dy" to "BirdPosY"
				MyApp.BirdPosY += dy;
				// The bird is kept between 64 and 896.
				if (MyApp.BirdPosY < 64)
					MyApp.BirdPosY = 64;
				if (MyApp.BirdPosY > 896)
					MyApp.BirdPosY = 896;
			}
		}
	}
	
	void InputLesson1(int positionx, int positiony)
	{
		if (! MyApp.Fading)
		{
			// Button ids are 6 OK, 2 Continue, 1 Retry, 0 Quit and -1 none. OK closes the
			// instructions at once, and the others fade out and are handled in RenderLesson1.
			MyApp.PressedMenu = MyApp.Buttons.SelectedButton;	// Select the button pressed (if any)
			// Setting LastTouchY on touch down means the first move has a small dy, so the bird
			// does not jump to the finger.
			MyApp.LastTouchY = positiony;					// Start to move the bird
			
			if (MyApp.PressedMenu == 6)
			{
				// Player pressed OK in the Instructions for Lesson 1
				MyApp.Buttons.RemoveAllButtons();
				MyApp.ShowingInstructions = false;		// This closes the instructions
			}
			else
			{
				if (MyApp.PressedMenu != - 1)
				{
					MyApp.SoundEngine.playSound(Common.Sounds.kSound_Menu.ordinal());
					MyApp.FadeOut();
				}
			
				// Each time the player touches the screen it is a new button press
				MyApp.Buttons.SelectedButton = -1;		// deselect all the Buttons
			}
		}
	}
	
	void OnEnterLesson1()
	{
		MyApp._state = Common.States.kState_Lesson1;
		MyApp.CameraPositionX = 0;
		MyApp.CameraPositionY = 0;		// We will move this Camera position (0, 0) to the upper left corner of the screen
		
		long currentTime = SystemClock.uptimeMillis();
		MyApp._lastTime = currentTime;
		
		MyApp.LoadTexture(Common.Textures.kTexture_Background.ordinal(), R.drawable.seamless960);
		MyApp.LoadTexture(Common.Textures.kTexture_TreeUp.ordinal(), R.drawable.treeup);
		MyApp.LoadTexture(Common.Textures.kTexture_TreeDown.ordinal(), R.drawable.treedown);
		MyApp.LoadTexture(Common.Textures.kTexture_Instructions.ordinal(), R.drawable.lesson1instructions);
		
		MyApp.BirdPosX = 120;				//  The bird is always positioned at the same (X-coordinate)
		MyApp.BirdPosY = 640;				//  Starting height of the bird
		MyApp.FlySpeed = 150;				//  We start Flying with a speed of 150 pixels per second
		Flying = true;
		
		MyApp.BackgroundOffset = 0.0f;		// The background position in the scrolling

		if (MyApp.mediaPlayer != null)
		{
			if(MyApp.mediaPlayer.isPlaying())
				MyApp.mediaPlayer.stop();
			MyApp.mediaPlayer.release();
			MyApp.mediaPlayer = null;
		}
		if (MyApp.mediaPlayer == null)
		{
			// create can return null, and then the lesson runs without music.
			MyApp.mediaPlayer = MediaPlayer.create(MyApp.context,  R.raw.music2);			
			if (MyApp.mediaPlayer != null)
			{
				MyApp.mediaPlayer.setLooping(true);
				MyApp.mediaPlayer.setVolume(MyApp.MusicVolume, MyApp.MusicVolume);
				MyApp.mediaPlayer.start();
			}
		}
		
		MakeInitialTrees();			// place the initial positions of the Trees

		MyApp.Score = 0;
		MyApp.ShowingGameOver = false;
		
		MyApp.PressedMenu = -1;
		
		// Resetting _lastTime here keeps the texture and music loading above out of the first
		// frame's dTime.
		MyApp._lastTime = SystemClock.uptimeMillis();
		// Start up the Fade In
		MyApp.FadeIn();
		
		if (MyApp.ShowingInstructions)
		{
			MakeLesson1InstructionsButtons();
		}
	}
	
	void OnLeaveLesson1()
	{
		MyApp.Particles.RemoveAllParticles();
		MyApp.Buttons.RemoveAllButtons();

		MyApp.DeleteTexture(Common.Textures.kTexture_Background.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_TreeUp.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_TreeDown.ordinal());
		MyApp.DeleteTexture(Common.Textures.kTexture_Instructions.ordinal());
	}
	
	void AnimateBird(float dTime)
	{
		if (! MyApp.ShowingInstructions)
		{
			// With a wrap at 30, a full flap takes 0.3 s. DrawBird switches texture at 15, so each
			// frame shows for 0.15 s.
			MyApp.AnimationTime += 100.0f * dTime;		// Our range of values is around 0..30 for the 2 textures
			if (MyApp.AnimationTime > 30.0f)
			{
				MyApp.AnimationTime -= 30.0f;
			}
		}
	}
	
	void DrawBird()
	{
		if (! MyApp.ShowingInstructions)
		{
			if (! Flying)
			{
				// Bird is dead
				MyApp._textures[Common.Textures.kTexture_DeadBird.ordinal()].drawAtPoint(MyApp.BirdPosX, MyApp.BirdPosY);
			}
			else
			{
				if (MyApp.AnimationTime > 15.0f)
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
	
	void MoveBird(float dTime)
	{
		if (! MyApp.ShowingInstructions)
		{
			if (Flying)
			{
				// Move the Trees
				MoveTrees(dTime);
				
				// Bird is flapping its wings
				AnimateBird(dTime);
			
				// Scrolling the background from right to left
				// The screen is moving towards the right, that is why we make the background scroll
				// towards the left
				MyApp.BackgroundOffset += MyApp.FlySpeed * dTime * 0.75f;		// 0.75 is the Parallax coefficient
				// 1408 is the width of the background. Wrapping keeps uoffset in 0..1 when it is
				// drawn.
				if (MyApp.BackgroundOffset > 1408.0f)
				{
					MyApp.BackgroundOffset -= 1408.0f;
				}
			
				// Collision detection
				if (CollideWithTrees())
				{
					// We are dead
					MyApp.SoundEngine.playSound(Common.Sounds.kSound_Die.ordinal());
					Flying = false;
					MyApp.BirdVelocityY = 10;		// We start moving down
					
					if (MyApp.Score > 0)
					{
						// Only scores above zero are reported.
						Run.ReportScore(MyApp.Score, "Lesson1");
					}
				}
			}
			else
			{
				MoveDeadBird(dTime);
			}
		}
	}
	
	void RenderLesson1()
	{
		long currentTime = SystemClock.uptimeMillis();
		float dTime = (currentTime - MyApp._lastTime) / 1000.0f;
		// Clamped so a clock step backwards cannot move things in reverse.
		if (dTime < 0.0f) dTime = 0.0f;
		MyApp._lastTime = currentTime;
		
		MoveBird(dTime);
		
		/*****************************   INPUT ***************************/
		// *******  Execute the commands of this game depending on the input ****/
		MyApp.Touches.CheckTouches();
		if (MyApp.FadeFinished)
		{
			// The player has selected a menu item and the Fade Out has finished now
			MyApp.FadeFinished = false;

			switch (MyApp.PressedMenu)
			{
			case 0:
				// The player selected Main Menu
				OnLeaveLesson1();
				if (MyApp.mediaPlayer != null)
				{
					MyApp.mediaPlayer.stop();
					MyApp.mediaPlayer.release();
					MyApp.mediaPlayer = null;
				}
				MyApp.MyMainMenu.OnEnterMainMenu();
				// Return straight away, because OnLeaveLesson1 has deleted the textures this frame
				// would draw.
				return;
			case 1:
				// The player selected Retry
				OnLeaveLesson1();
				MyApp.MyLesson1.OnEnterLesson1();
				return;
			case 2:
				// The player selected Continue
				OnLeaveLesson1();
				// Set before the next lesson starts, so it begins with the instructions showing.
				MyApp.ShowingInstructions = true;
				MyApp.MyLesson2.OnEnterLesson2();
				return;
			default:
				break;
			}

		}

		
		/******************************   RENDER ***************************/
		// *************   Draw the background
		float uoffset = MyApp.BackgroundOffset / 1408;		// this is in the range 0.0f .. 1.0f
		MyApp._textures[Common.Textures.kTexture_Background.ordinal()].drawInRectHorzScroll(0, 0, 1408, 960, uoffset);
		// Draw the Trees
		DrawTrees();
		// Draw the Bird
		DrawBird();
		// Draw the Buttons
		MyApp.Buttons.Draw();
		// Move & Draw the Particles
		MyApp.Particles.Update(dTime);
		MyApp.Particles.Draw();
		
		// Print the current Score
		String s1 = String.format("Score: %d", MyApp.Score);
		MyApp.GameFont.DrawString(240, 32, s1, 2.0f, 12);
		
		// Check to see if we are showing instructions
		if (MyApp.ShowingInstructions)
		{
			// Draw instructions
			MyApp._textures[Common.Textures.kTexture_Instructions.ordinal()].drawAtPoint(320, 430);
		}
	
		/**********************************   FADE IN / OUT ************************/
		MyApp.UpdateFade(dTime);

		/**********************************   BUTTONS UPDATE *************************/
		MyApp.Buttons.Update(dTime);
	}

}
