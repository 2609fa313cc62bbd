/*
 * Holds one list row as three display strings, rank, name and score, so nothing here compares or
 * sorts them as numbers.
 */
package in.obnenor.batsman.cricket.word.game;

/**
 * One row of the leaderboard and ranking lists: rank, player name and score.
 */
public class RowItemLeaderBoard {
	String index;
	String player;
	String score;

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getPlayer() {
		return player;
	}

	public void setPlayer(String player) {
		this.player = player;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}
}
