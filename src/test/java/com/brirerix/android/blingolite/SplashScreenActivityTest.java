/*
 * Drives the launcher screen and the screens opened from its menu. The package-level helpers
 * launch and open are also used by ScoresActivityTest. launch registers the intro sound with
 * ShadowMediaPlayer and checks that the manifest's launch intent names SplashScreenActivity. open
 * clicks a button, reads the recorded intent and builds the activity it names. State passes
 * between screens through Utils storage, Utilities settings and the static MainActivity.name, so
 * tests set these before launching and check them afterwards.
 */
package com.brirerix.android.blingolite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;

import com.brirerix.android.blingolite.utils.Utils;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the app as its manifest's launcher does, and drives the menu and the screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {
	private final Context context = RuntimeEnvironment.getApplication();
	
	/** Starts the manifest's launcher, with ShadowMediaPlayer told that the intro sound exists. */
	static SplashScreenActivity launch(Context context) {
		// ShadowMediaPlayer fails to prepare a data source it has no MediaInfo for; this one is
		// the raw resource's android.resource URI, with a 500 ms duration and no preparation
		// delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
				+ context.getPackageName() + "/" + R.raw.intro_sound), new ShadowMediaPlayer.MediaInfo(500, 0));
		// Starting from the launch intent, not the class, also checks the manifest's launcher
		// entry.
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(SplashScreenActivity.class.getName(), launcher.getComponent().getClassName());
		// setup runs create, start and resume, so onCreate's views and the player exist on return.
		return Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
	}
	
	/** Clicks a menu button and starts the screen it asks for. */
	static Activity open(Activity from, int buttonId) throws Exception {
		from.findViewById(buttonId).performClick();
		// Robolectric records the intent instead of starting the screen; a click that starts
		// nothing gives null here and the next line throws.
		Intent next = shadowOf(from).getNextStartedActivity();
		// Building from the same intent passes any extras on; asSubclass throws if the named class
		// is not an Activity.
		return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
				.asSubclass(Activity.class), next).setup().get();
	}
	
	@Test
	public void startShowsLogoSlidesMenuInPlaysIntroAndFillsSavedName() {
		Utils.writeData(context, Utils.FILENAME, Utils.NAME, "Ann");
		SplashScreenActivity menu = launch(context);
		
		Bitmap logo = ((BitmapDrawable) ((ImageView) menu.findViewById(R.id.Splashscreen)).getDrawable()).getBitmap();
		int screenWidth = ((WindowManager) menu.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		// The logo is expected at full screen width and half as tall.
		assertEquals(screenWidth, logo.getWidth());
		assertEquals(screenWidth / 2, logo.getHeight());
		
		assertTrue(menu.intro.isPlaying());
		View mainMenu = menu.findViewById(R.id.Main_Menu_Layout);
		// The menu stays hidden until the main looper's clock passes MAIN_MENU_DELAY; idleFor
		// advances that clock and runs the posted task.
		assertFalse(mainMenu.getVisibility() == View.VISIBLE);
		shadowOf(menu.getMainLooper()).idleFor(Duration.ofMillis(Utilities.MAIN_MENU_DELAY));
		assertEquals(View.VISIBLE, mainMenu.getVisibility());
		
		// A saved name fills the field and checks the save box.
		assertEquals("Ann", ((EditText) menu.findViewById(R.id.etname)).getText().toString());
		assertTrue(((CheckBox) menu.findViewById(R.id.cbsave)).isChecked());
	}
	
	@Test
	public void withoutSavedNameOrSoundTheBoxIsOffAndNoIntroPlays() {
		// With these saved settings the intro player is never created, and with no saved name the
		// box starts unchecked.
		Utilities.saveSettings(context, false, 1, true);
		SplashScreenActivity menu = launch(context);
		assertNull(menu.intro);
		assertFalse(((CheckBox) menu.findViewById(R.id.cbsave)).isChecked());
	}
	
	@Test
	public void scaledBitmapNeedsExactlyOneSide() {
		Bitmap image = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
		// The method expects exactly one nonzero target side: both zero and both set give null.
		assertNull(Utilities.getScaledBitmap(image, 0, 0));
		assertNull(Utilities.getScaledBitmap(image, 800, 400));
		// Asking for height 400 from a 400 by 200 image keeps the 2:1 shape, so the width becomes
		// 800.
		assertEquals(400, Utilities.getScaledBitmap(image, 0, 400).getHeight());
		assertEquals(800, Utilities.getScaledBitmap(image, 0, 400).getWidth());
	}
	
	@Test
	public void newGameNeedsANameAndSavesItOnlyWithTheBoxChecked() {
		SplashScreenActivity menu = launch(context);
		EditText name = (EditText) menu.findViewById(R.id.etname);
		// A name of only spaces counts as empty: a toast is shown, nothing is started and the menu
		// stays open.
		name.setText("   ");
		menu.findViewById(R.id.New_Game_Button).performClick();
		assertEquals("YOU MUST ENTER A PLAYERS NAME!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertFalse(menu.isFinishing());
		
		name.setText("Bea");
		((CheckBox) menu.findViewById(R.id.cbsave)).setChecked(true);
		menu.findViewById(R.id.New_Game_Button).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		// The name reaches the game through the static field, and is stored because the box is
		// checked.
		assertEquals("Bea", MainActivity.name);
		assertEquals("Bea", Utils.getData(context, Utils.FILENAME, Utils.NAME));
		assertTrue(menu.isFinishing());
		
		menu = launch(context);
		((EditText) menu.findViewById(R.id.etname)).setText("Cy");
		((CheckBox) menu.findViewById(R.id.cbsave)).setChecked(false);
		menu.findViewById(R.id.New_Game_Button).performClick();
		assertEquals("Cy", MainActivity.name);
		// With the box unchecked, the stored name is cleared, and reading it gives an empty
		// string.
		assertEquals("", Utils.getData(context, Utils.FILENAME, Utils.NAME));
	}
	
	@Test
	public void howToPlayIsAScrollingPageOfTheRules() throws Exception {
		Activity page = open(launch(context), R.id.How_To_Play_Button);
		assertTrue(page instanceof HowToPlayActivity);
		View rules = page.findViewById(R.id.How_To_Play_Main_Layout);
		assertTrue(rules instanceof ScrollView);
		ArrayList<View> lineRule = new ArrayList<View>();
		// findViewsWithText matches a case-insensitive substring in every descendant, so exactly
		// one view mentions the 1000 line bonus.
		rules.findViewsWithText(lineRule, "1000", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, lineRule.size());
	}
	
	@Test
	public void settingsSaveSoundAtOnceResetAndShowTheName() throws Exception {
		Utils.writeData(context, Utils.FILENAME, Utils.NAME, "Ann");
		Activity settings = open(launch(context), R.id.Settings_Button);
		assertEquals("Ann", ((EditText) settings.findViewById(R.id.etname)).getText().toString());
		RadioButton on = (RadioButton) settings.findViewById(R.id.Main_Settings_Fx_On);
		RadioButton off = (RadioButton) settings.findViewById(R.id.Main_Settings_Fx_Off);
		assertTrue(on.isChecked());
		
		// The choice is saved as soon as it is clicked, and a newly built settings screen reads it
		// back as off.
		off.performClick();
		assertFalse(on.isChecked());
		assertFalse(Utilities.getSound(context));
		settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertTrue(((RadioButton) settings.findViewById(R.id.Main_Settings_Fx_Off)).isChecked());
		
		// Reset turns sound back on, both in storage and in the radio group, and confirms with a
		// toast.
		settings.findViewById(R.id.Main_Settings_Reset_Settings_Button).performClick();
		assertTrue(Utilities.getSound(context));
		assertTrue(((RadioButton) settings.findViewById(R.id.Main_Settings_Fx_On)).isChecked());
		assertEquals("Reseted setting", ShadowToast.getTextOfLatestToast());
	}
	
	@Test
	public void aboutShowsTheAboutPage() throws Exception {
		Activity about = open(launch(context), R.id.About_Button);
		assertTrue(about instanceof AboutActivity);
		assertEquals(View.VISIBLE, about.findViewById(R.id.About_Main_Layout).getVisibility());
	}
	
	@Test
	public void exitClosesTheMenuAndTheLinksOpenTheirAddresses() {
		SplashScreenActivity menu = launch(context);
		// Each link button has to start an ACTION_VIEW intent carrying its own address.
		assertLink(menu, R.id.More_Button, "https://market.android.com/search?q=SAMPLESTUDIO&so=1&c=apps");
		assertLink(menu, R.id.Rate_Button, "market://details?id=com.bigdaddyapp.android.blingolite");
		assertLink(menu, R.id.Web_Site_Button, "http://studio-site.example");
		menu.findViewById(R.id.Exit_Button).performClick();
		assertTrue(menu.isFinishing());
	}
	
	/**
	 * getNextStartedActivity removes the intent it returns, so each call sees the intent from its
	 * own click.
	 */
	private static void assertLink(Activity menu, int buttonId, String address) {
		menu.findViewById(buttonId).performClick();
		Intent link = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(address, link.getDataString());
	}
}
