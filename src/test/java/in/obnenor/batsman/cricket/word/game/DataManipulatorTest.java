/*
 * Checks database setup through DataManipulator under Robolectric. The first construction places
 * Batsman2.sqlite3 in the app's database folder, with words, hints and a zeroed score row for each
 * of the seven match types. The second test writes an older Batsman.sqlite3 before constructing,
 * so DataManipulator finds it and carries its scores across. That copy happens on the first start
 * only.
 */
package in.obnenor.batsman.cricket.word.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataManipulatorTest {

	Context context = RuntimeEnvironment.getApplication();

	@Test
	public void firstRunCopiesTheBundledDatabase() {
		DataManipulator dm = new DataManipulator(context);
		assertTrue(context.getDatabasePath("Batsman2.sqlite3").isFile());
		for (int type = 1; type <= 7; type++) {
			Set<String> words = new HashSet<String>();
			for (Model_Questions question : dm.getAllQuery(type)) {
				words.add(question.getWord());
				// Each word must be upper-case letters, with single spaces between parts and no
				// space at either end; the word itself serves as the failure message.
				assertTrue(question.getWord(), question.getWord().matches("[A-Z]+( [A-Z]+)*"));
				assertTrue(question.getHint().length() > 0);
				assertEquals(type, question.getMatchID());
			}
			// The set counts each word once, so repeated rows do not help reach the 40 distinct
			// words required per type.
			assertTrue(words.size() >= 40);
			assertTrue(dm.checkScore(type));
			assertEquals(0, dm.getScoredb(type).getInnings());
		}
		// A match type with no rows
		assertEquals(0, dm.getScore(8).getInnings());
		// For a type with no rows, the lookups return objects with zero fields rather than null,
		// so callers can read them without a null check.
		assertEquals(0, dm.getQuestions(8).getQID());
	}

	@Test
	public void scoresInAnOlderDatabaseAreCarriedOver() {
		// The old file holds only a scores table whose nine columns follow the insert's order.
		// Here that is 12 innings, 230 total, 104 high, 20 sixes, 11 fours, 2 fifties, 1 hundred
		// and 0 double hundreds for match type 3.
		File old = context.getDatabasePath("Batsman.sqlite3");
		old.getParentFile().mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(old, null);
		db.execSQL("CREATE TABLE scores (innings INTEGER, total INTEGER, high INTEGER, sixes INTEGER,"
				+ " fours INTEGER, halfCentury INTEGER, century INTEGER, doubleCentury INTEGER, matchID INTEGER)");
		db.execSQL("INSERT INTO scores VALUES (12, 230, 104, 20, 11, 2, 1, 0, 3)");
		db.close();

		DataManipulator dm = new DataManipulator(context);
		Model_Score t20 = dm.getScoredb(3);
		assertEquals(12, t20.getInnings());
		assertEquals(230, t20.getTotal());
		assertEquals(104, t20.getHigh());
		assertEquals(20, t20.getSixes());
		assertEquals(11, t20.getFour());
		assertEquals(2, t20.getHalfCentury());
		assertEquals(1, t20.getCentury());
		// Types missing from the old file keep their zero rows.
		assertEquals(0, dm.getScoredb(1).getTotal());

		// The copy is made once: the next start keeps what was saved since
		dm.updateScore(new Model_Score(13, 236, 104, 21, 11, 2, 1, 0, 3));
		Cursor saved = dm.select("SELECT total FROM scores WHERE matchID=3");
		assertTrue(saved.moveToFirst());
		assertEquals(236, saved.getInt(0));
		// A second DataManipulator must keep the saved 236 and not copy the old file's 230 over
		// it.
		assertEquals(236, new DataManipulator(context).getScoredb(3).getTotal());
	}
}
