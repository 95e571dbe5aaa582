/*
 * Activity that hosts the game: it sets up a full-screen window with the MyApp GL view, a bottom
 * banner ad and a leaderboard client. Its lifecycle methods pause and resume each of these. Shared
 * static fields carry the application context, the display rotation and the accelerometer readings
 * (scaled to g) to the rest of the game. It also persists CurrentGame through SaveGame on pause
 * and destroy, and saves and restores the state enum and TimeUsed across recreation.
 */
package com.SelteRa.StupidBirds;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.amazon.ags.api.AGResponseCallback;
import com.amazon.ags.api.AGResponseHandle;
import com.amazon.ags.api.AmazonGamesCallback;
import com.amazon.ags.api.AmazonGamesClient;
import com.amazon.ags.api.AmazonGamesFeature;
import com.amazon.ags.api.AmazonGamesStatus;
import com.amazon.ags.api.leaderboards.LeaderboardsClient;
import com.amazon.ags.api.leaderboards.SubmitScoreResponse;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.EnumSet;

public class Run extends Activity implements AccelerometerListener
{
	/**
	 * Display rotation as a Surface.ROTATION_* value, written by the orientation listener and read
	 * by onAccelerationChanged.
	 */
	static int DeviceRotation;
	
		private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	
		
		private AdView adView;
		
		/**
		 * Stays null until onServiceReady, so ReportScore does nothing before the service
		 * connects.
		 */
		static AmazonGamesClient agsClient;
		AmazonGamesCallback callback = new AmazonGamesCallback() {
	        @Override
	        public void onServiceReady(AmazonGamesClient amazonGamesClient) {            
	            Run.agsClient = amazonGamesClient;
	        }
	 
	        @Override
	        public void onServiceNotReady(AmazonGamesStatus status) {
	        }                   
		};
		EnumSet<AmazonGamesFeature> myGameFeatures = EnumSet.of(AmazonGamesFeature.Achievements,
                AmazonGamesFeature.Leaderboards);
		static int _submitStatus;	
		
		final static int SHOW_RESULT = 0;
		final static int POST_SCORE = 1;	
		
		/**
		 * Fire-and-forget: the result is checked in a callback but never passed back to the
		 * caller.
		 */
		public static void ReportScore(long score, String leaderboard)
		{		
			if(agsClient != null)
			{
				LeaderboardsClient lbClient = agsClient.getLeaderboardsClient();           
		        if (lbClient != null)
		        {
		        	 AGResponseHandle<SubmitScoreResponse> handle = lbClient.submitScore(leaderboard, score);
		        	// Setup callback handler for response
		             handle.setCallback(new AGResponseCallback<SubmitScoreResponse>() {
		                  @Override
		                  public void onComplete(SubmitScoreResponse result) {
		                   if (result.isError()) {
		                       // Something failed
		                   } else {
		                       return;
		                   }
		                  }
		             });
		        } 
			}
		}	
				
		/**
		 * Set first in onCreate, because SaveGame reads it through Run.context.
		 */
		public static Context context;
	
	
		/**
		 * Device-rotation-corrected readings in units of gravity, filled by onAccelerationChanged.
		 */
		static float[] _accelerometer = new float[3];	// Acceleremoter readings
		static float[] _GameAccelerometer = new float[3];
		
		// Application instance
		private MyApp MyGame;
		static SaveGame MySaveGame;
		Display display;
		static int CurrentGame = 0;
		
		OrientationEventListener myOrientationListener ;
	    
		
		void RestoreGame(Bundle savedInstanceState)
        {
        		// Maps the saved ordinal back through values(), so reordering Common.States breaks
        		// restored bundles.
        		MyApp._state = Common.States.values()[savedInstanceState.getInt("_state")];
        	
        		MyApp.TimeUsed = savedInstanceState.getFloat("TimeUsed");		
               	// Textures and sounds are reloaded here rather than through RPGSplash.LoadGame.
               	MyApp.LoadTextures();
               	MyApp.LoadSounds();
                
        }
	 
		@Override
		protected void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);	
			
			//Save application context
			context = getApplicationContext();
			
			this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
			 
			//Hide the title bar      
			this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
			Window win = getWindow(); 
			 win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);  
			 win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  
			 setContentView(R.layout.main);
		
			setContentView(R.layout.main);
			MyGame = (MyApp)findViewById(R.id.gl);
			MyGame.MyAppInit(getApplicationContext());
			
			display = getWindowManager().getDefaultDisplay();
			
			// Record the memory available on the system
		        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo ();
		        am.getMemoryInfo(mi);
		        MyApp.MemAvail= mi.availMem;
		        
			// Only tracks the display rotation; the orientation angle itself is ignored.
			myOrientationListener = new OrientationEventListener(Run.this) {
			         @Override
			         public void onOrientationChanged(int orientation) {
			        	 if(display != null) 
			        	 {
			        		 DeviceRotation = display.getRotation();		              
			              
			        	 }
			         }
			   };
			   myOrientationListener.enable(); 
				
			// Create a new AdView
				LinearLayout layout = new LinearLayout(this);
				layout.setOrientation(LinearLayout.VERTICAL);
				layout.setGravity(Gravity.BOTTOM);
				
				adView = new AdView(this);
				adView.setAdSize(AdSize.BANNER);
				adView.setAdUnitId(AD_UNIT_ID);	
				
		
				FrameLayout mainLayout = (FrameLayout) findViewById(R.id.InGameLayout );
				// Add the adView to it
				layout.addView(adView);
				mainLayout.addView(layout);
				
		        // Requests from the emulator are marked as test traffic.
		        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		            // Start loading the ad in the background.
		            adView.loadAd(adRequest);	

				MySaveGame = new SaveGame();
				
				// On first run, a record with CurrentGame 0 is written so the readGame call below
				// always finds a stored value.
				if(!MySaveGame.SaveGameExists())
				{
					CurrentGame = 0;
					MySaveGame.writeGame();
				}
				MySaveGame.readGame();
				
				// A fresh launch goes straight to the main menu; a recreated activity restores the
				// saved state instead.
				if(savedInstanceState == null)
				{
						MyApp._state = Common.States.kState_MainMenu;	
				}
				else
				{
						RestoreGame(savedInstanceState);
				}		
		}
	 
		@Override
		protected void onResume()
		{
			super.onResume();	
						
			
			// Initialised on every resume because onPause releases the client.
			AmazonGamesClient.initialize(this, callback, myGameFeatures);	
			
			// Check device for Accelerometer
			if(AccelerometerManager.isSupported())
		    {
		    	AccelerometerManager.startListening(this);
		    }
			
			if(MyApp.mediaPlayer != null)
				MyApp.mediaPlayer.start();
			
			if(adView != null)
				adView.resume();
			
			MyGame.onResume(); 
		}
		
		@Override
		protected void onPause()
		{	
			if(adView != null)
				adView.pause();
			
			super.onPause();
			
			// Released only once the service has reported ready.
			if(agsClient != null)
				AmazonGamesClient.release();	
		
			// Progress is saved on every pause, since the process may be killed afterwards.
			MySaveGame.writeGame();
			
			if(MyApp.mediaPlayer != null)
			{
				if(MyApp.mediaPlayer.isPlaying())
						MyApp.mediaPlayer.pause();				
			}	
			
			if(AccelerometerManager.isListening())
				AccelerometerManager.stopListening();
			
			MyGame.onPause();
		}
		
		protected void onDestroy() 
		{

		    if (adView != null) {
		      adView.destroy();
		    }
		    myOrientationListener.disable();
			 MySaveGame.writeGame();
		    super.onDestroy();
		    if(MyApp.mediaPlayer != null)
			{
		    	if(MyApp.mediaPlayer.isPlaying())
		    	{
		    		MyApp.mediaPlayer.stop(); 
		    	}
		    	// Nulled after release, so the null checks in onResume and onPause skip the freed
		    	// player.
		    	MyApp.mediaPlayer.release();
		    	MyApp.mediaPlayer = null;		
			}
		    
		    if(AccelerometerManager.isListening())
		    {
		    	AccelerometerManager.stopListening();
		    }
		    
		
		}
		  
		/**
	   	* Adjust accelerometer orientation for current device rotation
	   	*/
		public void onAccelerationChanged(float ax, float ay, float az) 
		{
		
	   		float x = 0.0f;
	   		float y = 0.0f;	
		
	   		// Remaps device axes to screen axes. For example, at ROTATION_90 with ay = 9.81, x
	   		// becomes -9.81, and _accelerometer[0] ends up as 1.0.
	   		switch (DeviceRotation) 
	   		{
	   		case Surface.ROTATION_0: // Portrait
	   			x = ax;
	   			y = ay;
	   			break;
	   		case Surface.ROTATION_90: // Landscape (left edge at top)
	   			x = -ay;
	   			y = ax;
	   			break;
	   		case Surface.ROTATION_180: // Portrait (upside down)
	   			x = -ax;
	   			y = -ay;
	   			break;
	   		case Surface.ROTATION_270: // Landscape (right edge at top)
	   			x = ay;
	   			y = -ax;
	   			break;
	   		default:
	   			break;
	   		}
			
	   		// Dividing by STANDARD_GRAVITY makes 1 g read as 1.0; x is negated for the game's
	   		// horizontal axis.
	   		_accelerometer[0] = -x / SensorManager.STANDARD_GRAVITY;
		  	_accelerometer[1] = y / SensorManager.STANDARD_GRAVITY;
		  	_accelerometer[2] = az / SensorManager.STANDARD_GRAVITY;
		  
		
	   	}   
		
		
		public void onShake(float force) {

		}
		
		/**
         * Save the important game state bits.
         * (non-Javadoc)
         * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
         */
        public void onSaveInstanceState(Bundle savedInstanceState) {
                super.onSaveInstanceState(savedInstanceState);
                // Stored as an ordinal, which RestoreGame turns back into the enum.
                savedInstanceState.putInt("_state", MyApp._state.ordinal());       	
                savedInstanceState.putFloat("TimeUsed", MyApp.TimeUsed); 
        }
        
        /**
         * Restore the game state from the saved instance bits.
         * (non-Javadoc)
         * @see android.app.Activity#onRestoreInstanceState(android.os.Bundle)
         */
        public void onRestoreInstanceState(Bundle savedInstanceState) {
               
                // A null bundle gives the splash state here, unlike onCreate's main menu.
                if(savedInstanceState == null) {               
                        
                        // Initalise a new game
                       MyApp._state = Common.States.kState_SplashMenu;
                }
                else
                {                       
                        RestoreGame(savedInstanceState);
                }
        }
}
