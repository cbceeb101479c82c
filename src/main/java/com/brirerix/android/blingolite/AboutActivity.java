/*
 * Shows the about screen: onCreate prepares the window through Utilities, inflates the about
 * layout, has init find its root LinearLayout, and then plays the slide-in animation on that root.
 */
package com.brirerix.android.blingolite;

import android.app.Activity;
import android.os.Bundle;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

public class AboutActivity extends Activity {
	
	private LinearLayout mainLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Utilities.setupActivityWindow(this);
		setContentView(R.layout.about);
		// init must come after setContentView, because findViewById only finds views in the
		// inflated layout.
		init();
		mainLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_main_menu));
	}
	
	private void init() {
		mainLayout = (LinearLayout) findViewById(R.id.About_Main_Layout);
	}
}
