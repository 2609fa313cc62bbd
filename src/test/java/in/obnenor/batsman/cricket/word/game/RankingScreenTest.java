/*
 * Tests RankingScreen, opened as GameScreen would open it after an ODI innings, against the local
 * game server. installedIdList holds the Facebook ids of friends expected to have the game; it
 * stays empty until a session exists, and the expected ids are 100002 and 100004. Once the player
 * is registered, the screen fetches ODI ranks for those friends and the player and lists them.
 */
package in.obnenor.batsman.cricket.word.game;

import static in.obnenor.batsman.cricket.word.game.TestSupport.authkey;
import static in.obnenor.batsman.cricket.word.game.TestSupport.await;
import static in.obnenor.batsman.cricket.word.game.TestSupport.call;
import static in.obnenor.batsman.cricket.word.game.TestSupport.score;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RankingScreenTest {

	@Rule
	public TestSupport.Server server = new TestSupport.Server();
	/**
	 * Built on the application context, so it reads and writes the same preferences file the
	 * screens use.
	 */
	SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());

	// The innings screen as GameScreen opens it after an ODI innings of 23 runs
	static RankingScreen innings() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankingScreen.class)
				.putExtra("matchType", 2).putExtra("CurrentScore", 23).putExtra("Sixes", 2).putExtra("Fours", 2);
		return Robolectric.buildActivity(RankingScreen.class, intent).setup().get();
	}

	// Registered as 100001, the "me" of the Facebook stand-in's graph
	void register() throws Exception {
		// Signs up directly with the server and stores the returned keys, without going through
		// the login flow.
		JSONObject me = call("signup.php", "facebookid=100001&fullname=Me");
		session.createRegisterSession(me.getString("userid"), me.getString("authkey"));
	}

	@Test
	public void loginFromTheInningsScreen() throws Exception {
		RankingScreen ranking = innings();
		assertEquals(View.VISIBLE, ranking.findViewById(R.id.loginwithfb).getVisibility());
		// With no session, the login button shows and the rank list stays hidden.
		assertEquals(View.INVISIBLE, ranking.findViewById(R.id.relative_listview).getVisibility());
		assertEquals("", ranking.installedIdList.toString());

		ranking.findViewById(R.id.loginwithfb).performClick();
		SessionManager kept = new SessionManager(ranking);
		assertTrue(kept.isLoggedIn());
		assertNotNull(kept.getToken());
		// The stored expiry, in milliseconds, must lie in the future.
		assertTrue(Long.parseLong(kept.getFBUserDetails().get("access_expires")) > System.currentTimeMillis());
		// Login fills the friend ids, hides the login button and shows the list and the score
		// label.
		assertEquals("100002,100004", ranking.installedIdList.toString());
		assertEquals(View.INVISIBLE, ranking.findViewById(R.id.loginwithfb).getVisibility());
		assertEquals(View.VISIBLE, ranking.findViewById(R.id.relative_listview).getVisibility());
		assertEquals(View.VISIBLE, ranking.findViewById(R.id.relative_scorelabel).getVisibility());

		register();
		score(session.getRegisterAuthkey(), 2, 40);
		RankingScreen next = innings();
		assertEquals(View.INVISIBLE, next.findViewById(R.id.loginwithfb).getVisibility());
		ListView list = (ListView) next.findViewById(R.id.list_ranking);
		await(() -> list.getAdapter() != null);
		// Only the player has an ODI score, so the list holds one row.
		assertEquals("1 Me 40;", LeaderBoardTest.rows(list));
	}

	@Test
	public void friendsWhoInstalledTheGameAreRanked() throws Exception {
		// Stores a session that is valid for a minute, so the screen needs no login.
		session.createFBLoginSession(System.currentTimeMillis() + 60000, "token");
		register();
		score(session.getRegisterAuthkey(), 2, 35);
		score(authkey("100002", "Two"), 2, 50);
		score(authkey("100003", "Three"), 2, 90);
		// 100004's type 1 score of 70 is left out because only ODI ranks count. 100003 and 100005
		// are not among the friend ids, so their higher scores are excluded too.
		score(authkey("100004", "Four"), 1, 70);
		score(authkey("100004", "Four"), 2, 20);
		score(authkey("100005", "Five"), 2, 80);
		RankingScreen ranking = innings();
		assertEquals("100002,100004", ranking.installedIdList.toString());
		ListView list = (ListView) ranking.findViewById(R.id.list_ranking);
		await(() -> list.getAdapter() != null);
		// The result is Two 50, Me 35, Four 20. The 23 on the score label comes from the intent,
		// not the server.
		assertEquals("1 Two 50;2 Me 35;3 Four 20;", LeaderBoardTest.rows(list));
		assertEquals("23", ((TextView) ranking.findViewById(R.id.score_total)).getText().toString());
	}

	@Test
	public void wallPostSignsInFirst() throws Exception {
		RankingScreen ranking = innings();
		ranking.findViewById(R.id.button_fb).performClick();
		assertTrue(session.isLoggedIn());
		assertNull(shadowOf(ranking).getNextStartedActivity());
		assertFalse(ranking.isFinishing());

		// The first tap only signs in and starts nothing. The second tap, with a session in place,
		// starts a new RankingScreen and finishes this one.
		ranking.findViewById(R.id.button_fb).performClick();
		assertEquals(RankingScreen.class.getName(),
				shadowOf(ranking).getNextStartedActivity().getComponent().getClassName());
		assertTrue(ranking.isFinishing());
	}

	@Test
	public void storedSessionIsPutBackBeforeAskingForFriends() throws Exception {
		register();
		session.createFBLoginSession(System.currentTimeMillis() - 1000, "expired");
		RankingScreen ranking = innings();
		// An expired stored session fetches no friends, and the screen stays open.
		assertEquals("", ranking.installedIdList.toString());
		assertFalse(ranking.isFinishing());

		session.createFBLoginSession(System.currentTimeMillis() + 60000, "token");
		// A session valid again yields the friend ids on the next open.
		assertEquals("100002,100004", innings().installedIdList.toString());
	}
}
