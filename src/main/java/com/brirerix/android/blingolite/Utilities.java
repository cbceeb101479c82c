/*
 * Static helpers shared by the screens: window setup, aspect-preserving bitmap scaling, and
 * reading and writing the sound setting and player name in one private preferences file. Each save
 * method first clears that whole file, so a save drops every key it does not write again.
 */
package com.brirerix.android.blingolite;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.view.Window;
import android.view.WindowManager;

public class Utilities {
	public static final String PACKAGE_NAME = "com.bigdaddyapp.android.blingolite";
	
	public static final int SETTINGS_VERSION = 1;
	public static final String SETTINGS_PREFERENCES = "app_settings";
	public static final String SOUND_FX_OPTION_KEY = "soundFx";


	public static final int MAIN_MENU_DELAY = 3000;
	public static final int FINISH_ACTIVITY = 5122;
	
	public static final String SAVE_GAME_PREFERENCES = "save_game";
	
	public static int currentgamescore;

	
	/**
	 * Must be called before setContentView, since window features can only be requested before
	 * content is set; the splash screen's onCreate keeps that order.
	 */
	public static void setupActivityWindow(Activity activity) {
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	
	/**
	 * Exactly one of width or height must be nonzero; the other is derived from the image's aspect
	 * ratio. With both zero or both nonzero nothing is scaled and null is returned. Example: a
	 * 300x600 image with height 200 gives ar 0.5 and width 100.
	 */
	public static Bitmap getScaledBitmap(Bitmap image, int width, int height) {
		Bitmap outputBitmap = null;
		float ar;
		int newWidth = 0;
		int newHeight = 0;
		
		if((height != 0 && width == 0) || (height == 0 && width != 0)) {
			ar = (float)image.getWidth()/(float)image.getHeight();
			
			if(width == 0) {
				newHeight = height;
				newWidth = (int)(newHeight * ar);
			} else if(height == 0) {
				newWidth = width;
				newHeight = (int)(newWidth / ar);
			} else {
				newWidth = width;
				newHeight = height;
			}
			outputBitmap = Bitmap.createScaledBitmap(image, newWidth, newHeight, true);
		}
		
		return outputBitmap;
	}
	
	public static boolean saveSettings(Context context,  boolean soundFXOn, 
													int defaultGameType,
													boolean speedIncreases) {
		Editor editor = context.getSharedPreferences(SETTINGS_PREFERENCES, 
													Context.MODE_PRIVATE).edit();
		
		// Committing the clear empties the file, including any name stored by saveSetting, before
		// the sound flag is written back; only soundFXOn is saved.
		editor.clear().commit();
		
		
		editor.putBoolean(SOUND_FX_OPTION_KEY, soundFXOn);
		
		return editor.commit();
	}
	//===============Blingo===========
	public static void saveSetting(Context context,  boolean soundFXOn, String name) {
		Editor editor = context.getSharedPreferences(SETTINGS_PREFERENCES, 
													Context.MODE_PRIVATE).edit();
		
		editor.clear().commit();
		
		
		editor.putBoolean(SOUND_FX_OPTION_KEY, soundFXOn);
		// Stored under the literal key "name", which getName reads back with an empty-string
		// default.
		editor.putString("name", name);
		editor.commit();
	}
	public static String getName(Context context) {
		return context.getSharedPreferences(SETTINGS_PREFERENCES, 
				Context.MODE_PRIVATE).getString("name", "");
	}
	public static boolean getSound(Context context) {
		// Defaults to true, so sound plays until the user turns it off.
		return context.getSharedPreferences(SETTINGS_PREFERENCES, 
				Context.MODE_PRIVATE).getBoolean(SOUND_FX_OPTION_KEY, true);
	}
	
	public static boolean resetSettingsToDefault(Context context) {
		Editor editor = context.getSharedPreferences(SETTINGS_PREFERENCES, 
													Context.MODE_PRIVATE).edit();
		
		// Same clear-then-write pattern as the save methods, leaving only the sound flag set to
		// true.
		editor.clear().commit();
		
		editor.putBoolean(SOUND_FX_OPTION_KEY, true);
		
		return editor.commit();
	}
 
}
