/*
 * Shows the launch screen: a logo scaled to the screen width, then after a fixed delay a bouncing
 * main menu, plus a player-name field and a save checkbox restored from stored preferences.
 * onCreate must call init before showMainMenu, because the delayed task animates the menu layout
 * that init leaves in splashscreenLayout. Every menu button routes through the single onClick
 * listener, which opens the matching screen or link and stops the intro sound. Starting a game
 * needs a non-blank name, which is handed to the game screen through a static field and optionally
 * saved.
 */
package com.brirerix.android.blingolite;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirerix.android.blingolite.utils.Utils;

public class SplashScreenActivity extends Activity implements View.OnClickListener {
   /**
    * Holds the logo container only during the first lookup in init, then is reassigned to the main
    * menu layout; showMainMenu relies on that second value.
    */
   private LinearLayout splashscreenLayout;
   private ImageView splashscreenView;
   private Animation mainMenuAnimation;
   private TextView newGameButton, highScoresButton, howToPlayButton, settingsButton,
           aboutButton, rateAppButton, exitAppButton, moreAppButton,webSiteButton;
   CheckBox cbsave;EditText etname;
   /**
    * Created only when sound is enabled, so it stays null otherwise; each stop and release call is
    * wrapped in a try that swallows the resulting exception.
    */
   MediaPlayer intro;
   
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Utilities.setupActivityWindow(this);
      setContentView(R.layout.splashscreen);
      
      init();
      showMainMenu();
        
        //========Blingo=========
      cbsave  =(CheckBox) findViewById(R.id.cbsave);
      cbsave.setChecked(true);
      etname  =(EditText) findViewById(R.id.etname);
      
         //==== for sound
      boolean issound=Utilities.getSound(getBaseContext());
			
		 if(issound) {
		    intro = MediaPlayer.create(getBaseContext(), R.raw.intro_sound);
		    intro.start();
		 }
        
		 //====set name by default=========
		 String name=Utils.getData(getBaseContext(),Utils.FILENAME, Utils.NAME);
		 if(!name.equals("")) {
			 cbsave.setChecked(true);
		 } else {cbsave.setChecked(false);}
		 etname.setText(name);
}
   
   private void init() {
      splashscreenLayout=(LinearLayout) findViewById(R.id.Splashscreen_Layout);
      splashscreenView = (ImageView) splashscreenLayout.findViewById(R.id.Splashscreen);
      
      // Passing the display width with height 0 makes getScaledBitmap keep the logo's aspect
      // ratio; a 400x200 logo on a 1080-pixel-wide display becomes 1080x540.
      splashscreenView.setImageBitmap(
              Utilities.getScaledBitmap(BitmapFactory.decodeResource(
                      getResources(), R.drawable.logo), 
                      ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().
                      	getWidth(), 0));
         
      splashscreenLayout =(LinearLayout) findViewById(R.id.Main_Menu_Layout);
      newGameButton = (TextView) splashscreenLayout.findViewById(R.id.New_Game_Button);
      highScoresButton = (TextView) splashscreenLayout.findViewById(R.id.High_Scores_Button);
      howToPlayButton = (TextView) splashscreenLayout.findViewById(R.id.How_To_Play_Button);
      settingsButton= (TextView) splashscreenLayout.findViewById(R.id.Settings_Button);
      aboutButton = (TextView) splashscreenLayout.findViewById(R.id.About_Button);
      rateAppButton =(TextView) splashscreenLayout.findViewById(R.id.Rate_Button);
      exitAppButton= (TextView) splashscreenLayout.findViewById(R.id.Exit_Button);
      moreAppButton =(TextView) splashscreenLayout.findViewById(R.id.More_Button);
      webSiteButton =(TextView) splashscreenLayout.findViewById(R.id.Web_Site_Button);
         
      mainMenuAnimation =AnimationUtils.loadAnimation(this, R.anim.slide_in_main_menu);
      mainMenuAnimation.setInterpolator(new BounceInterpolator());
         
      newGameButton.setOnClickListener(this);
      highScoresButton.setOnClickListener(this);
      howToPlayButton.setOnClickListener(this);
      settingsButton.setOnClickListener(this);
      aboutButton.setOnClickListener(this);
      rateAppButton.setOnClickListener(this);
      exitAppButton.setOnClickListener(this);
      moreAppButton.setOnClickListener(this);
      webSiteButton.setOnClickListener(this);
   }
   
   private Handler getNewHandler() {
      return new Handler();
   }
   
   private void showMainMenu() {
      // The handler is created on the UI thread, so the runnable runs there after MAIN_MENU_DELAY
      // milliseconds (3000).
      getNewHandler().postDelayed(new Runnable() {
         @Override
         public void run() {
            // The animation starts before the layout becomes visible, so the menu appears already
            // sliding in rather than showing at its final position first.
            splashscreenLayout.startAnimation(mainMenuAnimation);
            
            splashscreenLayout.setVisibility(View.VISIBLE);
         }
      }, Utilities.MAIN_MENU_DELAY);
   }
   
   @Override
   public void onClick(View v) {
	   //=========Blingo==========
	   if(v==newGameButton) {
			 // Trimming means a name of only spaces counts as empty and shows the toast instead of
			 // starting the game.
			 String name=etname.getText().toString().trim();
			 if(name.equals("")) {
				 Toast.makeText(getBaseContext(), "YOU MUST ENTER A PLAYERS NAME!", Toast.LENGTH_LONG).show();
			 }
			 else {
				 // With the box unchecked the stored name is overwritten with an empty string, so
				 // the next launch shows an empty field and an unchecked box.
				 if(cbsave.isChecked()) Utils.writeData(getBaseContext(),Utils.FILENAME, Utils.NAME, name);
				 else Utils.writeData(getBaseContext(),Utils.FILENAME, Utils.NAME, "");
				 //=====set to be use in the game=======
				 MainActivity.name=name;
				 //======end to be use in the game======
				 Intent it=new Intent(getBaseContext(),MainActivity.class);
				 startActivity(it);
				 // The intro is not stopped on this path; finishing leads to onDestroy, which
				 // releases the player.
				 finish();
			 }//end else
		 } 
	   //=========end Blingo=========
      if (v == highScoresButton) {
         Intent myIntent = new Intent(this, ScoresActivity.class);
         startActivity(myIntent);
         try{
        	 intro.stop();
         }catch(Exception e){}
      } else if (v == howToPlayButton) {
         Intent myIntent = new Intent(this, HowToPlayActivity.class);
         startActivity(myIntent);
         try{
        	 intro.stop();
         }catch(Exception e){}
      } else if (v == settingsButton) {
    	  try{
         	 intro.stop();
          }catch(Exception e){}
    	  Intent myIntent = new Intent(this, SettingsActivity.class);
          startActivity(myIntent);
      } else if (v == aboutButton) {
    	  try{
           	 intro.stop();
            }catch(Exception e){}
         Intent myIntent = new Intent(this, AboutActivity.class);
         startActivity(myIntent);
      } else if (v == exitAppButton) {
         // finish runs before the sound is stopped; both still execute because finish only
         // schedules the teardown.
         finish();
         try{
        	 intro.stop();
         }catch(Exception e){}
      } else if (v == moreAppButton) {
    	  try{
        	 intro.stop();
         }catch(Exception e){}
    	  openLink("https://market.android.com/search?q=SAMPLESTUDIO&so=1&c=apps"); 
      } else if (v == rateAppButton) {
    	  try{
        	 intro.stop();
         }catch(Exception e){}
         // Uses the market scheme directly instead of openLink; the package id in it is the same
         // literal as Utilities.PACKAGE_NAME.
         startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.bigdaddyapp.android.blingolite")));
      } else if (v == webSiteButton){
    	  try{
        	 intro.stop();
         }catch(Exception e){}
    	  openLink("http://studio-site.example");
      }
   }
   
   private void openLink(String webLink) {
    // An implicit view intent, so the system picks whichever app handles the link.
    Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(webLink));startActivity(browser);
   }
   
   @Override
   protected void onDestroy() {
      super.onDestroy();
      try{
         // Releasing frees the player's resources; the try covers the null case when sound was
         // off.
         intro.release();
      }catch(Exception e){}
   }
   
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      // A child screen can close this menu by returning Utilities.FINISH_ACTIVITY as its result
      // code; any other code gets the default handling.
      if (resultCode == Utilities.FINISH_ACTIVITY) {
         finish();
      } else {
         super.onActivityResult(requestCode, resultCode, data);
      }
   }
   
   public boolean onKeyDown(final int keyCode, final KeyEvent event) {
	      if (keyCode == KeyEvent.KEYCODE_BACK) {
	       
	         // Returning false without calling super means the superclass's default back handling
	         // is skipped for this key.
	         return false;
	       }
	      
	       return super.onKeyDown(keyCode, event);
   
	   }
   


}//end SplashScreenActivity
