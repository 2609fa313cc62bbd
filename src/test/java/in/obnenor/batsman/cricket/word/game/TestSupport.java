package in.obnenor.batsman.cricket.word.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.function.BooleanSupplier;

import gameserver.GameServer;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * What the tests share: the game server stand-in, Facebook graph data, waiting for answers that
 * arrive on the main looper, and playing a game.
 */
final class TestSupport {

	// The game server stand-in on a free port, the app pointed at it, and the test's Facebook graph
	static class Server extends ExternalResource {
		/**
		 * Set in before; each start builds a new GameServer, so players and scores begin empty for
		 * each test.
		 */
		HttpServer http;

		@Override
		protected void before() throws Exception {
			http = GameServer.start(0);
			WebServices.serverURL = "http://localhost:" + http.getAddress().getPort() + "/";
			graph();
		}

		@Override
		protected void after() {
			http.stop(0);
		}
	}

	// Another player's call to the stand-in, as a GET with a query
	static JSONObject call(String script, String query) throws Exception {
		// The query goes out unencoded, so callers pass values that are already safe in a URL.
		HttpURLConnection connection = (HttpURLConnection) new URL(WebServices.serverURL + script + "?"
				+ query).openConnection();
		InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream()
				: connection.getErrorStream();
		return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
	}

	static String authkey(String facebookid, String fullname) throws Exception {
		return call("signup.php", "facebookid=" + facebookid + "&fullname=" + fullname).getString("authkey");
	}

	static void score(String authkey, int typeid, int total) throws Exception {
		// The escaped value is a JSON array with one object holding typeid and totalscore.
		call("setscore.php", "authkey=" + authkey + "&scores=%5B%7B%22typeid%22:" + typeid
				+ ",%22totalscore%22:" + total + "%7D%5D");
	}

	// The Facebook stand-in answers from this graph: me is 100001, friends 100002 and 100004 have the game
	static void graph() throws Exception {
		// A fresh file on each call, deleted at JVM exit, so stubs/facebook.json is left
		// untouched.
		File file = File.createTempFile("graph", ".json");
		file.deleteOnExit();
		Files.writeString(file.toPath(), "{\"me\":{\"id\":\"100001\",\"name\":\"Me\",\"email\":\"me@example.com\","
				+ "\"picture\":{\"data\":{\"url\":\"https://graph.example/me.png\"}}},\"me/friends\":{\"data\":["
				+ "{\"id\":\"100002\",\"installed\":true},{\"id\":\"100003\",\"installed\":false},"
				+ "{\"id\":\"100004\",\"installed\":true}]}}");
		Facebook.graphFile = file;
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		// Fails after 10 s; the first idle lets results already posted count before any sleep.
		long end = System.currentTimeMillis() + 10000;
		shadowOf(Looper.getMainLooper()).idle();
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	// The activity that `from` started last, created as Android would
	static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
		// The intent is taken off the queue, so each call sees the next one; it is null if none,
		// and the check then throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	// The pause after a solved word: ends when the test says, not after 3.5 s on a shared executor
	static final ArrayDeque<Runnable> pauses = new ArrayDeque<Runnable>();

	static void pauseEnds() {
		// Runs the oldest queued task, throwing NoSuchElementException if none is queued; idle
		// then delivers what it posted to the main thread.
		pauses.remove().run();
		shadowOf(Looper.getMainLooper()).idle();
	}

	// An innings started from the home screen's row for the match type
	static ActivityController<GameScreen> play(int matchType) {
		// Tasks left by an earlier game are dropped, so pauseEnds runs this game's.
		pauses.clear();
		ShadowPausedAsyncTask.overrideExecutor(pauses::add);
		HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
		home.findViewById(home.matchRows[matchType - 1]).performClick();
		return next(home, GameScreen.class);
	}

	static GameScreen game(int matchType) {
		return play(matchType).get();
	}

	static View key(GameScreen game, char letter) {
		return game.findViewById(game.buttonIds[letter - 'A']);
	}

	// Press count letters that are not in the word, and answer the last one pressed
	static char miss(GameScreen game, int count) {
		char last = 0;
		// count must not exceed the letters from A to Z absent from the word; with 0 nothing is
		// pressed and char 0 is returned.
		for (char c = 'A'; count > 0; c++) {
			if (game.findStr.indexOf(c) < 0) {
				key(game, c).performClick();
				last = c;
				count--;
			}
		}
		return last;
	}

	static void solve(GameScreen game) {
		for (char c : game.findStr.replace(" ", "").toCharArray()) {
			// Spaces have no key; a repeated letter is pressed again only while its key is still
			// enabled.
			if (key(game, c).isEnabled()) {
				key(game, c).performClick();
			}
		}
	}
}
