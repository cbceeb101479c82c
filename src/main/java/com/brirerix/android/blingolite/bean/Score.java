package com.brirerix.android.blingolite.bean;

/**
 * One scoreboard row, kept as the text it is shown with; the level is not shown, so not kept.
 */
public class Score {
	private String name, score, rank;
	
	public Score(String name, String level, String score, String rank) {
		this.name = name;
		this.score = score;
		this.rank = rank;
	}
	
	public String getName() {
		return name;
	}
	
	public String getScore() {
		return score;
	}
	
	public String getRank() {
		return rank;
	}
}
