// Stand-in for the Facebook SDK's Facebook class (a sign-in service, not rebuilt here). Sign-in
// succeeds at once with a new token, a wall post completes with a new post id, and the Graph data
// that AsyncFacebookRunner answers with comes from graphFile, which whoever runs the app edits.
package in.obnenor.batsman.cricket.word.game;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.io.File;
import java.util.UUID;

public class Facebook {

	// Graph data of the signed-in player: "me" and "me/friends"
	public static File graphFile = new File("stubs/facebook.json");

	// A new session lasts this long
	static final long SESSION_MILLIS = 60L * 24 * 60 * 60 * 1000;

	private String accessToken;
	private long accessExpires;

	/**
	 * The app id is ignored; the SDK's constructor throws on a null one.
	 */
	public Facebook(String appId) {
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		setAccessToken(UUID.randomUUID().toString());
		setAccessExpires(System.currentTimeMillis() + SESSION_MILLIS);
		listener.onComplete(new Bundle());
	}

	/**
	 * action and params are ignored; the SDK opens a web dialog for the action.
	 */
	public void dialog(Context context, String action, Bundle params, DialogListener listener) {
		Bundle values = new Bundle();
		values.putString("post_id", UUID.randomUUID().toString());
		listener.onComplete(values);
	}

	// Valid while there is a token that has not expired; 0 means it never expires
	public boolean isSessionValid() {
		return accessToken != null
				&& (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessExpires(long expires) {
		accessExpires = expires;
	}

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}
}
