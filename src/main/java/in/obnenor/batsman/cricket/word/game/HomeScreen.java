/*
 * Starts the game's other screens from the home layout. onCreate ties each of the seven match rows
 * to a GameScreen intent that carries a match type from 1 to 7 and its display text. It then ties
 * three buttons, through open, to fixed screens. The options menu adds a way into Preferences.
 * Screens are only started, never awaited for a result, so HomeScreen stays beneath them on the
 * back stack.
 */
package in.obnenor.batsman.cricket.word.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

/**
 * Launcher screen: one row per match type starts an innings, and the bottom buttons open career
 * stats, the leaderboard and settings.
 */
public class HomeScreen extends Activity {

	// Row ids and the match type each starts, in GameScreen's order 1 to 7
	int matchRows[] = { R.id.relative_test, R.id.relative_odi, R.id.relative_t20,
			R.id.relative_ODIWC, R.id.relative_T20WC, R.id.relative_CLT20, R.id.relative_IPL };
	/**
	 * Must stay index-aligned with matchRows: the row at index i sends the text at index i.
	 */
	String matchTypeTexts[] = { "Test", "ODI", "T20", "ODI World Cup", "T20 World Cup",
			"Champions League T20", "IPL" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);

		for (int i = 0; i < matchRows.length; i++) {
			// Each listener captures its own final copy of the type, so row i sends i + 1. For
			// example, the third row (i = 2) sends type 3 and the text "T20".
			final int matchType = i + 1;
			findViewById(matchRows[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent game = new Intent(HomeScreen.this, GameScreen.class);
					game.putExtra("matchType", matchType);
					game.putExtra("matchTypeText", matchTypeTexts[matchType - 1]);
					startActivity(game);
				}
			});
		}
		open(R.id.btn_matchcareer, ResultScreen.class);
		open(R.id.btn_matchleaderboard, LeaderBoard.class);
		open(R.id.btn_matchinfo, Multilist.class);
	}

	/**
	 * Ties one button to start the given screen with no extras; screen is final so the listener
	 * can capture it.
	 */
	private void open(int buttonId, final Class<?> screen) {
		findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(HomeScreen.this, screen));
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_settings) {
			startActivity(new Intent(this, Preferences.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
