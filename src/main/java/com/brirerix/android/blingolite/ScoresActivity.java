package com.brirerix.android.blingolite;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.brirerix.android.blingolite.adapter.ScoreAdapter;
import com.brirerix.android.blingolite.bean.Score;
import com.brirerix.android.blingolite.utils.Utils;

import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;

public class ScoresActivity extends Activity{
	
	ListView lvdata, lvmyscore;
	/**
	 * When set, the next ScoreTask first saves MainActivity.point under MainActivity.name, then
	 * clears the flag in onPostExecute once the save went through.
	 */
	public static boolean isFinish = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scores);
		lvdata = (ListView) findViewById(R.id.lvdata);
		lvmyscore = (ListView) findViewById(R.id.lvmyscore);
		// Runs in the background; the server list reaches lvdata only in onPostExecute, on the
		// main thread.
		new ScoreTask().execute();
		// The latest score is kept under an empty key in the "setting" store
		Utils.writeData(getBaseContext(), Utils.FILENAME, Utils.SCORE, MainActivity.point + "");
		ArrayList<Score> my = new ArrayList<Score>();
		String name = Utils.getData(getBaseContext(), Utils.FILENAME, Utils.NAME);
		String score = Utils.getData(getBaseContext(), Utils.FILENAME, Utils.SCORE);
		String level = "";
		Score myScore = new Score(name, level, score, "???");
		my.add(myScore);
		// Without a saved name the single row is dropped, so lvmyscore shows an empty list.
		if (name.equals(""))
			my.remove(0);
		ScoreAdapter myscores = new ScoreAdapter(getBaseContext(), my, true);
		lvmyscore.setAdapter(myscores);
	}
	public void onClick(View v) {
		Intent it = new Intent(getBaseContext(),SplashScreenActivity.class);
		startActivity(it);
		finish();
	}
	class ScoreTask extends AsyncTask<URL, Integer, Long> {
		String msg = "";
		boolean saved = false;
		ArrayList<Score> list = new ArrayList<Score>();
		@Override
		protected Long doInBackground(URL... params) {
			try {
				if (isFinish) {
					Utils.saveScore(MainActivity.point, MainActivity.name, getBaseContext());
					saved = true;
				}
				// If saveScore or getScore throws, list keeps its empty initial value, lvdata
				// shows no rows and msg is shown.
				list = Utils.getScore();
			} catch (JSONException e) {
				msg = "Can't get data to server.";
			} catch (Exception e) {
				msg = "Please try again !!!";
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Long result) {
			super.onPostExecute(result);
			ScoreAdapter scores = new ScoreAdapter(getBaseContext(), list);
			lvdata.setAdapter(scores);
			if (!msg.equals(""))
				Toast.makeText(getBaseContext(), msg, Toast.LENGTH_LONG).show();
			if (saved)
				isFinish = false;
		}

	}
	
	// The back key is ignored on this screen
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
