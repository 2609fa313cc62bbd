/*
 * Sends requests to the game server through one shared asynchronous HTTP client. Each method
 * builds form parameters, joins serverURL with a script name from ConstantClass and returns at
 * once. The reply reaches the caller's JsonHttpResponseHandler later, so callers must deal with
 * both success and failure there. serverURL is a mutable static, so changing it redirects every
 * later call.
 */
package in.obnenor.batsman.cricket.word.game;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * Calls the game server's scripts (ConstantClass) and hands the JSON answer to the caller's
 * handler.
 */
public class WebServices {

	// Address of the game server, ending in "/"
	public static String serverURL = "http://localhost:8080/";

	/**
	 * A single static client serves every screen's requests.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();

	// Register the Facebook player, answers userid and authkey
	public static void register(String facebookid, String fullname, String email,
			String picture, String accesstoken, JsonHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("facebookid", facebookid);
		params.put("fullname", fullname);
		params.put("email", email);
		params.put("picture", picture);
		params.put("accesstoken", accesstoken);
		// The address is joined to the script name by plain concatenation, which is why serverURL
		// must end in "/".
		client.post(serverURL + ConstantClass.RestrationURL, params, handler);
	}

	// Send the lifetime scores, a JSON array with one row per match type
	public static void setScore(String authkey, String scores, JsonHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("authkey", authkey);
		params.put("scores", scores);
		client.post(serverURL + ConstantClass.SetScore, params, handler);
	}

	// Rank the player among the given Facebook ids (comma-separated) for one match type
	public static void Ranking(String authkey, String typeid, String fbids,
			JsonHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("authkey", authkey);
		params.put("typeid", typeid);
		params.put("fbids", fbids);
		client.post(serverURL + ConstantClass.RankingURL, params, handler);
	}

	// Every match type's ranks
	public static void leaderBoard(JsonHttpResponseHandler handler) {
		// Unlike the calls above, this one sends no parameters and uses GET instead of POST.
		client.get(serverURL + ConstantClass.GetScore, handler);
	}
}
