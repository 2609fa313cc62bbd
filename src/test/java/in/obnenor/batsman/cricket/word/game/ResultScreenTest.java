/*
 * Checks the career screen: each tab shows the lifetime row saved for its match type, and back
 * finishes the screen.
 */
package in.obnenor.batsman.cricket.word.game;

import static in.obnenor.batsman.cricket.word.game.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultScreenTest {

	/**
	 * Joins the eight views' text in a fixed order, so one comparison covers a tab; trim drops the
	 * last space.
	 */
	static String shown(ResultScreen screen) {
		int[] ids = { R.id.innings, R.id.total, R.id.best, R.id.fours, R.id.sixes, R.id.halfcentury,
				R.id.century, R.id.doublecentury };
		StringBuilder values = new StringBuilder();
		for (int id : ids) {
			values.append(((TextView) screen.findViewById(id)).getText()).append(' ');
		}
		return values.toString().trim();
	}

	@Test
	public void eachTabShowsItsSavedStats() {
		HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
		DataManipulator dm = new DataManipulator(home);
		int[] tabs = { R.id.testresult, R.id.odiresult, R.id.t20result, R.id.odiwc_result,
				R.id.t20wc_result, R.id.clt20_result, R.id.iplresult };
		for (int type = 1; type <= 7; type++) {
			dm.updateScore(new Model_Score(type, 10 * type, type + 2, type + 3, type + 4, type + 5,
					type + 6, type + 7, type));
		}
		home.findViewById(R.id.btn_matchcareer).performClick();
		ResultScreen screen = next(home, ResultScreen.class).get();
		// Opens on type 1; the fourth and fifth values are type+4 then type+3, the reverse of the
		// Model_Score order.
		assertEquals("1 10 3 5 4 6 7 8", shown(screen));
		// Runs 7 down to 1 so each click changes the tab; clicking 1 first would pass even if its
		// tab did nothing.
		for (int type = 7; type >= 1; type--) {
			screen.findViewById(tabs[type - 1]).performClick();
			assertEquals(type + " " + 10 * type + " " + (type + 2) + " " + (type + 4) + " " + (type + 3)
					+ " " + (type + 5) + " " + (type + 6) + " " + (type + 7), shown(screen));
		}
		screen.findViewById(R.id.resultback).performClick();
		assertTrue(screen.isFinishing());
	}
}
