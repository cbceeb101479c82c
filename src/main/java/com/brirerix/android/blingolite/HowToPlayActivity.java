/*
 * Shows the how-to-play screen: onCreate prepares the window, inflates the layout, has init find
 * its root ScrollView, and then plays the slide-in animation on that scroll view.
 */
package com.brirerix.android.blingolite;

import android.app.Activity;
import android.os.Bundle;
import android.view.animation.AnimationUtils;
import android.widget.ScrollView;

public class HowToPlayActivity extends Activity {
	
	private ScrollView mainLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Utilities.setupActivityWindow(this);
		setContentView(R.layout.how_to_play);
		// This runs after setContentView, because before it findViewById returns null and
		// startAnimation would fail.
		init();
		mainLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_main_menu));
	}
	
	private void init() {
		mainLayout = (ScrollView) findViewById(R.id.How_To_Play_Main_Layout);
	}
}
