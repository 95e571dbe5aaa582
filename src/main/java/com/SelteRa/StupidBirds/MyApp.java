/*
 * Runs the game as a GLSurfaceView that is also its own renderer, and keeps game-wide state in
 * static fields that the screen classes read and write. MyAppInit must be called first: it builds
 * the texture slots, the touch, button and particle systems, every screen and the save game, and
 * then installs the renderer. onSurfaceCreated sets up GL, the font tiles, textures and sounds,
 * and enters the starting state. Each frame is then sent by _state to one screen's render method.
 * Touch events are scaled into 640x960 render space, tracked in Touches, and sent as taps or moves
 * to the screen for the current state.
 */
package com.SelteRa.StupidBirds;

import android.content.Context;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.opengl.GLSurfaceView.Renderer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.SelteRa.StupidBirds.Common.Sounds;
import com.SelteRa.StupidBirds.Common.States;
import com.SelteRa.StupidBirds.Common.Textures;

import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * A GLSurfaceView-derived class
 */
public class MyApp extends GLSurfaceView implements Renderer {
    /**
     * Set by MyAppInit; LoadTexture and LoadSounds use it to reach the app's resources.
     */
    public static Context context;

    ErrorReporter e;

    /*****************************************
     * 	Input variables
     */
    static volatile int LastTouchY;
    static int DragPositionx;
    static int DragPositiony;
    static int OrigViewPositionx;
    static int OrigViewPositiony;
    static float CameraRotation;
    static boolean Dragging;

    static int ViewPositionx;
    static int ViewPositiony;

    static int PressedMenu;
    
    /*****************************************
     * 	Game variables
     */
    static int Score;
    static int CameraPositionX;
    static int CameraPositionY;
    static int TimeLimit;
    static float TimeUsed;
    static volatile int BirdPosX;
    static volatile int BirdPosY;
    static volatile float BirdVelocityX;
    static volatile float BirdVelocityY;
    
    /**
     * Set in onSurfaceChanged to half the fixed 640x960 render size (320 and 480), whatever the
     * device resolution.
     */
    static float _ViewportHalfWidth;
    static float _ViewportHalfHeight;
    
    static float SoundVolume;
    static float MusicVolume;
    static boolean MusicOn;

    static int CurrentLevel;
    static int HighestScore;
    
    static boolean RecreateButtons;
    
    /**
     * Fade state: FadeIn and FadeOut set it, and UpdateFade moves FadeValue between 0 and 1 in the
     * direction of FadeDirection (+1 or -1).
     */
    static float FadeValue;
    static boolean Fading;
    static boolean FadeFinished;
    static float FadeDirection;
    
    static float AnimationTime;
    
    static float BackgroundOffset;

    /**
     * Uptime in milliseconds, recorded when the surface is created.
     */
    static long _lastTime;
	
    /**
     * These three systems are created once in MyAppInit and shared by every screen through these
     * static fields.
     */
    static ButtonSystem Buttons;
    static ParticleSystem Particles;
    static TouchSystem Touches;

    static RPGSplash MyRPGSplash;
    static MainMenu MyMainMenu;
    static InGame MyInGame;
    static Lesson0 MyLesson0;
    static Lesson1 MyLesson1;
    static Lesson2 MyLesson2;
    static Lesson3 MyLesson3;
    static Lesson4 MyLesson4;
    static Lesson5 MyLesson5;
    static Lesson6 MyLesson6;
    static Lesson7 MyLesson7;
    
    static SaveGame MySaveGame;

    static long MemAvail;

    /*****************************************
     * GLFonts
     */
	static GLFont GameFont;
	static GLFont BlackFont;
	
	/*****************************************
     * 	Textures
     */
	
	static Texture2D[] _textures;

	static MediaPlayer mediaPlayer;
	
	/*****************************************
	* Sound system
	*/
	static SoundManager SoundEngine;

    /**
     * Captured in onSurfaceCreated; LoadTexture, DeleteTexture and Particle.Draw go through it, so
     * they only work once the surface exists.
     */
    static GL10 Mygl;

   static float SinTick;

   static boolean PlayingTheme;

   static int GameMode;

   static boolean ShowingInstructions;
   static boolean ShowingGameOver;
   /**
    * Written by onSurfaceChanged and read by onTouchEvent to scale raw touch positions into render
    * space.
    */
   static int ScreenHeight;
   static int ScreenWidth;

   static float ShakeSin;


   static float SoundTimer;

   static float FlySpeed;

    /*****************************************
     * 	Current state of the App
     */
    static States _state;

	static Random RANDOM;

	/**
	 * Inclusive overlap test on both axes, so boxes that only share an edge count as overlapping:
	 * a spanning x 0..10 and b spanning x 10..20 gives amaxx 10 >= bminx 10.
	 */
	public static boolean BoxesIntersect(int aminx, int aminy, int amaxx, int amaxy, int bminx, int bminy, int bmaxx, int bmaxy) {
		return amaxx >= bminx && aminx <= bmaxx && amaxy >= bminy && aminy <= bmaxy; 
	}
	
	void OnCreateProfile()
	{
		
	}

	/**
	 * Only forwards to GLSurfaceView; all setup is left to MyAppInit, which must run before the
	 * view gets its surface because it installs the renderer.
	 */
	public MyApp(Context context, AttributeSet attrs) {
		super(context, attrs);
    }
    
	/**
	 * Creates every shared object before GL exists; textures get empty Texture2D slots here and
	 * are filled later by LoadTextures on the GL thread.
	 */
	public void MyAppInit(Context context) {
		MyApp.context = context;    
	    _lastTime = 0;
		RANDOM = new Random();
        
        /*****************************************
         * Create our resources
         */
        _textures = new Texture2D[Textures.kNumTextures.ordinal()];
        // One slot per Textures entry that comes before kNumTextures, so an entry's ordinal can
        // index _textures directly.
        for (int i = 0; i < _textures.length; i++)
        	_textures[i] = new Texture2D();
        	
        Buttons = new ButtonSystem();
        Particles = new ParticleSystem();
        Touches = new TouchSystem();

        //Create the MainMenu
        MyMainMenu = new MainMenu();
        MyRPGSplash = new RPGSplash();
        MyInGame = new InGame();
        
        MyLesson0 = new Lesson0();
        MyLesson1 = new Lesson1();
        MyLesson2 = new Lesson2();
        MyLesson3 = new Lesson3();
        MyLesson4 = new Lesson4();
        MyLesson5 = new Lesson5();
        MyLesson6 = new Lesson6();
        MyLesson7 = new Lesson7();

        OnCreateProfile();
        //Create the SaveGame object
        MySaveGame = new SaveGame();
        
        /*****************************************
         * 	Create a transparent surface
         */
        setEGLConfigChooser(false);
        getHolder().setFormat(PixelFormat.RGBA_8888);
        
        // Create a GL View
        setKeepScreenOn(true);
        // GLSurfaceView accepts a config chooser only before a renderer is set, so this call must
        // follow setEGLConfigChooser; from here on the GL callbacks run on the renderer thread.
        setRenderer(this);
        requestFocus(); 
        setFocusableInTouchMode(true);  
	}

	/**
	 * Runs on the GL thread each time a surface is created, so the GL state, font setup, texture
	 * loads and sound loads below repeat after the context is lost.
	 */
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		Thread.currentThread ().setPriority (Thread.MIN_PRIORITY);
		// Asks GLSurfaceView to keep the EGL context across a pause where the device supports it,
		// so loaded textures can survive.
		setPreserveEGLContextOnPause(true);
	    
	    gl.glEnable(GL10.GL_TEXTURE_2D);			//Enable Texture Mapping 
	    gl.glShadeModel(GL10.GL_SMOOTH); 			//Enables Smooth Color Shading 
	    
	    gl.glClearColor(0.0f, 0.0f, 0.0f, 0.5f); 	//This Will Clear The Background Color To Black
	    gl.glClearDepthf(1.0f); 					//Sets The Depth Buffer Clear Value 
	    
	    gl.glEnable(GL10.GL_BLEND);
	    gl.glDisable(GL10.GL_DEPTH_TEST); 			//Disables Depth Testing
	    // Additive blending; ParticleSystem.Draw later switches to ONE_MINUS_SRC_ALPHA and leaves
	    // it set that way.
	    gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);

	    // Stored before LoadTextures, because LoadTexture draws on Mygl.
	    Mygl = gl;
	    /*****************************************
	     * Set up our one and only GLFont
	     */
	    GameFont = new GLFont();
	    // The font texture is a 16 by 16 grid of 16-pixel glyph tiles.
	    GameFont.Texture = Textures.kFont_Regular.ordinal();
	    Texture2D t = _textures[GameFont.Texture];
	    t.tilewidth = 16;
	    t.tileheight = 16;
	    t.tilescale = 1.f;
	    
	    // 0.0625 is 1/16, the width and height of one tile in texture coordinates.
	    t.tileW = 0.0625f;
	    t.tileH = 0.0625f;
	    t.numTilesX = 16;
	    t.numTilesY = 16;
	
	    _lastTime = SystemClock.uptimeMillis();

	    // LoadSounds builds a new SoundManager and resets both volumes on every surface creation.
	    LoadTextures();
	    LoadSounds();
	        
		//Init the first state
		switch (_state)
		{
			// Only the main menu and in-game states have entry hooks; any other state starts
			// without one. _state must be set before this runs, since a switch on a null enum
			// throws NullPointerException.
			case kState_MainMenu:
				MyMainMenu.OnEnterMainMenu();
				break;
	        case kState_InGame:
	        	MyInGame.OnEnterInGame();
	        	break;
			default:
				break;
		}
	}
	
	/**
	 * Restores blending and turns depth testing off every frame before handing all drawing to the
	 * current screen.
	 */
	public void onDrawFrame(GL10 gl) {		
		gl.glEnable(GL10.GL_BLEND);			//Enable Blending
        gl.glDisable(GL10.GL_DEPTH_TEST);

        renderScene();

	}

	/**
	 * The projection is always 640x960 whatever the screen size, so the image is stretched to fill
	 * the viewport. On a 1080x1920 screen, one render unit covers 1.6875 by 2 pixels.
	 */
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		if(height == 0) 	// Prevent A Divide By Zero By 
			height = 1; 	// Making Height Equal One
			
		ScreenWidth = width;
		ScreenHeight = height;
		
		gl.glViewport(0, 0, width, height); // Reset The Current Viewport
		
		gl.glMatrixMode(GL10.GL_PROJECTION); 			// Select The Projection Matrix
		gl.glLoadIdentity(); 							// Reset The Projection Matrix
		 
		/*****************************************
		 * Setup our orthographic perspective
		 */
		int rendersizex = 640;
		int rendersizey = 960;
		//2D graphics are usually done with (0, 0) as the top-left
		//corner.  Spelled out, that's what these values mean:
//		  (left, right, 				       top,      bottom,        				 zNear, zFar) 
		gl.glOrthof   (0, rendersizex, 		rendersizey,      0,          					-1000, 1000);
		// Half of 640 and 960, which gives 320 and 480.
		_ViewportHalfWidth = rendersizex / 2.0f;
		_ViewportHalfHeight =rendersizey / 2.0f;
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);  // Select The Modelview Matrix
		gl.glLoadIdentity();

	}
	

	@Override
	public boolean onTouchEvent(final MotionEvent event)
	{
	    // Index of the primary pointer; the pointer-down, pointer-up and cancel branches replace
	    // it with the index packed into the action bits.
	    int pointer_index = 0;
	    int action=event.getAction();
	    
	    // Read the raw movement location on the screen, that is x and y
	    float x = event.getX();
	    float y = event.getY();
	    
	    // Transform the raw screen coordinates (0,0 is top left, screen res of device)
	    // to the fixed 640x960 render space (0,0 is also top left)

	    x = x/ScreenWidth;		// x range is 0 to 1
	    x = x * 640.0f;		// x range now is 0 to the render width

	    // Do the y coordinate too
	    y = y/ScreenHeight;
	    y = y * 960.0f;
	    
	    // Truncates to int. Example on a 1080x1920 screen: a raw touch at (540, 960) becomes (0.5
	    // * 640, 0.5 * 960), which is (320, 480).
	    int px = (int)x;
	    int py = (int)y;
	    
		// handle touched event
	    switch (action & MotionEvent.ACTION_MASK) {
	    // The first finger down is recorded under its pointer id; nothing is sent to the screens
	    // until it moves or lifts.
	    case MotionEvent.ACTION_DOWN:
	    {
	    	Touches.CreateTouch(px, py, event.getPointerId(pointer_index));
	    	LastTouchY = py;
	    	break;
	    }
	    // The touch must still be in the list when handleTap runs, because handleTap looks it up
	    // by pointer id to set its end position; only after that is it deleted. Only this branch
	    // also calls Touches.Update after deleting.
	    case MotionEvent.ACTION_UP: {
	    	Buttons.CheckHighlight(px, py);
	    	handleTap(px, py, event);
    	    //Remove the touch from the list
	    	Touch gt = Touches.FindTouch(event.getPointerId(pointer_index));
			if(gt != null)
			{
				Touches.DeleteItem(gt);
				Touches.Update();
			}
	        break;
	    }
	    // Extra fingers are converted into render space from their own index and only recorded;
	    // they trigger no tap or button check.
	    case MotionEvent.ACTION_POINTER_DOWN: {
	        pointer_index = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
	        x = event.getX(pointer_index);
	        y = event.getY(pointer_index);
	        
		    // Transform the raw screen coordinates to the 640x960 render space

		    x = x/ScreenWidth;		// x range is 0 to 1
		    x = x * 640.0f;		// x range now is 0 to the render width

		    // Do the y coordinate too
		    y = y/ScreenHeight;
		    y = y * 960.0f;
		    
	    	LastTouchY = (int)y;

		    Touches.CreateTouch(x, y, event.getPointerId(pointer_index));

		    if(Touches.GetNumTouches() == 2)
			{
			    Touch touch1 = Touches.TouchList.get(0);
			    Touch touch2 = Touches.TouchList.get(1);
			    x = touch1.Positionx - touch2.Positionx;
			    y =touch1.Positiony - touch2.Positiony;
			}
	        break;
	    }
	    // Lifting a non-primary finger only forgets its touch, so it never produces a tap.
	    case MotionEvent.ACTION_POINTER_UP: {
	        pointer_index = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    	    //Remove the touch from the list
	    	Touch gt = Touches.FindTouch(event.getPointerId(pointer_index));
			if(gt != null)
			{
				Touches.DeleteItem(gt);
			}
	        break;
	    }
	          
	    // A cancelled gesture drops the touch without any tap being sent to the screens.
	    case MotionEvent.ACTION_CANCEL: {
	        pointer_index = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    	    //Remove the touch from the list
	    	Touch gt = Touches.FindTouch(event.getPointerId(pointer_index));
			if(gt != null)
			{
				Touches.DeleteItem(gt);
			}
	        break;
	    }
	          
	    // Only the touch at pointer index 0 is followed. In game, its end position tracks the
	    // drag, and button highlighting follows the finger in every listed state. Lesson1 also
	    // receives the move itself; states not listed here ignore moves.
	    case MotionEvent.ACTION_MOVE:
	    {
		    Touch gt = Touches.FindTouch(event.getPointerId(pointer_index));
		    if(gt != null)
		    {
		    	if(MyApp._state == States.kState_InGame)
		    	{
		    		gt.EndPositionx = px;
		    		gt.EndPositiony = py;
		    	}
		    }

	    	switch(MyApp._state)
        	{
        	case kState_InGame:
        	case kState_Lesson0:
        	case kState_Lesson2:
        	case kState_Lesson3:
        	case kState_Lesson4:
        	case kState_Lesson5:
        	case kState_Lesson6:
        	case kState_Lesson7:
        	case kState_MainMenu:
        		Buttons.CheckHighlight(px, py);
        		break;
        	case kState_Lesson1:
	            MyLesson1.MoveInputLesson1(px, py);
        		Buttons.CheckHighlight(px, py);
        		break;
        	}
    		return true;
	    }
	    default:
	        break;
	    }
	    
	    // Every event is consumed, so the view keeps receiving the rest of the gesture.
	    return true;
	}
	/**
	 * Sends a finished tap to the current state's input handler; the RPG splash state has no case,
	 * so taps there do nothing. Clearing SelectedButton afterwards means the next gesture starts
	 * with no button selected.
	 */
	public void handleTap(int positionx, int positiony, MotionEvent event) {
	    Touch gt = Touches.FindTouch(event.getPointerId(0));
		if(gt != null)
		{
	    	if(MyApp._state == States.kState_InGame)
	    	{
	    		gt.EndPositionx = positionx;
	    		gt.EndPositiony = positiony;
	    	}
		}
		        switch(MyApp._state)
		    	{
		    	case kState_InGame:
		    		MyInGame.InputInGame(positionx, positiony);
		    		break;
		    	case kState_Lesson0:
		    		MyLesson0.InputLesson0(positionx, positiony);
		    		break;
		    	case kState_Lesson1:
		    		MyLesson1.InputLesson1(positionx, positiony);
		    		break;
		    	case kState_Lesson2:
		    		MyLesson2.InputLesson2(positionx, positiony);
		    		break;
		    	case kState_Lesson3:
		    		MyLesson3.InputLesson3(positionx, positiony);
		    		break;
		    	case kState_Lesson4:
		    		MyLesson4.InputLesson4(positionx, positiony);
		    		break;
		    	case kState_Lesson5:
		    		MyLesson5.InputLesson5(positionx, positiony);
		    		break;
		    	case kState_Lesson6:
		    		MyLesson6.InputLesson6(positionx, positiony);
		    		break;
		    	case kState_Lesson7:
		    		MyLesson7.InputLesson7(positionx, positiony);
		    		break;
		    	case kState_MainMenu:
		    		MyMainMenu.InputMainMenu(positionx, positiony);
		    		break;
		    	}
		        Buttons.SelectedButton = -1;
	}
	/**
	 * Called once per frame from onDrawFrame; a state with no case here draws nothing.
	 */
	public void renderScene()
	{
        switch(MyApp._state)
    	{
        case kState_RPGSplashMenu:
            MyRPGSplash.RenderRPGSplashMenu();
        	break;
    	case kState_MainMenu:
           MyMainMenu.RenderMainMenu();
    		break;
    	case kState_InGame:
            MyInGame.RenderInGame();
    		break;
    	case kState_Lesson0:
            MyLesson0.RenderLesson0();
        	break;
    	case kState_Lesson1:
            MyLesson1.RenderLesson1();
        	break;
    	case kState_Lesson2:
            MyLesson2.RenderLesson2();
        	break;
    	case kState_Lesson3:
            MyLesson3.RenderLesson3();
        	break;
    	case kState_Lesson4:
            MyLesson4.RenderLesson4();
        	break;
    	case kState_Lesson5:
            MyLesson5.RenderLesson5();
        	break;
    	case kState_Lesson6:
            MyLesson6.RenderLesson6();
        	break;
    	case kState_Lesson7:
            MyLesson7.RenderLesson7();
        	break;
    	default: break;
    	}
    }
	/**
	 * Starts at fully revealed (1) and moves toward 0, so the overlay drawn by UpdateFade becomes
	 * opaque.
	 */
	public static void FadeOut() {
		Fading = true;
		FadeFinished = false;
		FadeDirection = -1;
		FadeValue = 1.0f;
	}
	/**
	 * Starts at 0, which draws a fully opaque overlay, and moves toward 1, revealing the screen.
	 */
	public static void FadeIn() {
		Fading = true;
		FadeFinished = false;
		FadeDirection = 1;
		FadeValue = 0.0f;
	}
	//Call this function to update the FadeValue
	public static void UpdateFade(float ticks)
	{
		if(Fading)
		{
			// Moves at 4 per tick unit. Example with ticks 0.1 from FadeIn: 0.4, then 0.8, then
			// 1.2, which is clamped to 1, sets FadeFinished and stops fading. The overlay, drawn
			// with alpha 1 - FadeValue, is only drawn while Fading is true, including that last
			// step.
			FadeValue += FadeDirection * ticks * 4.0f;
			
			if(FadeDirection > 0)
			{
				if(FadeValue > 1.0f)
				{
					FadeFinished = true;
					FadeValue = 1.0f;
					Fading = false;
				}
			}
			else
			{
				if(FadeValue < 0.0f)
				{
					FadeFinished = true;
					FadeValue = 0.0f;
					Fading = false;
				}
			}
			//Draw the fade screen
			MyApp._textures[Textures.kTexture_Fade.ordinal()].FadeRect(384, 512, 
																	1.0f - FadeValue);
		}
	}
	
    /**
     * Needs both Mygl and context, so it only works after onSurfaceCreated has stored the GL
     * handle.
     */
    public static void LoadTexture(int idx, int textureres)
    {
        _textures[idx].loadGLTexture(Mygl, context,
                textureres);
    }

    /**
     * Frees the GL texture name but leaves the Texture2D slot in _textures.
     */
    public static void DeleteTexture(int idx)
    {
        Mygl.glDeleteTextures(1, _textures[idx]._name,
                0);
    }
    
    /**
     * Each call loads one drawable into the slot indexed by its Textures ordinal. The smallbird
     * image is loaded twice, into SmallBird and into BirdList1.
     */
    public static void LoadTextures()
    {
		LoadTexture(Textures.kFont_Regular.ordinal(), R.drawable.regularfont);
		
        LoadTexture(Textures.kTexture_SmallBird.ordinal(), R.drawable.smallbird );
		
        LoadTexture(Textures.kTexture_SmallBird2.ordinal(), R.drawable.smallbird2 );

        LoadTexture(Textures.kTexture_BirdOpen.ordinal(), R.drawable.birdopen  );

        LoadTexture(Textures.kTexture_SmallBirdG.ordinal(), R.drawable.smallbirdg );

        LoadTexture(Textures.kTexture_SmallBird2G.ordinal(), R.drawable.smallbird2g );

        LoadTexture(Textures.kTexture_BirdList1.ordinal(), R.drawable.smallbird );
		
        LoadTexture(Textures.kTexture_BirdList2.ordinal(), R.drawable.redbird );

        LoadTexture(Textures.kTexture_BirdList3.ordinal(), R.drawable.greenbird );

        LoadTexture(Textures.kTexture_BirdList4.ordinal(), R.drawable.yellowbird );
		

        LoadTexture(Textures.kTexture_DeadBird.ordinal(), R.drawable.deadbird );
		
        LoadTexture(Textures.kTexture_Quit.ordinal(), R.drawable.quitbutton );

        LoadTexture(Textures.kTexture_Continue.ordinal(), R.drawable.continuebutton );

        LoadTexture(Textures.kTexture_Retry.ordinal(), R.drawable.retry );

        LoadTexture(Textures.kTexture_Star.ordinal(), R.drawable.partstar );
	
        LoadTexture(Textures.kTexture_OK.ordinal(), R.drawable.ok );

    }
    
    /**
     * Each sound is registered under its Sounds ordinal, so playback uses the same enum for
     * indexing. Volumes reset to full effects and quarter music on every call.
     */
    public static void LoadSounds()
    {
		SoundEngine = new SoundManager();
		SoundEngine.initSounds(context);
		SoundEngine.addSound(Sounds.kSound_Die.ordinal(), R.raw.die);
		SoundEngine.addSound(Sounds.kSound_Break1.ordinal(), R.raw.break1);
		SoundEngine.addSound(Sounds.kSound_Break2.ordinal(), R.raw.break2);
		SoundEngine.addSound(Sounds.kSound_Break3.ordinal(), R.raw.break3);
		SoundEngine.addSound(Sounds.kSound_HatchBirdSnd.ordinal(), R.raw.hatchbirdsnd);
		SoundEngine.addSound(Sounds.kSound_Bomb.ordinal(), R.raw.bombsnd);
		SoundEngine.addSound(Sounds.kSound_FireBird.ordinal(), R.raw.birdfire);
		SoundEngine.addSound(Sounds.kSound_FireBird2.ordinal(), R.raw.birdfire2);
		SoundEngine.addSound(Sounds.kSound_FireBird3.ordinal(), R.raw.birdfire3);
		SoundEngine.addSound(Sounds.kSound_EatFruit.ordinal(), R.raw.eatfruit);
		SoundEngine.addSound(Sounds.kSound_EatFish.ordinal(), R.raw.eatfish);
		SoundEngine.addSound(Sounds.kSound_UnderwaterHurt.ordinal(), R.raw.underwaterhurt);
		SoundEngine.addSound(Sounds.kSound_Gong.ordinal(), R.raw.gong);
		SoundEngine.addSound(Sounds.kSound_BuildNest.ordinal(), R.raw.buildnest);
		SoundEngine.addSound(Sounds.kSound_Twig.ordinal(), R.raw.twig);
		SoundEngine.addSound(Sounds.kSound_Flap.ordinal(), R.raw.flap);
		SoundEngine.addSound(Sounds.kSound_BirdCall1.ordinal(), R.raw.birdcall1);
		SoundEngine.addSound(Sounds.kSound_BirdCall2.ordinal(), R.raw.birdcall2);
		SoundEngine.addSound(Sounds.kSound_BirdCall3.ordinal(), R.raw.birdcall3);
		SoundEngine.addSound(Sounds.kSound_BirdCall4.ordinal(), R.raw.birdcall4);
		SoundEngine.addSound(Sounds.kSound_Menu.ordinal(), R.raw.menusnd);
		
		SoundVolume = 1.0f;
		MusicVolume = 0.25f;
    }

	
	/**
	 * Velocity components range from -25 to 24 and spin from -100 to 99. The scale shrinks from 1
	 * to 0 after 2 tick units, but Particle.Update drops alpha from 255 to 0 after 0.85 units, so
	 * the star ends there, long before its 2.5 life runs out.
	 */
	static void CreateStarParticle(int x, int y, int texture)
	{
		//Randomly shoot in different directions
		int vx = RANDOM.nextInt(50) - 25;
		int vy = RANDOM.nextInt(50) - 25;
		Particle p = Particles.CreateParticle(texture, x, y, vx, vy);
		p.Life = 2.5f;
		p.Scale = 1.f;
		p.AnimationSpeed = 0.f;
		p.Rotation = 0.f;
		p.RotationSpeed = RANDOM.nextInt(200) - 100;
		p.AlphaSpeed = 500;
		p.ScaleSpeed = -0.5f;
	}
	/**
	 * Has no velocity, rotation or scaling, so it only fades in place; the fixed alpha decay ends
	 * it after 0.85 tick units.
	 */
	static void CreateSplatterParticle(int x, int y, int texture)
	{
		//Stays where it was created
		int vx = 0;
		int vy = 0;
		Particle p = Particles.CreateParticle(texture, x, y, vx, vy);
		p.Life = 2.5f;
		p.Scale = 1.f;
		p.AnimationSpeed = 0.f;
		p.Rotation = 0.f;
	}
	/**
	 * Moves 40 units per tick unit toward larger y, which is down the screen in this top-left
	 * ortho space. It is drawn at double size.
	 */
	static void CreateBonusParticle(int x, int y, int texture)
	{
		//Drifts slowly downwards
		int vx = 0;
		int vy = 40;
		Particle p = Particles.CreateParticle(texture, x, y, vx, vy);
		p.Life = 2.5f;
		p.Scale = 2.f;
		p.AnimationSpeed = 0.f;
		p.Rotation = 0.f;
	}
}
