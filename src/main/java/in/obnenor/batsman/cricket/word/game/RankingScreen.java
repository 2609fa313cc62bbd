/*
 * Shows the score, sixes and fours of the innings just played, taken from the launching Intent.
 * Once a session is stored, it also shows a leaderboard for the chosen match type fetched from
 * WebServices.Ranking. That request is filtered by installedIdList, a comma-separated string of
 * friend ids that getFacebookProfileInformation builds from an asynchronous me/friends request.
 * Both calls reuse the token and expiry that SessionManager stored after loginToFacebook. Leaving
 * the screen reports back through setResult: back and home send replay false with RESULT_CANCELED,
 * while the replay button sends replay true with RESULT_OK.
 */
package in.obnenor.batsman.cricket.word.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class RankingScreen extends Activity {

	// Keys to store and fetch data from stored SharedPreferences
	private static final String KEY = "facebook-credentials";

	// Facebook Application ID
	private static final String APP_ID = "YOUR_FACEBOOK_APP_ID";
	private static final long APP_ID_INT = 0L;

	private static final String[] PERMISSIONS = new String[] { "publish_stream" };

	Button loginwithfb;
	Intent mIntent;
	/**
	 * matchType selects which leaderboard the server returns and is sent as its decimal string;
	 * currentScore, sixes and fours are only displayed.
	 */
	int total, six, four, currentScore, sixes, fours, matchType;
	String strid;
	ListView listview;
	Custom_Ranking adapter;
	ArrayList<RowItemLeaderBoard> rankingArrayList;
	GameScreen parent;
	/**
	 * Holds the comma-separated ids of friends whose installed field is true. It is filled by the
	 * friends-request callback and read by showRankingData. Nothing in this class clears it, so
	 * every completed friends request appends to the text already there.
	 */
	StringBuilder installedIdList;
	TextView scoreTotal, scoreSix, scoreFour;
	Facebook facebook;
	AsyncFacebookRunner mAsyncRunner;
	SessionManager session;
	RelativeLayout relative_list, relative_scorelabel;
	String messageToPost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ranking);
		installedIdList = new StringBuilder();
		scoreTotal = (TextView) findViewById(R.id.score_total);
		scoreSix = (TextView) findViewById(R.id.score_six);
		scoreFour = (TextView) findViewById(R.id.score_four);
		loginwithfb = (Button) findViewById(R.id.loginwithfb);

		// ******** Session manager
		session = new SessionManager(getApplicationContext());

		// The client starts without a token; getFacebookProfileInformation and loginToFacebook
		// copy the stored token into it before each use, and mAsyncRunner sends its requests
		// through this client.
		facebook = new Facebook(APP_ID);
		mAsyncRunner = new AsyncFacebookRunner(facebook);
		relative_list = (RelativeLayout) findViewById(R.id.relative_listview);
		relative_scorelabel = (RelativeLayout) findViewById(R.id.relative_scorelabel);

		// If session is true then fetch data
		loginwithfb.setVisibility(View.VISIBLE);
		// Logged-in state comes from SessionManager, not from the Facebook object, so a stored
		// session shows the list at once even though the token is restored only inside the calls
		// below.
		if (session.isLoggedIn())
		{
			loginwithfb.setVisibility(View.INVISIBLE);
			relative_list.setVisibility(View.VISIBLE);
			relative_scorelabel.setVisibility(View.VISIBLE);	
			showRankingData();

		} else 
		{
			loginwithfb.setVisibility(View.VISIBLE);
			relative_list.setVisibility(View.INVISIBLE);
			relative_scorelabel.setVisibility(View.INVISIBLE);

			// Even when logged out the friends request is still issued, using whatever token
			// SessionManager holds, if any.
			getFacebookProfileInformation();
		}

		loginwithfb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				loginToFacebook();
			}
		});

		// showRankingData reads these same extras itself because in the logged-in branch it runs
		// before this point; without that, it would send the field's initial 0 instead of the
		// matchType extra.
		mIntent = getIntent();
		matchType = mIntent.getIntExtra("matchType", 0);
		currentScore = mIntent.getIntExtra("CurrentScore", 1);
		sixes = mIntent.getIntExtra("Sixes", 2);
		fours = mIntent.getIntExtra("Fours", 3);

		// To display scores
		scoreTotal.setText("" + currentScore);
		scoreSix.setText("" + sixes);
		scoreFour.setText("" + fours);
	}

	// Code for key down listener
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed so the caller always receives the replay=false result from goToHome
		// instead of a finish with no result data.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goToHome();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	// Return to the home screen without replaying
	private void goToHome() {
		// The caller receives replay and replayscore in this Intent; RESULT_CANCELED with replay
		// false marks a return without replaying.
		Intent intent = new Intent();
		intent.putExtra("replay", false);
		intent.putExtra("replayscore", 0);
		setResult(Activity.RESULT_CANCELED, intent);
		finish();
	}

	public void loginAndPostToWall() {
	}

	/*
	 * Open the Facebook dialog to post on the wall
	 */
	public void postToWall(String message) {

		// The dialog content is built entirely from the constants below and the message argument
		// is not read; the outcome goes to WallPostDialogListener.
		Bundle parameters = new Bundle();

		parameters
				.putString("message",
						" Batsman is an ultimate cricket word game, where I can test my cricket knowledge. I am enjoying it and would like to compete with you. Download it now and start playing now.");
		parameters.putString("name", " I am enjoying batsman. Join me in the fun");
		parameters.putString("link",
				" https://play.google.com/store/apps/details?id=in.obnenor.batsman.cricket.word.game");
		parameters.putString("picture",
				"http://images.example/image/game-icon.png");

		facebook.dialog(RankingScreen.this, "stream.publish", parameters,
				new WallPostDialogListener());
	}

	/*
	 * Log-in dialog listener
	 */
	class LoginDialogListener implements Facebook.DialogListener {

		@Override
		public void onComplete(Bundle values) {
			if (messageToPost != null) {
			}
		}

		/**
		 * Each failure or cancel of this dialog shows a toast and then closes the screen.
		 */
		@Override
		public void onFacebookError(FacebookError error) {
			showToast("Authentication with Facebook failed!");
			RankingScreen.this.finish();
		}

		@Override
		public void onError(DialogError error) {
			showToast("Authentication with Facebook failed!");
			RankingScreen.this.finish();
		}

		@Override
		public void onCancel() {
			showToast("Authentication with Facebook cancelled!");
			RankingScreen.this.finish();
		}

	}

	class WallPostDialogListener implements Facebook.DialogListener {

		@Override
		public void onComplete(Bundle values) {
			// Both outcomes, post id present or absent, start a fresh RankingScreen and then
			// finish this one; the new Intent carries no extras, so that screen shows the
			// getIntExtra default scores.
			final String postId = values.getString("post_id");
			if (postId != null) {
				Intent intent = new Intent(RankingScreen.this,
						RankingScreen.class);
				startActivity(intent);

			} else {
				Intent intent = new Intent(RankingScreen.this,
						RankingScreen.class);
				startActivity(intent);

			}
			RankingScreen.this.finish();
		}

		@Override
		public void onFacebookError(FacebookError e) {
			showToast("Failed to post to wall!");
			e.printStackTrace();
			RankingScreen.this.finish();

		}

		@Override
		public void onError(DialogError e) {
			showToast("Failed to post to wall!");
			e.printStackTrace();
			RankingScreen.this.finish();
		}

		@Override
		public void onCancel() {
			// On cancel a new RankingScreen is started while this one is not finished and stays on
			// the back stack.
			Intent intent = new Intent(RankingScreen.this, RankingScreen.class);
			startActivity(intent);
		}
	}

	private void showToast(String message) {
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT)
				.show();

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/*
	 * Login to Facebook and store access token and access expires
	 */
	public void loginToFacebook() {

		// Only the stored token is restored here, not the expiry; if isSessionValid then reports a
		// usable session, the friends list is fetched directly without a login dialog.
		HashMap<String, String> fbUser = session.getFBUserDetails();
		if (fbUser.get("access_token") != null) {
			facebook.setAccessToken(fbUser.get("access_token"));
			Log.d("FB Sessions1", "" + facebook.isSessionValid());
		}

		if (!facebook.isSessionValid()) {
			// Requests the email and publish_stream permissions; the result arrives through the
			// callback below, and only onComplete acts on it.
			facebook.authorize(this, new String[] { "email", "publish_stream" },
					new Facebook.DialogListener() {

						@Override
						public void onCancel() {

						}

						// Persisting expiry and token first lets later calls restore the session
						// from SessionManager; the friends fetch then starts and the list views
						// replace the login button.
						@Override
						public void onComplete(Bundle values) {

							// Create the Facebook Session
							// using the Session Manager
							session.createFBLoginSession(
									facebook.getAccessExpires(),
									facebook.getAccessToken());
							Log.d("FB Sessions3",
									"" + facebook.isSessionValid());
							// Fetch the friends who installed the game

							getFacebookProfileInformation();
							loginwithfb.setVisibility(View.INVISIBLE);
							relative_list.setVisibility(View.VISIBLE);
							relative_scorelabel.setVisibility(View.VISIBLE);

						}

						@Override
						public void onError(DialogError error) {

						}

						@Override
						public void onFacebookError(FacebookError fberror) {

						}

					});

		} else {
			getFacebookProfileInformation();
		}

	}

	/*
	 * Post on the wall if logged in, otherwise log in first
	 */
	public void postOnFB(View v) {

		// Takes a View so it can serve as a layout click handler; without a stored session it logs
		// in instead of posting, and the post needs another tap.
		if (session.isLoggedIn()) {
			postToWall(messageToPost);
		} else {
			loginToFacebook();
		}
	}

	/*
	 * Ranking Score API Integration
	 */
	public void showRankingData() {
		// The friends request started here completes asynchronously, so installedIdList is sent
		// below as it stands at that moment, holding ids from any earlier completed request.
		getFacebookProfileInformation();
		mIntent = getIntent();
		matchType = mIntent.getIntExtra("matchType", 0);
		currentScore = mIntent.getIntExtra("CurrentScore", 1);
		sixes = mIntent.getIntExtra("Sixes", 2);
		fours = mIntent.getIntExtra("Fours", 3);

		// To display scores
		scoreTotal.setText("" + currentScore);
		scoreSix.setText("" + sixes);
		scoreFour.setText("" + fours);

		// Sends the registration auth key, the match type as text such as "3", and the
		// comma-separated friend ids.
		WebServices.Ranking(session.getRegisterAuthkey(),
				String.valueOf(matchType), installedIdList.toString(),
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(JSONObject response) {
						System.out.print("Ranking Score" + response);
						try {

							rankingArrayList = new ArrayList<RowItemLeaderBoard>();

							// A missing data array or a missing userid, totalscore or fullname key
							// throws JSONException, which skips the adapter setup below and leaves
							// the list as it was.
							JSONArray dataArray = response.getJSONArray("data");

							for (int i = 0; i < dataArray.length(); i++) {

								JSONObject detailObj = dataArray
										.getJSONObject(i);

								String str_userid = detailObj
										.getString("userid");

								String str_score = detailObj
										.getString("totalscore");

								String str_fullname = detailObj
										.getString("fullname");

								System.out.print("values..." + str_userid
										+ str_score + str_fullname);

								// To display ranking Values
								RowItemLeaderBoard rowitem = new RowItemLeaderBoard();
								// Rank is the 1-based position in the server's array, so the third
								// element gets index "3".
								rowitem.setIndex(String.valueOf(i + 1));
								rowitem.setScore(str_score);
								rowitem.setPlayer(str_fullname);
								rankingArrayList.add(rowitem);
							}

							// A new adapter is set on every success, so a repeated call shows only
							// the latest response.
							listview = (ListView) findViewById(R.id.list_ranking);

							adapter = new Custom_Ranking(
									RankingScreen.this,
									R.layout.custom_ranking, rankingArrayList);
							listview.setAdapter(adapter);

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});
	}

	/*
	 * To get facebook app friends
	 */
	@SuppressWarnings("deprecation")
	public void getFacebookProfileInformation() {

		// Restores both token and expiry; access_expires must be a decimal long string, because
		// Long.parseLong otherwise throws NumberFormatException, which is not caught here.
		HashMap<String, String> loginfbUser = session.getFBUserDetails();
		if (loginfbUser.get("access_token") != null) {
			facebook.setAccessToken(loginfbUser.get("access_token"));
			Log.d("FB Sessions1", "" + facebook.isSessionValid());
		}

		if (loginfbUser.get("access_expires") != null) {
			facebook.setAccessExpires(Long.parseLong(loginfbUser
					.get("access_expires")));
			Log.d("FB Sessions2", "" + facebook.isSessionValid());
		}

		Bundle parameters = new Bundle();
		parameters.putString("fields", "id,installed");

		mAsyncRunner.request("me/friends", parameters, new AsyncFacebookRunner.RequestListener() {
			@Override
			public void onComplete(String response, Object state) {
				System.out.print("installed game on fb" + response);

				try {
					JSONObject jsonObject = new JSONObject(response);

					JSONArray jsonArray = jsonObject.getJSONArray("data");

					for (int i = 0; i < jsonArray.length(); i++) {

						JSONObject dataObj = jsonArray.getJSONObject(i);

						// optString returns an empty string when installed is absent, and
						// parseBoolean reads that as false.
						String strinstalled = dataObj.optString("installed");

						if (Boolean.parseBoolean(strinstalled) == true) {

							String strid = dataObj.getString("id");

							// Example: friends {id 11, installed true}, {id 22, no installed}, {id
							// 33, installed true} turn an empty builder into "11,33"; the comma is
							// added only after existing text, so there is no leading separator.
							if (installedIdList.length() > 0) {
								installedIdList.append(",");
							}
							installedIdList.append(strid);

						}

					}
					System.out.print("Facebook installed friends"
							+ installedIdList.toString());

				} catch (JSONException e) {

					e.printStackTrace();
				}

			}

			@Override
			public void onIOException(IOException e, Object state) {

			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e,
					Object state) {

			}

			@Override
			public void onMalformedURLException(MalformedURLException e,
					Object state) {

			}

			@Override
			public void onFacebookError(FacebookError e, Object state) {

			}
		});
	}

	public void showHomeScreen(View v) {
		goToHome();
	}

	/**
	 * Mirror of goToHome with RESULT_OK and replay true, which marks a replay request; replayscore
	 * is 0 in both.
	 */
	public void showGameScreen(View v) {
		Intent intent = new Intent();
		intent.putExtra("replay", true);
		intent.putExtra("replayscore", 0);
		setResult(Activity.RESULT_OK, intent);
		finish();

	}
}
