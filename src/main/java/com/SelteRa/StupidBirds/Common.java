/*
 * Shared constants: screen scale factors, a speed, tile sizes and result codes. Also enums whose
 * ordinals index the sound and texture tables, plus the game state names.
 */
package com.SelteRa.StupidBirds;

public class Common {

	public static final float ScreenScaleX=2.4f;
	public static final float ScreenScaleY=2.13333f;
	
	public static final float kFarmerSpeed=360;
	
	public static final int kTileSize=256;
	/**
	 * 256 / 2 = 128.
	 */
	public static final int kHalfTileSize=kTileSize/2;

	/**
	 * Boxed result codes: 1 success, -1 failure, 0 not found.
	 */
	public static final Integer
	SUCCESS=1,
	FAILURE=-1,
	NOTFOUND=0;
	
	public enum Sounds
	{
	    kSound_Menu,
	    kSound_Die,
	    /**
	     * Break1 to Break3 must stay adjacent and in this order. Lesson0 picks one by adding a
	     * random 0 to 2 to Break1's ordinal.
	     */
	    kSound_Break1,
	    kSound_Break2,
	    kSound_Break3,
	    kSound_HatchBirdSnd,
	    kSound_FireBird,
	    kSound_FireBird2,
	    kSound_FireBird3,
	    kSound_Bomb,
	    kSound_EatFruit,
	    kSound_EatFish,
	    kSound_UnderwaterHurt,
	    kSound_Gong,
	    kSound_Twig,
	    kSound_BuildNest,
	    kSound_Flap,
	    kSound_BirdCall1,
	    kSound_BirdCall2,
	    kSound_BirdCall3,
	    kSound_BirdCall4,
	    /**
	     * Kept last so its ordinal, 21, equals the number of sounds listed before it.
	     */
	    kNumSounds,
	    	    
	}
	
	/**
	 * Ordinals are passed as slots to MyApp._textures, LoadTexture and DeleteTexture, so
	 * reordering changes which slot each image uses. kNumTextures comes out as 61.
	 */
	public enum Textures
	{
	    kTexture_Splash,
	    kTexture_Fade,
	    kTexture_TitleLogo,
	    kTexture_MainMenuBack,
	    kTexture_MainButton1,
	    kTexture_MainButton2,
	    kTexture_MainButton3,
	    kTexture_MainButton4,
	    kTexture_Background,
	    kTexture_SmallBird,
	    kTexture_SmallBird2,
	    kTexture_DeadBird,
	    kTexture_SmallBirdG,
	    kTexture_SmallBird2G,
	    kTexture_Egg,
	    kTexture_BrokenEgg,
	    kTexture_HatchBird,
	    kTexture_TreeUp,
	    kTexture_TreeDown,
	    kTexture_Fruit1,
	    kTexture_Fruit2,
	    kTexture_Fruit3,
	    kTexture_Fruit4,
	    kTexture_Fruit5,
	    kTexture_Fruit6,
	    kTexture_Bomb,
	    kTexture_Enemy1,
	    kTexture_Enemy2,
	    kTexture_Enemy3,
	    kTexture_Enemy4,
	    kTexture_Enemy5,
	    kTexture_Enemy1b,
	    kTexture_Enemy2b,
	    kTexture_Enemy3b,
	    kTexture_Enemy4b,
	    kTexture_Enemy5b,
	    kTexture_AboveWater,
	    kTexture_Bubble,
	    kTexture_BirdList1,
	    kTexture_BirdList2,
	    kTexture_BirdList3,
	    kTexture_BirdList4,
	    kTexture_LeftArrow,
	    kTexture_RightArrow,
	    kTexture_Nest,
	    kTexture_Twig,
	    kTexture_NoteList1,
	    kTexture_NoteList2,
	    kTexture_NoteList3,
	    kTexture_NoteList4,
	    kTexture_BirdOpen,
	    kTexture_Quit,
	    kTexture_Retry,
	    kTexture_Continue,
	    kFont_Regular,
	    kTexture_Star,
	    kTexture_Feather,
	    kTexture_Splat,
	    kTexture_MainMenu,
	    kTexture_OK,
	    kTexture_Instructions,
	    kNumTextures,
	}

	/**
	 * MyApp._state holds one of these; InGame and Lesson0 set it when entered.
	 */
	public enum States
	{
	    kState_StandBy,
	    kState_InGame,
	    kState_Lesson0,
	    kState_Lesson1,
	    kState_Lesson2,
	    kState_Lesson3,
	    kState_Lesson4,
	    kState_Lesson5,
	    kState_Lesson6,
	    kState_Lesson7,
	    kState_MainMenu,
	    kState_SplashMenu,
	    kState_RPGSplashMenu,
	}
	
}
