/*
 * Tests LeaderBoard against the local game server run by the TestSupport.Server rule. Players and
 * scores are put on the server through authkey and score before the screen opens. The list fills
 * asynchronously, so await polls until an adapter is set. Rows are read back through the adapter's
 * own row views, which covers both the layout and the ordering. The last test stops the server to
 * check that failed requests leave the screens open and nothing registered.
 */
package in.obnenor.batsman.cricket.word.game;

import static in.obnenor.batsman.cricket.word.game.TestSupport.authkey;
import static in.obnenor.batsman.cricket.word.game.TestSupport.await;
import static in.obnenor.batsman.cricket.word.game.TestSupport.call;
import static in.obnenor.batsman.cricket.word.game.TestSupport.game;
import static in.obnenor.batsman.cricket.word.game.TestSupport.next;
import static in.obnenor.batsman.cricket.word.game.TestSupport.score;
import static in.obnenor.batsman.cricket.word.game.TestSupport.solve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LeaderBoardTest {

	@Rule
	public TestSupport.Server server = new TestSupport.Server();

	// Each row as "index name score", through the row layout
	static String rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		StringBuilder rows = new StringBuilder();
		// A null adapter yields an empty string just like an empty list, so the T20 tab's ""
		// covers either case.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			rows.append(((TextView) row.findViewById(R.id.index)).getText()).append(' ')
					.append(((TextView) row.findViewById(R.id.playername)).getText()).append(' ')
					.append(((TextView) row.findViewById(R.id.score)).getText()).append(';');
		}
		return rows.toString();
	}

	/**
	 * The board is reached through HomeScreen's button, so it receives the intent HomeScreen
	 * really sends.
	 */
	static LeaderBoard open() {
		HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
		home.findViewById(R.id.btn_matchleaderboard).performClick();
		return next(home, LeaderBoard.class).get();
	}

	@Test
	public void eachTabListsThatTypesRanks() throws Exception {
		String ann = authkey("200001", "Ann"), bob = authkey("200002", "Bob"), cat = authkey("200003", "Cat");
		// Type 1 gets three players, type 2 only Cat and type 7 only Ann. Type 3 gets none, so its
		// tab must be empty.
		score(ann, 1, 30);
		score(bob, 1, 50);
		score(cat, 1, 10);
		score(cat, 2, 7);
		score(ann, 7, 12);
		LeaderBoard board = open();
		ListView list = (ListView) board.findViewById(R.id.list_leader);
		await(() -> list.getAdapter() != null);
		// Ranks run by descending score: Bob 50, Ann 30, Cat 10.
		assertEquals("1 Bob 50;2 Ann 30;3 Cat 10;", rows(list));
		assertEquals(View.INVISIBLE, board.findViewById(R.id.loginwithfb).getVisibility());
		// Tab switches are checked without waiting, so each tab is expected to show data from the
		// load already made.
		board.findViewById(R.id.odiresult).performClick();
		assertEquals("1 Cat 7;", rows(list));
		board.findViewById(R.id.iplresult).performClick();
		assertEquals("1 Ann 12;", rows(list));
		board.findViewById(R.id.testresult).performClick();
		assertEquals("1 Bob 50;2 Ann 30;3 Cat 10;", rows(list));
		board.findViewById(R.id.t20result).performClick();
		assertEquals("", rows(list));
		board.findViewById(R.id.back_leader).performClick();
		assertTrue(board.isFinishing());
	}

	@Test
	public void loginRegistersAndTheNextSolvedWordIsUploaded() throws Exception {
		LeaderBoard board = open();
		View login = board.findViewById(R.id.loginwithfb);
		assertEquals(View.VISIBLE, login.getVisibility());
		login.performClick();
		SessionManager session = new SessionManager(board);
		// Login stores the Facebook session and then registers with the server; the authkey
		// arrives later, so the test polls for it.
		await(() -> session.getRegisterAuthkey() != null);
		assertTrue(session.isLoggedIn());
		assertNotNull(session.getToken());
		// Asking the server again for 100001 returns the same key, which shows the login
		// registered that id.
		assertEquals(session.getRegisterAuthkey(), authkey("100001", "Me"));

		GameScreen game = game(4);
		// After registration, solving a word uploads the lifetime row, and the test polls the
		// leaderboard until type 4 shows up.
		solve(game);
		Model_Score saved = game.dm.getScoredb(4);
		await(() -> rank(4) != null);
		JSONObject me = rank(4);
		assertEquals(session.getRegisterUserid(), me.getString("userid"));
		assertEquals("Me", me.getString("fullname"));
		// The uploaded total must match the row saved on the device.
		assertEquals(saved.getTotal(), me.getInt("totalscore"));
		assertEquals(1, saved.getInnings());
	}

	// The board's first row for the type, if the server has one
	static JSONObject rank(int typeid) {
		// Any failure returns null, so await keeps polling while the upload is still in flight.
		// Only the first entry in data is checked, since type 4 is the only type with scores here.
		try {
			JSONObject type = call("getscore.php", "").getJSONArray("data").getJSONObject(0);
			return type.getInt("typeid") == typeid ? type.getJSONArray("ranks").getJSONObject(0) : null;
		} catch (Exception e) {
			return null;
		}
	}

	@Test
	public void screensStayUpWhenTheServerIsDown() throws Exception {
		// The server stops before any screen opens, so every request fails.
		server.http.stop(0);
		LeaderBoard board = open();
		board.findViewById(R.id.loginwithfb).performClick();
		// The Facebook login still succeeds offline; only the registration call fails.
		await(() -> new SessionManager(board).isLoggedIn());
		// The sleep lets the failed request come back on its own thread before the main looper
		// runs its callback.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(board.isFinishing());
		// After the failure no authkey is stored and the login button stays visible.
		assertEquals(null, new SessionManager(board).getRegisterAuthkey());
		assertEquals(View.VISIBLE, board.findViewById(R.id.loginwithfb).getVisibility());
		GameScreen game = game(1);
		solve(game);
		assertFalse(game.isFinishing());
	}
}
