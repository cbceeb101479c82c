/*
 * Tests the high-scores screen against a local HTTP scoreboard served by ScoreboardServer on port
 * 80. Before each test, AsyncTask work is made to run inline; after each test, any server is
 * stopped. The helper shown drains the main looper so that results and toasts posted from finished
 * tasks are visible, and row renders one adapter position as "rank name score".
 * MainActivity.point, MainActivity.name and ScoresActivity.isFinish are statics, so each test sets
 * them before building the screen.
 */
package com.brirerix.android.blingolite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brirerix.android.blingolite.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import scoreboard.ScoreboardServer;

/**
 * High scores against the scoreboard stand-in, which the test JVM's hosts file puts on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoresActivityTest {
	/**
	 * The same application context is used by Utils to save the scores and names that the screen
	 * reads.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	private ScoreboardServer scoreboard;
	
	@Before
	public void runScoreTasksBeforeTheTestGoesOn() {
		// Robolectric's paused AsyncTask now runs background work on the calling thread, so a
		// scoreboard request finishes during setup instead of never.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}
	
	@After
	public void stopScoreboard() {
		// Null when a test never starts a server; stopping frees port 80 for the next test's
		// server.
		if (scoreboard != null) scoreboard.stop();
	}
	
	private static Activity shown(Activity scores) {
		shadowOf(scores.getMainLooper()).idle();
		return scores;
	}
	
	private static String row(Activity scores, int list, int position) {
		ListView view = (ListView) scores.findViewById(list);
		// With a null convertView, each call inflates a fresh row. Position 0 of lvdata is the
		// header row.
		View row = view.getAdapter().getView(position, null, view);
		return ((TextView) row.findViewById(R.id.tvrank)).getText() + " " + ((TextView) row.findViewById(R.id.tvname)).getText()
				+ " " + ((TextView) row.findViewById(R.id.tvscore)).getText();
	}
	
	private static int count(Activity scores, int list) {
		return ((ListView) scores.findViewById(list)).getAdapter().getCount();
	}
	
	@Test
	public void highScoresListTheScoreboardAndMyLastScore() throws Exception {
		// Started before the screen is built, because the request runs while the screen is
		// created.
		scoreboard = new ScoreboardServer(80);
		Utils.saveScore(500, "Bob", context);
		Utils.saveScore(700, "Dan", context);
		Utils.writeData(context, Utils.FILENAME, Utils.NAME, "Ann");
		MainActivity.point = 300;
		// The server ranks highest score first, so 700 is rank 1; the my-score list pairs the
		// saved name with MainActivity.point under the rank "???".
		Activity scores = shown(SplashScreenActivityTest.open(SplashScreenActivityTest.launch(context), R.id.High_Scores_Button));
		assertEquals(3, count(scores, R.id.lvdata));
		assertEquals("Rank Name Score", row(scores, R.id.lvdata, 0));
		assertEquals("1 Dan 700", row(scores, R.id.lvdata, 1));
		assertEquals("2 Bob 500", row(scores, R.id.lvdata, 2));
		assertEquals("??? Ann 300", row(scores, R.id.lvmyscore, 0));
	}
	
	@Test
	public void aGameEndPostsItsScoreFirst() throws Exception {
		scoreboard = new ScoreboardServer(80);
		Utils.saveScore(500, "Bob", context);
		MainActivity.name = "Cy";
		MainActivity.point = 900;
		// With isFinish true, the screen posts this name and point first, so 900 is ranked above
		// 500, and isFinish is cleared afterwards.
		ScoresActivity.isFinish = true;
		Activity scores = shown(Robolectric.buildActivity(ScoresActivity.class).setup().get());
		assertEquals("1 Cy 900", row(scores, R.id.lvdata, 1));
		assertEquals("2 Bob 500", row(scores, R.id.lvdata, 2));
		assertFalse(ScoresActivity.isFinish);
	}
	
	@Test
	public void anUnreachableScoreboardLeavesTheListEmptySaysSoAndKeepsTheScoreToPost() throws Exception {
		Activity scores = shown(Robolectric.buildActivity(ScoresActivity.class).setup().get());
		assertEquals(0, count(scores, R.id.lvdata));
		assertEquals("Can't get data to server.", ShadowToast.getTextOfLatestToast());
		MainActivity.name = "Cy";
		MainActivity.point = 900;
		// With no server, a failed post shows a retry toast and leaves isFinish true. The later
		// screen, built once the server is up, therefore posts the kept score.
		ScoresActivity.isFinish = true;
		shown(Robolectric.buildActivity(ScoresActivity.class).setup().get());
		assertEquals("Please try again !!!", ShadowToast.getTextOfLatestToast());
		assertTrue(ScoresActivity.isFinish);
		scoreboard = new ScoreboardServer(80);
		scores = shown(Robolectric.buildActivity(ScoresActivity.class).setup().get());
		assertEquals("1 Cy 900", row(scores, R.id.lvdata, 1));
		assertFalse(ScoresActivity.isFinish);
	}
	
	@Test
	public void theBackButtonReturnsToTheMenuAndTheBackKeyIsIgnored() {
		Activity scores = shown(Robolectric.buildActivity(ScoresActivity.class).setup().get());
		// Both the down and the up event are sent; the screen is still not finishing afterwards,
		// so the key is consumed.
		scores.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		scores.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(scores.isFinishing());
		scores.findViewById(R.id.btback).performClick();
		assertEquals(SplashScreenActivity.class.getName(), shadowOf(scores).getNextStartedActivity().getComponent().getClassName());
		assertTrue(scores.isFinishing());
	}
}
