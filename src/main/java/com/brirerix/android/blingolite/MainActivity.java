/*
 * Builds a shuffled card when the activity is created, then sends every click through onClick to
 * either a spin or a mark on one cell. The arrays numbers, marked and cells are indexed row by row
 * as i = row * 5 + column, while drawn is indexed by column, so cell i is checked against drawn[i
 * % 5]. A mark only scores after a spin has filled drawn; before the first spin drawn is all
 * zeros, and no card number is below 1, so a tap does nothing. The final score leaves through the
 * static point field when the game ends.
 */
package com.brirerix.android.blingolite;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * The game: a 5x5 card whose column c holds five numbers from 15c+1 to 15c+15. Each spin draws one
 * number per column; tapping a cell that matches its column's draw marks it for 100, and each row,
 * column or diagonal the mark completes adds 1000. The spin after the last one ends the game.
 */
public class MainActivity extends Activity implements View.OnClickListener {
	/**
	 * Static, so it outlives this activity; nothing in this class reads or writes it.
	 */
	public static String name;
	/**
	 * Set only when the spin after the last one ends the game, for the scores screen to read.
	 */
	public static int point;
	
	private static final int[] CELL_IDS = {
		R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5,
		R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9, R.id.btn_10,
		R.id.btn_11, R.id.btn_12, R.id.btn_13, R.id.btn_14, R.id.btn_15,
		R.id.btn_16, R.id.btn_17, R.id.btn_18, R.id.btn_19, R.id.btn_20,
		R.id.btn_21, R.id.btn_22, R.id.btn_23, R.id.btn_24, R.id.btn_25};
	private static final int[] DRAW_IDS = {R.id.spin_1, R.id.spin_2, R.id.spin_3, R.id.spin_4, R.id.spin_5};
	
	private Button[] cells = new Button[25];
	private TextView[] draws = new TextView[5];
	private int[] numbers = new int[25];
	private int[] drawn = new int[5];
	private boolean[] marked = new boolean[25];
	private TextView scoreView, spinsView;
	private Button spinButton;
	/**
	 * Spins counts down from 20, and score only grows.
	 */
	private int score = 0, spins = 20;
	private Random random = new Random();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Utilities.setupActivityWindow(this);
		setContentView(R.layout.play_layout);
		init();
	}
	
	private void init() {
		scoreView = (TextView) findViewById(R.id.score);
		spinsView = (TextView) findViewById(R.id.spins);
		spinButton = (Button) findViewById(R.id.spin);
		spinButton.setOnClickListener(this);
		for (int c = 0; c < 5; c++) {
			draws[c] = (TextView) findViewById(DRAW_IDS[c]);
			ArrayList<Integer> range = new ArrayList<Integer>();
			for (int n = 15 * c + 1; n <= 15 * c + 15; n++) range.add(n);
			// Taking the first five of a shuffled 15 gives five distinct numbers per column, e.g.
			// column 2 draws them from 31 to 45.
			Collections.shuffle(range, random);
			for (int r = 0; r < 5; r++) numbers[r * 5 + c] = range.get(r);
		}
		for (int i = 0; i < 25; i++) {
			cells[i] = (Button) findViewById(CELL_IDS[i]);
			cells[i].setText(numbers[i] + "");
			cells[i].setOnClickListener(this);
		}
		showStatus();
	}
	
	private void showStatus() {
		scoreView.setText(score + "");
		spinsView.setText(spins + "");
	}
	
	public void onClick(View v) {
		if (v == spinButton) {
			spin();
			return;
		}
		// Each button is a separate view, so at most one index matches v.
		for (int i = 0; i < 25; i++) {
			if (v == cells[i]) mark(i);
		}
	}
	
	private void spin() {
		// The check comes before the decrement, so 20 clicks draw numbers and the 21st ends the
		// game.
		if (spins == 0) {
			point = score;
			ScoresActivity.isFinish = true;
			startActivity(new Intent(this, ScoresActivity.class));
			finish();
			return;
		}
		spins--;
		for (int c = 0; c < 5; c++) {
			// nextInt(15) gives 0 to 14, so column 4 draws 61 to 75; columns draw independently.
			drawn[c] = 15 * c + 1 + random.nextInt(15);
			draws[c].setText(drawn[c] + "");
		}
		showStatus();
	}
	
	private void mark(int i) {
		int r = i / 5, c = i % 5;
		if (marked[i] || numbers[i] != drawn[c]) return;
		marked[i] = true;
		cells[i].setBackgroundColor(Color.RED);
		// line(r * 5, 1) is the row, line(c, 5) the column, line(0, 6) the diagonal 0, 6, 12, 18,
		// 24, and line(4, 4) the diagonal 4, 8, 12, 16, 20. Only lines through the new mark can
		// become full, and each was incomplete before it, so no line is paid twice. Marking 12 to
		// finish its row and both diagonals adds 100 + 3000.
		score += 100 + line(r * 5, 1) + line(c, 5) + (r == c ? line(0, 6) : 0) + (r + c == 4 ? line(4, 4) : 0);
		showStatus();
	}
	
	/**
	 * 1000 when the five cells from start, step apart, are all marked, else 0.
	 */
	private int line(int start, int step) {
		for (int k = 0; k < 5; k++) {
			if (!marked[start + k * step]) return 0;
		}
		return 1000;
	}
}
