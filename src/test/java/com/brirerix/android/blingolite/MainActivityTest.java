package com.brirerix.android.blingolite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the game through its views: the cells' and the draws' numbers are read off the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	
	private static TextView view(Activity play, String name) {
		return (TextView) play.findViewById(play.getResources().getIdentifier(name, "id", play.getPackageName()));
	}
	
	private static int number(Activity play, String name) {
		String text = view(play, name).getText().toString();
		return text.isEmpty() ? 0 : Integer.parseInt(text);
	}
	
	/** btn_1 to btn_25 row by row: cell i is in column i % 5, and draw spin_(c+1) is column c's. */
	private static boolean matches(Activity play, int i) {
		return number(play, "btn_" + (i + 1)) == number(play, "spin_" + (i % 5 + 1));
	}
	
	private static int completeLines(boolean[] marked) {
		int lines = full(marked, 0, 6) + full(marked, 4, 4);
		for (int k = 0; k < 5; k++) lines += full(marked, k * 5, 1) + full(marked, k, 5);
		return lines;
	}
	
	private static int full(boolean[] marked, int start, int step) {
		for (int k = 0; k < 5; k++) if (!marked[start + k * step]) return 0;
		return 1;
	}
	
	/** Spins once and taps every matching cell, checking each mark's score; returns the lines completed. */
	private static int spinAndMark(Activity play, boolean[] marked) {
		play.findViewById(R.id.spin).performClick();
		int lines = completeLines(marked);
		for (int i = 0; i < 25; i++) {
			if (marked[i] || !matches(play, i)) continue;
			int before = number(play, "score");
			view(play, "btn_" + (i + 1)).performClick();
			marked[i] = true;
			int completed = completeLines(marked) - lines;
			lines += completed;
			assertEquals(100 + 1000 * completed, number(play, "score") - before);
		}
		return lines;
	}
	
	@Test
	public void gameRunsFromTheFirstSpinToTheHighScores() {
		MainActivity.name = "Ann";
		MainActivity play = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(0, number(play, "score"));
		assertEquals(20, number(play, "spins"));
		for (int c = 0; c < 5; c++) {
			HashSet<Integer> column = new HashSet<Integer>();
			for (int r = 0; r < 5; r++) {
				int n = number(play, "btn_" + (r * 5 + c + 1));
				assertTrue(n > 15 * c && n <= 15 * c + 15);
				column.add(n);
			}
			assertEquals(5, column.size());
		}
		boolean[] marked = new boolean[25];
		for (int spin = 1; spin <= 20; spin++) {
			spinAndMark(play, marked);
			assertEquals(20 - spin, number(play, "spins"));
			for (int c = 0; c < 5; c++) {
				int n = number(play, "spin_" + (c + 1));
				assertTrue(n > 15 * c && n <= 15 * c + 15);
			}
		}
		play.findViewById(R.id.spin).performClick();
		Intent next = shadowOf(play).getNextStartedActivity();
		assertEquals(ScoresActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(number(play, "score"), MainActivity.point);
		assertTrue(ScoresActivity.isFinish);
		assertTrue(play.isFinishing());
	}
	
	@Test
	public void aTapOnACellThatDoesNotMatchOrIsMarkedScoresNothing() {
		MainActivity play = Robolectric.buildActivity(MainActivity.class).setup().get();
		int match = -1;
		while (match < 0) {
			play.findViewById(R.id.spin).performClick();
			for (int i = 0; i < 25; i++) if (matches(play, i)) match = i;
		}
		// A column's draw matches at most one of its five cells, so the cell below the match does not.
		view(play, "btn_" + ((match + 5) % 25 + 1)).performClick();
		assertEquals(0, number(play, "score"));
		view(play, "btn_" + (match + 1)).performClick();
		view(play, "btn_" + (match + 1)).performClick();
		assertEquals(100, number(play, "score"));
	}
	
	@Test
	public void eachLineThatAMarkCompletesAddsAThousand() {
		// Enough games that rows, columns and both diagonals all get completed now and then.
		int lines = 0;
		for (int game = 0; game < 40; game++) {
			MainActivity play = Robolectric.buildActivity(MainActivity.class).setup().get();
			boolean[] marked = new boolean[25];
			for (int spin = 1; spin < 20; spin++) spinAndMark(play, marked);
			lines += spinAndMark(play, marked);
		}
		assertTrue(lines > 0);
	}
}
