/*
 * Shows the settings screen, with two sound radio buttons, a player-name field and two buttons.
 * init loads the stored player name into the text field and the stored sound flag into the radio
 * buttons, then registers this activity as their listener. Each later check change saves the sound
 * flag through Utilities.saveSettings. A reset click restores defaults through Utilities and then
 * checks the sound-on button.
 */
package com.brirerix.android.blingolite;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import com.brirerix.android.blingolite.utils.Utils;

public class SettingsActivity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	
	private LinearLayout mainSettingsLayout;
	private RadioButton soundFxOn, soundFxOff;
	private Button clearHighScores, resetSettings;
	private EditText etname;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Utilities.setupActivityWindow(this);
		setContentView(R.layout.settings);
		init();
		mainSettingsLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_main_menu));
	}
	
	/**
	 * Views are looked up under mainSettingsLayout, which is why init must run after
	 * setContentView.
	 */
	private void init() {
		mainSettingsLayout = (LinearLayout) findViewById(R.id.Main_Settings_Layout);
		soundFxOn = (RadioButton) mainSettingsLayout.findViewById(R.id.Main_Settings_Fx_On);
		soundFxOff = (RadioButton) mainSettingsLayout.findViewById(R.id.Main_Settings_Fx_Off);
		clearHighScores = (Button) mainSettingsLayout.findViewById(R.id.Main_Settings_Clear_High_Scores_Button);
		resetSettings = (Button) mainSettingsLayout.findViewById(R.id.Main_Settings_Reset_Settings_Button);
		clearHighScores.setOnClickListener(this);
		resetSettings.setOnClickListener(this);
		etname = (EditText) findViewById(R.id.etname);
		// The name is read from the same "setting" store that ScoresActivity reads it from.
		String nameOfPlayer = Utils.getData(getBaseContext(), Utils.FILENAME, Utils.NAME);
		etname.setText(nameOfPlayer);
		
		final boolean issound = Utilities.getSound(getBaseContext());
		soundFxOn.setChecked(issound);
		soundFxOff.setChecked(!issound);
		// The listeners are attached only after the initial setChecked calls, so loading the
		// stored state does not call onCheckedChanged and write the settings back.
		soundFxOn.setOnCheckedChangeListener(this);
		soundFxOff.setOnCheckedChangeListener(this);
	}
	
	public void onClick(View v) {
		if (v.getId() == R.id.Main_Settings_Reset_Settings_Button) {
			Utilities.resetSettingsToDefault(getBaseContext());
			// If soundFxOn was not already checked, this fires onCheckedChanged, which saves the
			// settings again with sound on.
			soundFxOn.setChecked(true);
			Toast.makeText(getBaseContext(), "Reseted setting", Toast.LENGTH_LONG).show();
		}
    }
 
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Whichever button changed, the saved flag is read from soundFxOn, so checking "off" saves
		// false only once soundFxOn reads as unchecked.
		Utilities.saveSettings(getBaseContext(), soundFxOn.isChecked(), 1, true);
	}
}
