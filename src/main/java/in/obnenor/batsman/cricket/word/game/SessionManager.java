/*
 * Keeps two independent pieces of sign-in state in one private SharedPreferences file: the
 * Facebook token with its expiry, and the game server's userid and authkey. Each create method
 * writes its keys in one edit and commits synchronously, so a new SessionManager on the same
 * context reads them at once. A player can be logged in without being registered, and every getter
 * returns null for a key that was never stored.
 */
package in.obnenor.batsman.cricket.word.game;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Keeps the Facebook login and the game server registration in the app's SharedPreferences.
 */
public class SessionManager {

	private static final String PREF_NAME = "BatsmanSession";
	private static final String IS_LOGIN = "IsLoggedIn";
	private static final String KEY_TOKEN = "access_token";
	private static final String KEY_EXPIRES = "access_expires";
	private static final String KEY_USERID = "userid";
	private static final String KEY_AUTHKEY = "authkey";

	SharedPreferences pref;

	public SessionManager(Context context) {
		pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	// Keep the Facebook session and mark the player logged in
	public void createFBLoginSession(long expires, String token) {
		// Only this method sets IS_LOGIN, so registering alone leaves isLoggedIn false.
		pref.edit().putBoolean(IS_LOGIN, true).putLong(KEY_EXPIRES, expires)
				.putString(KEY_TOKEN, token).commit();
	}

	// Keep the player's registration with the game server
	public void createRegisterSession(String userid, String authkey) {
		pref.edit().putString(KEY_USERID, userid).putString(KEY_AUTHKEY, authkey).commit();
	}

	public boolean isLoggedIn() {
		return pref.getBoolean(IS_LOGIN, false);
	}

	// Token and expiry as text, null when absent
	public HashMap<String, String> getFBUserDetails() {
		HashMap<String, String> user = new HashMap<String, String>();
		user.put(KEY_TOKEN, pref.getString(KEY_TOKEN, null));
		// contains is checked first because getLong needs a numeric default. An absent expiry
		// therefore comes back as null rather than "0".
		user.put(KEY_EXPIRES, pref.contains(KEY_EXPIRES)
				? String.valueOf(pref.getLong(KEY_EXPIRES, 0)) : null);
		return user;
	}

	public String getToken() {
		return pref.getString(KEY_TOKEN, null);
	}

	public String getRegisterUserid() {
		return pref.getString(KEY_USERID, null);
	}

	public String getRegisterAuthkey() {
		return pref.getString(KEY_AUTHKEY, null);
	}
}
