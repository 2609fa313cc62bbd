/*
 * Shows the online leaderboard as seven tabs, one per match type, and offers a Facebook login. A
 * single server request loads the ranks for every type into leaderboardData. Each tab click then
 * recolours the tabs, sets matchType and rebuilds the list from that cached array, so switching
 * tabs makes no network call. Facebook login restores a saved token or gets a new one and stores
 * it in the SessionManager. It then reads the profile and registers the player with the game
 * server, which answers with a userid and authkey that are saved as well. Click sounds play only
 * while the shared "isSound" flag, which the settings screen toggles, is true.
 */
package in.obnenor.batsman.cricket.word.game;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaderBoard extends Activity {
	
	/**
	 * Rows for the selected tab; showLeaderboard builds a new list on every call and hands it to a
	 * new adapter.
	 */
	ArrayList<RowItemLeaderBoard> leaderboardArrayList;
	
	Custom_LeaderBoard adapter;
	ListView listview;
	ImageButton back_leadrerboard;
	Button testbtn,odibtn,t20,odiwc,t20wc,clt20,ipl,button_loginwithfb;
	/**
	 * The server's "data" array covering all match types, where each entry holds a typeid and its
	 * ranks. It stays null until the first successful response, and tab switches filter this
	 * cached copy instead of fetching again.
	 */
	private JSONArray leaderboardData;
	private static final String APP_ID = "YOUR_FACEBOOK_APP_ID";
	/**
	 * Filled from the Graph API profile response and passed on to WebServices.register.
	 */
	String fbid = "",email="";
	Facebook facebook = new Facebook(APP_ID);
	AsyncFacebookRunner mAsyncRunner;
	SessionManager session;
	TextView best,total,doublecentury,century,halfcentury,four,sixes,innings;
	private static final String KEY = "facebook-credentials";
	private static final String TOKEN = "TOKEN";
	private static final String EXPIRES = "EXPDATE";
	private static final String SESSION = "EXPSESSION";
	public static final String login_credential = "facebook-credentials";
	private static final String[] PERMISSIONS = { "publish_stream" };
	ShareOnFacebook shareFB;
	private SharedPreferences prefs;
	public static final String PREFS_NAME="BatsmanFile";
	SoundPool soundPool;
	HashMap<Integer,Integer> soundPoolMap;
	int soundIDButton=1;
	/**
	 * The selected tab, 1 to 7 in the order testbtn, odibtn, t20, odiwc, t20wc, clt20, ipl,
	 * compared with each entry's typeid. It starts at 1 to agree with testbtn, which onCreate
	 * highlights, and it is read again when the server response arrives.
	 */
	int matchType = 1;
	HorizontalScrollView horizontalscroll_result;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.leaderboard);
		testbtn = (Button) findViewById(R.id.testresult);
		horizontalscroll_result=(HorizontalScrollView)findViewById(R.id.horizontalscroll_result);
		// A pool of one stream, so at most one click sound plays at a time.
		soundPool=new SoundPool(1,AudioManager.STREAM_MUSIC,100);
		 soundPoolMap=new HashMap<Integer, Integer>();
		 // The click sample is loaded once here and played by setSound.
		 soundPoolMap.put(soundIDButton, soundPool.load(this, R.raw.click_fast, 1));
		 // Test starts highlighted, which matches the initial matchType of 1.
		 testbtn.setTextColor(Color.WHITE);
		 testbtn.setBackgroundColor(Color.parseColor("#179FE6"));
		
		
		
		back_leadrerboard =(ImageButton) findViewById(R.id.back_leader);
		// The hardware volume keys then change the music stream, the same stream that setSound
		// scales its volume against.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		back_leadrerboard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LeaderBoard.this.finish();
			}
		});
		
		// Starts the only network fetch. The list is filled in the response callback, using
		// whatever tab is selected by then.
		showLeaderBoardData();	
		
		/********************TEST ***********************/
		testbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Every tab handler follows the same order: clear all seven highlights, highlight
				// itself, set matchType, rebuild the list from the cached data, then play the
				// click. The other six handlers differ only in their button and in matchType 2 to
				// 7.
				resetButtons();
				testbtn.setTextColor(Color.WHITE);
				testbtn.setBackgroundColor(Color.parseColor("#179FE6"));
				matchType = 1;
				showLeaderboard(matchType);
				setSound();
			}
		});
		

		/********************ODI ***********************/
		odibtn = (Button) findViewById(R.id.odiresult);
		odibtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				resetButtons();
				odibtn.setTextColor(Color.WHITE);
				odibtn.setBackgroundColor(Color.parseColor("#179FE6"));
				matchType = 2;
				showLeaderboard(matchType);
				setSound();
			}
		});	

		
		/****************** T20  **************************/
		t20 = (Button) findViewById(R.id.t20result);
		t20.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				resetButtons();
				t20.setTextColor(Color.WHITE);
				t20.setBackgroundColor(Color.parseColor("#179FE6"));
				matchType = 3;
				showLeaderboard(matchType);
				setSound();
			}
		});	


		/****************** ODIWC **************************/
		odiwc = (Button) findViewById(R.id.odiwc_result);
		odiwc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				resetButtons();
				odiwc.setTextColor(Color.WHITE);
				odiwc.setBackgroundColor(Color.parseColor("#179FE6"));
				matchType = 4;
				showLeaderboard(matchType);
				setSound();
			}
		});


		/****************** T20WC **************************/
		t20wc = (Button) findViewById(R.id.t20wc_result);
		t20wc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				resetButtons();
				t20wc.setTextColor(Color.WHITE);
				t20wc.setBackgroundColor(Color.parseColor("#179FE6"));
				matchType = 5;
				showLeaderboard(matchType);
				setSound();
			}
		});


		/****************** CLT20 **************************/
		clt20 = (Button) findViewById(R.id.clt20_result);
		clt20.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				resetButtons();
				clt20.setTextColor(Color.WHITE);
				clt20.setBackgroundColor(Color.parseColor("#179FE6"));
				matchType = 6;
				showLeaderboard(matchType);
				setSound();
			}
		});	


		/****************** IPL **************************/
		ipl = (Button) findViewById(R.id.iplresult);
		ipl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				resetButtons();
				ipl.setTextColor(Color.WHITE);
				ipl.setBackgroundColor(Color.parseColor("#179FE6"));
				matchType = 7;
				showLeaderboard(matchType);
				setSound();
			}
		});	
		
		
		
		/****************** LOGIN WITH FACEBOOK **************************/	
		listview = (ListView) findViewById(R.id.list_leader);
		button_loginwithfb = (Button) findViewById(R.id.loginwithfb);
		button_loginwithfb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loginToFacebook();
			}
		});
		
		// Replaces the Facebook object created with the fields. mAsyncRunner is built next from
		// this same instance, so the profile request uses the token that login code sets on it.
		facebook = new Facebook(APP_ID);
		mAsyncRunner = new AsyncFacebookRunner(facebook);
		// Holds the saved Facebook token and expiry, plus the server userid and authkey once
		// registration succeeds.
		session = new SessionManager(getApplicationContext());
		
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		
		  	// Create the adView
		      AdView adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		       
		   // The banner is added to the bottom layout of the leaderboard screen.
		   RelativeLayout LayoutBanner = (RelativeLayout)findViewById(R.id.relative_bottom_leaderboard);
		       
		  // Add the adView to it
		      LayoutBanner.addView(adView);
		       
		   // Initiate a generic request to load it with an ad
		   AdRequest adRequest = new AdRequest();
		   adView.loadAd(adRequest); 
		
		
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the loaded click sound; after this the pool can no longer play it.
		soundPool.release();
	}
	
	/*********************************** ALL THE FUNCTION FOR THE LEADERBOARD STARTS FROM HERE ********************************/
	
	/*********** ResetButton to set default position and color ************/
	private void resetButtons(){
		// Paints every tab as unselected, with blue text on white. Each caller then inverts the
		// colours of its own tab, so exactly one tab looks selected, and a new tab has to be added
		// both here and to that pattern.
		odibtn.setTextColor(Color.parseColor("#179FE6"));
		odibtn.setBackgroundColor(Color.WHITE);
		testbtn.setTextColor(Color.parseColor("#179FE6"));
		testbtn.setBackgroundColor(Color.WHITE);
		t20.setTextColor(Color.parseColor("#179FE6"));
		t20.setBackgroundColor(Color.WHITE);
		odiwc.setTextColor(Color.parseColor("#179FE6"));
		odiwc.setBackgroundColor(Color.WHITE);
		t20wc.setTextColor(Color.parseColor("#179FE6"));
		t20wc.setBackgroundColor(Color.WHITE);
		clt20.setTextColor(Color.parseColor("#179FE6"));
		clt20.setBackgroundColor(Color.WHITE);
		ipl.setTextColor(Color.parseColor("#179FE6"));
		ipl.setBackgroundColor(Color.WHITE);	
	}
	
	
	/**
	 * Fetches from the server again and redraws the tab that is currently selected.
	 */
	public void viewResult() {
		showLeaderBoardData();
	}
	
	public void setResult() {
	}
	
	/*****************Play Sound of screen**************************/
	public void setSound(){
		// Reads the "isSound" flag that the settings screen's toggle writes to the same
		// BatsmanFile preferences; a missing flag counts as on.
		SharedPreferences settings =getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		boolean isSound=settings.getBoolean("isSound", true);
		if(isSound){
			AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
			float actualVolume = audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			float maxVolume = audioManager
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// Scales the click to the current music volume. At 5 out of a maximum of 15, both
			// channels play at about 0.33, and at 0 the click is silent; no_loop 0 means it plays
			// once.
			float volume = actualVolume / maxVolume;
			int priority = 1;
			int no_loop = 0;
			float normal_playback_rate = 1f;
			soundPool.play(soundIDButton, volume, volume, priority, no_loop,normal_playback_rate);

		}
	}
	
/* ********************** SHOW LEADERBOARD DATA FROM HERE  ************************ */	
	public void showLeaderBoardData(){
		// Only onSuccess is overridden here, so a failed request changes nothing on screen.
		WebServices.leaderBoard(new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject response) {
				try {
					// A response without a "data" array throws here and is only printed, and
					// leaderboardData keeps its earlier value.
					leaderboardData = response.getJSONArray("data");
					
					// Draws the tab selected when the response arrives, which may not be the tab
					// selected when the request started.
					showLeaderboard(matchType);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
		});

	}
	
	/**
	 * Lists the ranks of the entry whose "typeid" equals matchType. If no entry matches, the
	 * list is empty.
	 */
	public void showLeaderboard(int matchType) {
		// If this runs before any response has arrived, leaderboardData is null. The resulting
		// exception lands in the catch below, and the list view keeps its current adapter.
		try {
			String str_score,str_fullname;
			leaderboardArrayList = new ArrayList<RowItemLeaderBoard>();
			for (int i=0;i < leaderboardData.length(); i++) {

				JSONObject rankObject = leaderboardData.getJSONObject(i);
				if(rankObject.getInt("typeid")==matchType){
					// Each matching entry starts a new list, so when several entries share a
					// typeid only the last one's ranks are shown. When none match, the empty list
					// created before the loop is shown.
					leaderboardArrayList = new ArrayList<RowItemLeaderBoard>();
					JSONArray rankArray = rankObject.getJSONArray("ranks");

					for(int j=0;j < rankArray.length(); j++){

						// Rank numbers come from position in the array, not from a server field:
						// the third element is shown with index "3".
						JSONObject detailObj = rankArray.getJSONObject(j);
						// The userid is not kept, but a rank without one throws here, and the
						// whole redraw is skipped by the outer catch.
						detailObj.getString("userid");
						str_score = detailObj.getString("totalscore");
						str_fullname = detailObj.getString("fullname");
						
						/** creating new object of required class* */
						RowItemLeaderBoard rowitem = new RowItemLeaderBoard();
						
						// assigning data to class's object
						rowitem.setIndex(String.valueOf(j+1));
						rowitem.setPlayer(str_fullname);
						rowitem.setScore(str_score);

						// adding item to the ArrayList
						leaderboardArrayList.add(rowitem);
					}
				}

			}
			// A new adapter on every call replaces the previous rows all at once.
			adapter = new Custom_LeaderBoard(LeaderBoard.this, R.layout.custom_leaderboard,leaderboardArrayList);

				listview.setAdapter(adapter);
			// The login button is hidden as soon as any list is drawn, even an empty one.
			button_loginwithfb.setVisibility(View.INVISIBLE);	
			
			
			
		}
		 catch (Exception e) {
			
		}

	}

	
	
	
/****************************************************** FACEBOOK LOGIN FUNCTION **************************************************/

	public void getFacebookProfileInformation() {
		// Restores what loginToFacebook or an earlier login saved, so the Graph API request can
		// carry the token.
		HashMap<String, String> fbUser = session.getFBUserDetails();

		if (fbUser.get("access_token") != null) {
			facebook.setAccessToken(fbUser.get("access_token"));

			Log.d("FB Sessions1", facebook.isSessionValid() + "");
		}

		if (fbUser.get("access_expires") != null) {
			// A stored expiry that is not a number makes Long.parseLong throw here, before any
			// request is sent.
			facebook.setAccessExpires(Long.parseLong(fbUser
					.get("access_expires")));
			Log.d("FB Sessions2", facebook.isSessionValid() + "");
		}

		Bundle parameters = new Bundle();
		// Requests only the four fields that onComplete reads below.
		parameters.putString("fields", "id,email,name,picture");
		mAsyncRunner.request("me", parameters,
				new AsyncFacebookRunner.RequestListener() {

					public void onComplete(String response, Object state) {
						Log.d("Account response....", response);
						// A response without id, name, email or picture.data.url lands in the
						// catch and is only logged. Otherwise the player registers with the game
						// server, and the session keeps the userid and authkey it answers.
						try {
							JSONObject profile = new JSONObject(response);
							fbid = profile.getString("id");
							String name = profile.getString("name");
							email = profile.getString("email");
							String picture = profile.getJSONObject("picture")
									.getJSONObject("data").getString("url");
							// Registration is sent with session.getToken(); only the callback
							// below, on success, saves anything.
							WebServices.register(fbid, name, email, picture, session.getToken(),
									new JsonHttpResponseHandler() {
								@Override
								public void onSuccess(JSONObject response) {
									try {
										// A reply missing userid or authkey is printed, and
										// nothing is saved.
										session.createRegisterSession(response.getString("userid"),
												response.getString("authkey"));
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							});
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					// Network, file, URL and Facebook errors from the profile request are ignored,
					// so a failed lookup leads to no registration.
					public void onIOException(IOException e, Object state) {}

					public void onFileNotFoundException(FileNotFoundException e,
							Object state) {}

					public void onMalformedURLException(
							MalformedURLException e, Object state) {}

					public void onFacebookError(FacebookError e, Object state) {}
				});

	}

	/*********************** SHAREONFACEBOOK **********************/
	/**
	 * Login with facebook and get detail from facebook profile through graph-api
	 */
	public void loginToFacebook() {

		HashMap<String, String> fbUser = session.getFBUserDetails();
		// Only the saved token is restored here, not its expiry. If the session still counts as
		// valid, the profile is read at once; otherwise the login dialog runs first.
		if (fbUser.get("access_token") != null) {
			facebook.setAccessToken(fbUser.get("access_token"));

			Log.d("FB Sessions1", facebook.isSessionValid() + "");
		}

		if (!facebook.isSessionValid()) {
			// Asks for email, which the profile step reads, and for publish_stream.
			facebook.authorize(LeaderBoard.this, new String[] { "email",
					"publish_stream", }, new Facebook.DialogListener() {
				@Override
				public void onComplete(Bundle values) {

					// Saves the new expiry and token before reading the profile, so
					// getFacebookProfileInformation and later logins can restore them from the
					// session.
					session.createFBLoginSession(facebook.getAccessExpires(),
							facebook.getAccessToken());

					Log.d("FB Sessions3", facebook.isSessionValid() + "");
					getFacebookProfileInformation();

				}

				// A Facebook error, a dialog error or a cancel saves nothing and skips the profile
				// step.
				@Override
				public void onFacebookError(FacebookError fberror) {
				}

				@Override
				public void onError(DialogError e) {
				}

				@Override
				public void onCancel() {
				}
			});
		} else {
			getFacebookProfileInformation();
		}

	}

	
	
	/*********** ALL THE FUNCTION FOR THE LEADERBOARD ENDS FROM HERE *********/
}
