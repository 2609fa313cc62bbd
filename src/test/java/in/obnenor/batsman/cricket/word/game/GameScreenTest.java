/*
 * Plays GameScreen under Robolectric through the TestSupport helpers, reading its fields directly
 * and telling state apart by background drawables. Wickets show as a left-N drawable counting down
 * from 10. Each wrong letter or hint use costs one wicket, and the runs for a solved word depend
 * on how many were lost. Solving saves the innings into the lifetime scores row, and a pause then
 * moves on to the next word. The tenth wicket starts RankingScreen for a result.
 */
package in.obnenor.batsman.cricket.word.game;

import static in.obnenor.batsman.cricket.word.game.TestSupport.game;
import static in.obnenor.batsman.cricket.word.game.TestSupport.key;
import static in.obnenor.batsman.cricket.word.game.TestSupport.miss;
import static in.obnenor.batsman.cricket.word.game.TestSupport.pauseEnds;
import static in.obnenor.batsman.cricket.word.game.TestSupport.play;
import static in.obnenor.batsman.cricket.word.game.TestSupport.solve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

	/**
	 * Returns the resource id the background was created from, so a test can tell which drawable
	 * was set on a view.
	 */
	static int drawn(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void playingAWord() throws Exception {
		ActivityController<GameScreen> controller = play(1);
		GameScreen game = controller.get();
		assertEquals("Test", text(game, R.id.text_match_type));
		assertEquals(0, game.currentQuesIndex);
		String word = game.findStr;
		assertTrue(word.matches("[A-Z ]+"));

		char hit = word.charAt(0);
		key(game, hit).performClick();
		for (int i = 0; i < word.length(); i++) {
			// A null slot is read as a space. The expected text is the pressed letter where the
			// word has it, a space at a gap, and empty for every other letter, which is not yet
			// revealed.
			String slot = game.matchingArr.get(i) == null ? " " : game.matchingArr.get(i).getText().toString();
			assertEquals(word.charAt(i) == hit ? String.valueOf(hit) : word.charAt(i) == ' ' ? " " : "", slot);
		}
		assertFalse(key(game, hit).isEnabled());
		assertEquals(R.drawable.green_button_old, drawn(key(game, hit)));

		View missed = key(game, miss(game, 1));
		assertFalse(missed.isEnabled());
		assertEquals(R.drawable.red_btn_old, drawn(missed));
		// One miss takes the wickets from left10 down to left9.
		assertEquals(R.drawable.left9, drawn(game.text_points));
		// A call or a dismissed ad in mid-question keeps the question and its wickets
		controller.pause().resume();
		// The pause and resume must keep the same word and the lost wicket, not load a fresh
		// question.
		assertEquals(word, game.findStr);
		assertEquals(R.drawable.left9, drawn(game.text_points));

		solve(game);
		// A word solved with no wickets lost scores 6, and the lifetime row records it as one
		// innings with one six.
		assertEquals("Score 6", text(game, R.id.scoreView));
		Model_Score saved = new DataManipulator(game).getScoredb(1);
		assertEquals(1, saved.getInnings());
		assertEquals(6, saved.getTotal());
		assertEquals(1, saved.getSixes());

		// Once the pause after a solved word has passed, the index advances, wickets return to 10,
		// the hint label resets and every key is enabled and blue again.
		pauseEnds();
		assertEquals(1, game.currentQuesIndex);
		assertEquals(R.drawable.left10, drawn(game.text_points));
		assertEquals("Tap for hint here", text(game, R.id.quesHere));
		for (int id : game.buttonIds) {
			assertTrue(game.findViewById(id).isEnabled());
			assertEquals(R.drawable.blue_btn_old, drawn(game.findViewById(id)));
		}
		// After the last question the list starts again
		game.currentQuesIndex = game.wordList.size() - 1;
		solve(game);
		pauseEnds();
		// The index wraps from the last word back to 0.
		assertEquals(0, game.currentQuesIndex);
	}

	@Test
	public void runsComeFromWicketsLeft() {
		// misses, runs, fours, sixes
		int[][] cases = { { 9, 1, 0, 0 }, { 8, 2, 0, 0 }, { 7, 3, 0, 0 }, { 6, 4, 1, 0 }, { 5, 4, 1, 0 },
				{ 4, 6, 0, 1 }, { 0, 6, 0, 1 } };
		// Each row starts a fresh ODI game. For example, {6, 4, 1, 0} means six misses leave four
		// wickets and the word is worth 4, counted as a four. Five misses also give 4, while four
		// or fewer give 6 as a six. High equals the single word's runs.
		for (int[] c : cases) {
			GameScreen game = game(2);
			miss(game, c[0]);
			solve(game);
			assertEquals("Score " + c[1], text(game, R.id.scoreView));
			assertEquals(c[2], game.currentGameScore._fours);
			assertEquals(c[3], game.currentGameScore._sixes);
			assertEquals(c[1], game.lifeScore._high);
		}
	}

	@Test
	public void milestonesAreCounted() {
		// innings total before a six, then 50s, 100s, 200s counted in the lifetime row
		int[][] cases = { { 40, 0, 0, 0 }, { 44, 1, 0, 0 }, { 96, -1, 1, 0 }, { 196, -1, -1, 1 } };
		// Each case sets the innings total and then solves for a six. For example, {44, 1, 0, 0}:
		// the six lifts 44 to 50 and one fifty is counted, while 40 to 46 counts none.
		for (int[] c : cases) {
			GameScreen game = game(3);
			game.currentGameScore._total = c[0];
			solve(game);
			Model_Score saved = new DataManipulator(game).getScoredb(3);
			assertEquals(c[1], saved.getHalfCentury());
			assertEquals(c[2], saved.getCentury());
			assertEquals(c[3], saved.getDoubleCentury());
			// Zeroes type 3's lifetime row so the next case starts from nothing.
			new DataManipulator(game).updateScore(new Model_Score(0, 0, 0, 0, 0, 0, 0, 0, 3));
		}
	}

	@Test
	public void hintCostsOneWicketOncePerQuestion() {
		GameScreen game = game(4);
		View hint = game.findViewById(R.id.quesHere);
		hint.performClick();
		assertEquals(game.currentQues.getHint(), text(game, R.id.quesHere));
		assertEquals(1, game.incorrect);
		assertEquals(R.drawable.left9, drawn(game.text_points));
		// A tap replaces the label with the hint and costs one wicket. The view is then disabled,
		// so a second tap cannot cost another.
		assertFalse(hint.isEnabled());
	}

	@Test
	public void tenthWicketEndsTheInnings() {
		for (boolean byHint : new boolean[] { false, true }) {
			GameScreen game = game(5);
			// Ten misses, or nine plus the hint, both reach left0, after which every non-space
			// letter of the word is shown.
			miss(game, byHint ? 9 : 10);
			if (byHint) {
				game.findViewById(R.id.quesHere).performClick();
			}
			assertEquals(R.drawable.left0, drawn(game.text_points));
			for (int i = 0; i < game.findStr.length(); i++) {
				if (game.findStr.charAt(i) != ' ') {
					assertEquals(String.valueOf(game.findStr.charAt(i)), game.matchingArr.get(i).getText().toString());
				}
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
			// The innings screen is started for a result and receives the match type and a score
			// of 0, since no word was solved.
			Intent innings = shadowOf(game).getNextStartedActivityForResult().intent;
			assertEquals(RankingScreen.class.getName(), innings.getComponent().getClassName());
			assertEquals(5, innings.getIntExtra("matchType", 0));
			assertEquals(0, innings.getIntExtra("CurrentScore", -1));
		}
	}

	@Test
	public void replayStartsANewInningsAndHomeEndsTheGame() throws Exception {
		ActivityController<GameScreen> controller = play(6);
		GameScreen game = controller.get();
		solve(game);
		pauseEnds();
		miss(game, 10);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		Intent innings = shadowOf(game).getNextStartedActivityForResult().intent;
		// The innings intent feeds a real RankingScreen, which must show the 6 runs and one six
		// from the solved word.
		RankingScreen ranking = Robolectric.buildActivity(RankingScreen.class, innings).setup().get();
		assertEquals("6", text(ranking, R.id.score_total));
		assertEquals("1", text(ranking, R.id.score_six));
		assertEquals("0", text(ranking, R.id.score_four));

		ranking.findViewById(R.id.button_replay).performClick();
		assertTrue(ranking.isFinishing());
		controller.pause();
		// The replay result is delivered between pause and resume, as the framework would. The
		// game carries on with score 0, and the next solve makes it innings 2.
		shadowOf(game).receiveResult(innings, shadowOf(ranking).getResultCode(), shadowOf(ranking).getResultIntent());
		controller.resume();
		assertFalse(game.isFinishing());
		assertEquals("Score 0", text(game, R.id.scoreView));
		solve(game);
		assertEquals(2, new DataManipulator(game).getScoredb(6).getInnings());

		// Both the home button and the back key on the innings screen end with RESULT_CANCELED,
		// which finishes the game.
		for (boolean backKey : new boolean[] { false, true }) {
			GameScreen again = game(6);
			miss(again, 10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
			innings = shadowOf(again).getNextStartedActivityForResult().intent;
			ranking = Robolectric.buildActivity(RankingScreen.class, innings).setup().get();
			if (backKey) {
				ranking.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			} else {
				ranking.findViewById(R.id.button_home).performClick();
			}
			shadowOf(again).receiveResult(innings, shadowOf(ranking).getResultCode(), shadowOf(ranking).getResultIntent());
			assertEquals(Activity.RESULT_CANCELED, shadowOf(ranking).getResultCode());
			assertTrue(again.isFinishing());
		}
	}

	@Test
	public void leavingAsksFirst() {
		GameScreen game = game(7);
		game.findViewById(R.id.gameback).performClick();
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertFalse(game.isFinishing());

		// Returning true shows the back key was consumed to ask first. The positive answer
		// finishes only once the looper has run.
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(game.isFinishing());
	}

	@Test
	public void lifetimeRowIsAddedWhenMissing() {
		GameScreen game = game(1);
		// With the lifetime row deleted, solving must create it again rather than fail, leaving a
		// total of 6.
		game.dm.sqlCommand("DELETE FROM scores WHERE matchID=1");
		solve(game);
		assertTrue(game.dm.checkScore(1));
		assertEquals(6, game.dm.getScoredb(1).getTotal());
	}
}
