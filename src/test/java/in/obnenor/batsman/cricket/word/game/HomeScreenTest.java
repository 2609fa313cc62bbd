/*
 * Checks that every entry on HomeScreen starts its screen. The seven match rows start GameScreen
 * with type 1 to 7 and its text. The three buttons start career, leaderboard and settings-list
 * screens. The settings menu item opens Preferences, which must build a preference screen.
 */
package in.obnenor.batsman.cricket.word.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	@Test
	public void eachEntryStartsItsScreen() {
		HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
		ShadowActivity shadow = shadowOf(home);
		// Repeats HomeScreen's row order, so reordering rows there means changing these arrays as
		// well.
		int[] rows = { R.id.relative_test, R.id.relative_odi, R.id.relative_t20, R.id.relative_ODIWC,
				R.id.relative_T20WC, R.id.relative_CLT20, R.id.relative_IPL };
		String[] texts = { "Test", "ODI", "T20", "ODI World Cup", "T20 World Cup",
				"Champions League T20", "IPL" };
		for (int i = 0; i < rows.length; i++) {
			home.findViewById(rows[i]).performClick();
			// getNextStartedActivity consumes each intent, so every click is checked against its
			// own start.
			Intent game = shadow.getNextStartedActivity();
			assertEquals(GameScreen.class.getName(), game.getComponent().getClassName());
			assertEquals(i + 1, game.getIntExtra("matchType", 0));
			assertEquals(texts[i], game.getStringExtra("matchTypeText"));
		}
		int[] buttons = { R.id.btn_matchcareer, R.id.btn_matchleaderboard, R.id.btn_matchinfo };
		Class<?>[] screens = { ResultScreen.class, LeaderBoard.class, Multilist.class };
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		}
		shadow.clickMenuItem(R.id.action_settings);
		Intent preferences = shadow.getNextStartedActivity();
		assertEquals(Preferences.class.getName(), preferences.getComponent().getClassName());
		// Building Preferences from the started intent checks that its preference screen loads,
		// not just that the screen was launched.
		assertNotNull(Robolectric.buildActivity(Preferences.class, preferences).setup().get()
				.getPreferenceScreen());
	}
}
