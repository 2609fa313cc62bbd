/*
 * Tests the settings list and the sound toggle. The first test taps each row and checks what
 * starts: About with its text, a plain-text send intent for feedback, and a store view intent for
 * review. The review tap must not close the screen when nothing can handle the intent. The second
 * test runs every screen with sound off and then on, and asks each screen's SoundPool whether its
 * sound resource was played. The toggle is kept in the "BatsmanFile" preferences, and every screen
 * is expected to follow it.
 */
package in.obnenor.batsman.cricket.word.game;

import static in.obnenor.batsman.cricket.word.game.TestSupport.game;
import static in.obnenor.batsman.cricket.word.game.TestSupport.key;
import static in.obnenor.batsman.cricket.word.game.TestSupport.miss;
import static in.obnenor.batsman.cricket.word.game.TestSupport.next;
import static in.obnenor.batsman.cricket.word.game.TestSupport.solve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultilistTest {

	/**
	 * Reached through HomeScreen's button, so the real intent is used.
	 */
	static Multilist settings() {
		HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
		home.findViewById(R.id.btn_matchinfo).performClick();
		return next(home, Multilist.class).get();
	}

	@Test
	public void settingsRowsOpenWhatTheySay() {
		Multilist settings = settings();
		settings.findViewById(R.id.relative_about).performClick();
		About about = next(settings, About.class).get();
		assertTrue(((TextView) about.findViewById(R.id.text_paragragh)).getText().toString()
				.startsWith("Batsman is a cricket word game"));
		about.findViewById(R.id.aboutback).performClick();
		assertTrue(about.isFinishing());

		settings.findViewById(R.id.relative_feedback).performClick();
		Intent mail = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("text/plain", mail.getType());

		settings.findViewById(R.id.relative_review).performClick();
		Intent review = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, review.getAction());
		assertEquals("market://details?id=in.obnenor.batsman.cricket.word.game", review.getDataString());
		// No store app on the device
		shadowOf(settings.getApplication()).checkActivities(true);
		settings.findViewById(R.id.relative_review).performClick();
		assertFalse(settings.isFinishing());

		settings.findViewById(R.id.multilistback).performClick();
		assertTrue(settings.isFinishing());
	}

	static boolean played(SoundPool pool, int sound) {
		return shadowOf(pool).wasResourcePlayed(sound);
	}

	@Test
	public void everyScreenFollowsTheSoundToggle() {
		for (boolean on : new boolean[] { false, true }) {
			Multilist settings = settings();
			ToggleButton toggle = (ToggleButton) settings.findViewById(R.id.toggle);
			// On the first pass sound starts on by default and the tap turns it off. On the second
			// pass the stored off is read back and the tap turns it on.
			assertEquals(!on, toggle.isChecked());
			toggle.performClick();
			// The default is the opposite of the expected value, so a missing key fails the check.
			assertEquals(on, settings.getSharedPreferences("BatsmanFile", 0).getBoolean("isSound", !on));
			// A fresh Multilist must show the stored value in its own toggle.
			assertEquals(on, settings().sound.isChecked());

			settings.findViewById(R.id.relative_about).performClick();
			assertEquals(on, played(settings.soundPool, R.raw.click_fast));

			GameScreen game = game(1);
			key(game, game.findStr.charAt(0)).performClick();
			assertEquals(on, played(game.soundPool, R.raw.button_tap));
			solve(game);
			assertEquals(on, played(game.soundPool, R.raw.joy));
			GameScreen out = game(1);
			// Ten misses end the innings, which plays the sad sound.
			miss(out, 10);
			assertEquals(on, played(out.soundPool, R.raw.sad));
			out.findViewById(R.id.gameback).performClick();
			assertEquals(on, played(out.soundPool, R.raw.click_fast));

			ResultScreen career = Robolectric.setupActivity(ResultScreen.class);
			career.findViewById(R.id.odiresult).performClick();
			assertEquals(on, played(career.soundPool, R.raw.click_fast));

			LeaderBoard board = Robolectric.setupActivity(LeaderBoard.class);
			board.findViewById(R.id.odiresult).performClick();
			assertEquals(on, played(board.soundPool, R.raw.click_fast));
		}
	}
}
