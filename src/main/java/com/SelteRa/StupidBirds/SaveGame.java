/*
 * Persists one integer, the current game index, in a private SharedPreferences file. Every method
 * reads Run.context, so it must run after Run.onCreate has set that field.
 */
package com.SelteRa.StupidBirds;

import android.content.SharedPreferences;

public class SaveGame 
{
	  public static final String PREFS_NAME = "StupidBirdsSav";

	  
	  public boolean SaveGameExists() {
		    return Run.context.getSharedPreferences(PREFS_NAME, 0).contains("CurrentGame");
	}
	  
	  public void readGame() {
		  // Restore preferences
		
		  SharedPreferences settings = Run.context.getSharedPreferences(PREFS_NAME, 0);
		  // Falls back to 0 if nothing is stored.
		  Run.CurrentGame = settings.getInt("CurrentGame", 0);
	  }
	  
	  public void writeGame() {
		  
		  SharedPreferences settings = Run.context.getSharedPreferences(PREFS_NAME, 0);
		  SharedPreferences.Editor editor = settings.edit();
		  editor.putInt("CurrentGame", Run.CurrentGame);
		  
		  // Commit the edits!
		  editor.commit();
		 
	  }
	  
	  
	  }
