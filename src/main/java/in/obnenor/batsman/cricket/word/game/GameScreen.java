package in.obnenor.batsman.cricket.word.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils.TruncateAt;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.google.analytics.tracking.android.EasyTracker;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One innings of the word game. The player guesses the letters of a shuffled question, and each
 * miss or hint costs one of 10 wickets. Solving a question scores runs from the wickets left.
 * Lifetime totals are stored per match type and, when the user is logged in, sent to the server.
 */
public class GameScreen extends Activity implements OnClickListener, AdListener{
	AlertDialog.Builder alertDialog;

	// SoundPool
	SoundPool soundPool;
	HashMap<Integer, Integer> soundPoolMap;

	// Sound id for Soundpool
	int soundID = 1;
	int soundIDSad = 2;
	int soundIDJoy = 3;
	int soundIDButton = 4;

	// Shared Preferences
	public static final String PREFS_NAME = "BatsmanFile";

	// Current Match Index
	int matchType;
	String matchTypeText;
	private Button button;
	private InterstitialAd interstitial;

	// Consumer and secret keys
	public final String consumer_key = "YOUR_CONSUMER_KEY";
	public final String secret_key = "YOUR_SECRET_KEY";

	// Data Manipulator
	DataManipulator dm;

	TextView showMatchTypeText;
	String alphabets = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	int replayScore;
	// Set by a replay from the innings screen, so that onResume resets for the new innings
	boolean replayed;
	TextView tapHere;
	// Answer for the current question
	String findStr;

	// Character at find index, which is correct
	char findChar;

	// String array which contain words
	String[] words_array;

	// List of matching characters
	ArrayList<TextView> matchingArr;

	// Linear layout which contain linear layout for multiple words
	LinearLayout linearLayout;
	LinearLayout topLinear;
	TextView wordText;
	/**
	 * Counts filled positions of findStr, spaces included. The question is won once it reaches
	 * findStr.length().
	 */
	int correct = 0;
	int incorrect = 0;
	/**
	 * The number of wickets per question. The stumps images cover 0 to 10 left.
	 */
	int maxAttempt = 10;

	int currentQuesIndex = 0;
	ImageView text_points;
	String textId = "100";
	// Session Manager Class
	SessionManager session;
	AdRequest adr;
	Model_Score currentGameScore;
	int points, currentScore;

	int setId = 0;
	Model_Questions currentQues;

	RelativeLayout queslayout;
	int myId = 100;
	View layout;
	Toast toast;
	int saveScore;
	ArrayList<Model_Questions> wordList;
	Model_Score scoreGet;
	InterstitialAd interstitialAds;
	ArrayList<Model_Questions> wordUpdatedList;
	Model_Score lifeScore;
	TextView scoreView;
	Context context = this;

	@Override
	@SuppressLint("CutPasteId")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gamestart);

		session = new SessionManager(getApplicationContext());
		final TextView alert_msg = new TextView(this);
		scoreView = (TextView) findViewById(R.id.scoreView);

		// At most 4 sounds can play at the same time on the music stream.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		soundPoolMap = new HashMap<Integer, Integer>();
		soundPoolMap.put(soundID, soundPool.load(this, R.raw.button_tap, 1));
		soundPoolMap.put(soundIDSad, soundPool.load(this, R.raw.sad, 1));
		soundPoolMap.put(soundIDJoy, soundPool.load(this, R.raw.joy, 1));
		soundPoolMap.put(soundIDButton,
				soundPool.load(this, R.raw.click_fast, 1));

		// Display stumps
		text_points = (ImageView) findViewById(R.id.text_point);
		text_points.setBackgroundResource(R.drawable.left10);

		// Banner ad
		AdView adView = new AdView(this,AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		RelativeLayout LayoutBanner = (RelativeLayout) findViewById(R.id.linearLayoutBanner1);
		LayoutBanner.addView(adView);
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);
		matchingArr = new ArrayList<TextView>();
		// Set Volume Control Stream for the sound
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.relative_button_bg);
		int topmargin = 50;
		RelativeLayout.LayoutParams mparams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mparams.topMargin = topmargin;

		// Show match type text
		showMatchTypeText = (TextView) findViewById(R.id.text_match_type);

		ImageButton gameback = (ImageButton) findViewById(R.id.gameback);
		linearLayout = (LinearLayout) findViewById(R.id.latterboxLayout);
		queslayout = (RelativeLayout) findViewById(R.id.quesLayout);
		tapHere = (TextView) findViewById(R.id.quesHere);
		tapHere.setEllipsize(TruncateAt.MARQUEE);
		tapHere.setSelected(true);

		gameback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				alert_msg.setVisibility(TextView.VISIBLE);
				String alerttitle = "You are going to leave the inning\nunfinished.You wont be able to\ncontinue again.\nDo you really want to leave?";
				alertDialog = new AlertDialog.Builder(GameScreen.this);

				alert_msg.setText(alerttitle);
				alert_msg.setTextSize(8);
				alert_msg.setGravity(Gravity.CENTER);
				alertDialog.setMessage(alert_msg.getText());
				alertDialog.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						});
				alertDialog.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

								dialog.cancel();
							}
						});

				alertDialog.show();

				playSound(soundIDButton);
			}
		});

		// Get intent object
		Intent mIntent = getIntent();

		// Get current match index
		matchType = mIntent.getIntExtra("matchType", 0);
		matchTypeText = mIntent.getStringExtra("matchTypeText");

		showMatchTypeText.setText("" + matchTypeText);
		dm = new DataManipulator(this);

		replayData();
	}

	public void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
		loadInterstitialAd();
	}

	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	// 1.requestCode is the request code which was given by startActivityForResult().
	// 2.resultCode is the result sent from the RankingScreen.
	// 3.Then the data is the data which was sent back from the RankingScreen
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 1 comes from showResultScreen. RESULT_OK replays the same match type with a fresh
		// shuffle and a new innings, and onResume then runs after this and moves to the next
		// question. A cancel closes this screen too.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				data.getBooleanExtra("replay", false);
				int replayscore = data.getIntExtra("replayscore", 0);
				replayData();
				replayed = true;
				scoreView.setText("Score " + replayscore);
			} else if (resultCode == RESULT_CANCELED) {
				finish();
			}
		}
	}

	// replayData used for ranking screen and game screen activity
	public void replayData() {
		lifeScore = new Model_Score(matchType);
		currentGameScore = new Model_Score(matchType);
		scoreGet = new Model_Score(matchType);
		wordList = dm.getAllQuery(matchType);

		// Randomize the list of questions using randomizing algorithm
		Random rnd = new Random();
		// In-place Fisher–Yates shuffle: each position i is swapped with a random position in
		// 0..i, giving a uniform ordering. The i = 0 pass swaps the first item with itself. An
		// empty list from getAllQuery makes the later wordList.get throw.
		for (int i = wordList.size() - 1; i >= 0; i--) {
			int index = rnd.nextInt(i + 1);
			// Simple swap
			Model_Questions question = wordList.get(index);
			wordList.set(index, wordList.get(i));
			wordList.set(i, question);
		}

		saveScore = scoreGet._total;

		// Get score from database
		lifeScore = dm.getScoredb(matchType);
		// Set which score you need to get
		lifeScore.setID(matchType);
		// Count a new innings
		lifeScore._innings = lifeScore._innings + 1;

		// Get the current quesiton from the progressive index
		currentQues = wordList.get(currentQuesIndex);
		tapHere.setOnClickListener(this);
		layout = findViewById(R.id.latterboxLayout);
		tapHere.setTextColor(Color.WHITE);
		TranslateAnimation mDropDownAnimation = new TranslateAnimation(100, 0, 0, 0);
		mDropDownAnimation.setDuration(2000);
		mDropDownAnimation.setRepeatCount(1000);
		mDropDownAnimation.setFillBefore(true);

		setLetterBox();
		setContent();
	}

	// App Exit or not Alert Box
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys other than back and volume leave flag true and are consumed here.
		boolean flag = true;
		TextView alert_msg = new TextView(this);
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			String alerttitle = "You are going to leave the inning\nunfinished.You wont be able to\ncontinue again.\nDo you really want to leave?";
			alertDialog = new AlertDialog.Builder(GameScreen.this);

			alert_msg.setText(alerttitle);
			alert_msg.setTextSize(8);
			alert_msg.setGravity(Gravity.CENTER);
			alertDialog.setMessage(alert_msg.getText());
			alertDialog.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();

						}
					});

			alertDialog.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});

			alertDialog.show();
		} else if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP)
				|| (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
			flag = super.onKeyUp(keyCode, event);
		}

		return flag;
	}

	public void displayInterstitial() {
		// If Ads are loaded, show Interstitial else show nothing.
		if (interstitial.isReady()) {
			interstitial.show();
		}
	}

	public void setGoogleAds() {

	}

	// Show the hint of the current question
	public void setQuestion() {
		Log.v("Current question display...", currentQues.getHint() + "");
		tapHere.setText(currentQues.getHint());
		tapHere.setEllipsize(TruncateAt.MARQUEE);
		tapHere.setSelected(true);
	}

	// set onclickListner to button and set text
	public void setContent() {

		Button btnA = (Button) findViewById(R.id.A1);
		btnA.setText(alphabets.charAt(0) + "");

		Button btnB = (Button) findViewById(R.id.B1);
		btnB.setText(alphabets.charAt(1) + "");

		Button btnC = (Button) findViewById(R.id.C1);
		btnC.setText(alphabets.charAt(2) + "");

		Button btnD = (Button) findViewById(R.id.D1);
		btnD.setText(alphabets.charAt(3) + "");

		Button btnE = (Button) findViewById(R.id.E1);
		btnE.setText(alphabets.charAt(4) + "");

		Button btnF = (Button) findViewById(R.id.F1);
		btnF.setText(alphabets.charAt(5) + "");

		Button btnG = (Button) findViewById(R.id.G1);
		btnG.setText(alphabets.charAt(6) + "");

		Button btnH = (Button) findViewById(R.id.H1);
		btnH.setText(alphabets.charAt(7) + "");

		Button btnI = (Button) findViewById(R.id.I1);
		btnI.setText(alphabets.charAt(8) + "");

		Button btnJ = (Button) findViewById(R.id.J1);
		btnJ.setText(alphabets.charAt(9) + "");

		Button btnK = (Button) findViewById(R.id.K1);
		btnK.setText(alphabets.charAt(10) + "");

		Button btnL = (Button) findViewById(R.id.L1);
		btnL.setText(alphabets.charAt(11) + "");

		Button btnM = (Button) findViewById(R.id.M1);
		btnM.setText(alphabets.charAt(12) + "");

		Button btnN = (Button) findViewById(R.id.N1);
		btnN.setText(alphabets.charAt(13) + "");

		Button btnO = (Button) findViewById(R.id.O1);
		btnO.setText(alphabets.charAt(14) + "");

		Button btnP = (Button) findViewById(R.id.P1);
		btnP.setText(alphabets.charAt(15) + "");

		Button btnQ = (Button) findViewById(R.id.Q1);
		btnQ.setText(alphabets.charAt(16) + "");

		Button btnR = (Button) findViewById(R.id.R1);
		btnR.setText(alphabets.charAt(17) + "");

		Button btnS = (Button) findViewById(R.id.S1);
		btnS.setText(alphabets.charAt(18) + "");

		Button btnT = (Button) findViewById(R.id.T1);
		btnT.setText(alphabets.charAt(19) + "");

		Button btnU = (Button) findViewById(R.id.U1);
		btnU.setText(alphabets.charAt(20) + "");

		Button btnV = (Button) findViewById(R.id.V1);
		btnV.setText(alphabets.charAt(21) + "");

		Button btnW = (Button) findViewById(R.id.W1);
		btnW.setText(alphabets.charAt(22) + "");

		Button btnX = (Button) findViewById(R.id.X1);
		btnX.setText(alphabets.charAt(23) + "");

		Button btnY = (Button) findViewById(R.id.Y1);
		btnY.setText(alphabets.charAt(24) + "");

		Button btnZ = (Button) findViewById(R.id.Z1);
		btnZ.setText(alphabets.charAt(25) + "");

		// Set on click listener
		btnA.setOnClickListener(this);
		btnB.setOnClickListener(this);
		btnC.setOnClickListener(this);
		btnD.setOnClickListener(this);
		btnE.setOnClickListener(this);
		btnF.setOnClickListener(this);
		btnG.setOnClickListener(this);
		btnH.setOnClickListener(this);
		btnI.setOnClickListener(this);
		btnJ.setOnClickListener(this);
		btnK.setOnClickListener(this);
		btnL.setOnClickListener(this);
		btnM.setOnClickListener(this);
		btnN.setOnClickListener(this);
		btnO.setOnClickListener(this);
		btnP.setOnClickListener(this);
		btnQ.setOnClickListener(this);
		btnR.setOnClickListener(this);
		btnS.setOnClickListener(this);
		btnT.setOnClickListener(this);
		btnU.setOnClickListener(this);
		btnV.setOnClickListener(this);
		btnW.setOnClickListener(this);
		btnX.setOnClickListener(this);
		btnY.setOnClickListener(this);
		btnZ.setOnClickListener(this);
	}

	// Keyboard button ids, used to reset the buttons
	// for the next question
	int buttonIds[] = { R.id.A1, R.id.B1, R.id.C1, R.id.D1, R.id.E1, R.id.F1,
			R.id.G1, R.id.H1, R.id.I1, R.id.J1, R.id.K1, R.id.L1, R.id.M1,
			R.id.N1, R.id.O1, R.id.P1, R.id.Q1, R.id.R1, R.id.S1, R.id.T1,
			R.id.U1, R.id.V1, R.id.W1, R.id.X1, R.id.Y1, R.id.Z1 };

	// onClick event for button click
	@Override
	public void onClick(View v) {

		// Question button click event
		if (v.getId() == R.id.quesHere) {
			// The hint can be taken only once per question and costs a wicket, just like a wrong
			// letter. resetData enables it again.
			tapHere.setEnabled(false);
			playButtonSound();
			incorrect++;
			updateRemainingUI();
			setQuestion();
			// A hint alone can use up the last wicket.
			if (incorrect >= maxAttempt) {
				handleLoseSituation();
			}
		} else {
			// Letter button click event
			playButtonSound();
			int letterIndex = 0;
			switch (v.getId()) {
			case R.id.A1:
				letterIndex = 0;
				break;
			case R.id.B1:
				letterIndex = 1;
				break;
			case R.id.C1:
				letterIndex = 2;
				break;
			case R.id.D1:
				letterIndex = 3;
				break;
			case R.id.E1:
				letterIndex = 4;
				break;
			case R.id.F1:
				letterIndex = 5;
				break;
			case R.id.G1:
				letterIndex = 6;
				break;
			case R.id.H1:
				letterIndex = 7;
				break;
			case R.id.I1:
				letterIndex = 8;
				break;
			case R.id.J1:
				letterIndex = 9;
				break;
			case R.id.K1:
				letterIndex = 10;
				break;
			case R.id.L1:
				letterIndex = 11;
				break;
			case R.id.M1:
				letterIndex = 12;
				break;
			case R.id.N1:
				letterIndex = 13;
				break;
			case R.id.O1:
				letterIndex = 14;
				break;
			case R.id.P1:
				letterIndex = 15;
				break;
			case R.id.Q1:
				letterIndex = 16;
				break;
			case R.id.R1:
				letterIndex = 17;
				break;
			case R.id.S1:
				letterIndex = 18;
				break;
			case R.id.T1:
				letterIndex = 19;
				break;
			case R.id.U1:
				letterIndex = 20;
				break;
			case R.id.V1:
				letterIndex = 21;
				break;
			case R.id.W1:
				letterIndex = 22;
				break;
			case R.id.X1:
				letterIndex = 23;
				break;
			case R.id.Y1:
				letterIndex = 24;
				break;
			case R.id.Z1:
				letterIndex = 25;
				break;
			}
			// letterIndex follows the same order as the alphabet and buttonIds, so each button id
			// maps to its own letter.
			boolean isFound = matchCharacter(alphabets.charAt(letterIndex), (Button) v);
			updateKeyboardButton(isFound, (Button) v);
			// Set correct answer
			if (correct >= findStr.length()) {
				// Don't allow moving game events when
				// counter animates
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
						WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
				calculateAndShowScore();
				playJoySound();
				// Save you as your working on it
				saveScoreToDB();
			} else if (incorrect >= maxAttempt) {
				handleLoseSituation();
			}
		}
	}

	// On a loss, reveal the answer and open the result screen after 2.5sec
	private void handleLoseSituation() {
		// Don't allow moving game events when
		// counter animates
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		showResult();
		playSadSound();
		// The result screen opens 2.5 s later so the revealed answer can be seen first. The touch
		// block stays on until resetData runs in onResume.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				showResultScreen();
			}
		}, 2500L);
	}

	// Set letterbox as per the string length
	public void setLetterBox() {

		// Get questions text from DataBase
		findStr = currentQues.getWord();
		Log.v("Answer..........", findStr + "");
		matchingArr.clear();

		words_array = findStr.split(" ");
		// Letter buttons never match a space, so each gap between words is counted as already
		// correct up front. Example: "AB CD" has length 5 and starts with correct = 1, and
		// revealing the four letters brings it to 5, which wins.
		correct = words_array.length - 1;
		for (int i = 0; i < words_array.length; i++) {
			String word = words_array[i];
			System.out.println("word get" + word);
			if (i > 0) {
				// add words in array which creates space between words
				matchingArr.add(null);
			}
			topLinear = new LinearLayout(this);
			for (int j = 0; j < word.length(); j++) {
				wordText = new TextView(this);
				wordText.setTextColor(Color.WHITE);
				wordText.setGravity(Gravity.CENTER);
				wordText.setBackgroundResource(R.drawable.latter_box);
				matchingArr.add(wordText);
				topLinear.addView(wordText);
			}
			linearLayout.addView(topLinear);
		}
	}

	// Match character which user selected.
	public boolean matchCharacter(char btnChar, Button btnObj) {
		// Every occurrence of the letter is revealed and counted, so a repeated letter adds more
		// than one to correct. Example: pressing L in "BALL" adds 2. The button is disabled
		// afterwards, so the same letter cannot be counted twice.
		Boolean isFound = false;
		for (int i = 0; i < findStr.length(); i++) {
			findChar = findStr.charAt(i);
			if (findChar == btnChar) {
				isFound = true;
				correct++;
				TextView currentText = matchingArr.get(i);
				currentText.setText(findChar+"");
			}
		}
		return isFound;
	}

	private void showResult() {
		// Slots for spaces are null in matchingArr, which is why spaces are skipped here.
		for (int i = 0; i < findStr.length(); i++) {
			String currentChar = String.valueOf(findStr.charAt(i));
			// Skip the spaces between words
			if (currentChar != null && !currentChar.equals(" ")) {
				TextView currentText = matchingArr.get(i);
				currentText.setText(currentChar);
			}
		}
	}

	/**
	 * Only a miss costs a wicket. Both outcomes disable the button, so a letter can be pressed at
	 * most once per question.
	 */
	private void updateKeyboardButton(boolean isFound, Button btnObj) {
		if (isFound) {
			// Set the button background as green color and
			// disable it to avoid multiple click event
			// occurances.
			btnObj.setBackgroundResource(R.drawable.green_button_old);
			btnObj.setEnabled(false);
		} else {
			// Set the button background as red color and
			// disable it to avoid multiple click event
			// occurances.
			incorrect++;
			btnObj.setBackgroundResource(R.drawable.red_btn_old);
			btnObj.setEnabled(false);
			updateRemainingUI();
		}
	}

	// Update remining wickets
	private void updateRemainingUI() {
		// left is expected in 0 to 10. Any other value leaves the stumps image unchanged.
		int left = maxAttempt - incorrect;
		switch (left) {
		case 0:
			text_points.setBackgroundResource(R.drawable.left0);
			break;
		case 1:
			text_points.setBackgroundResource(R.drawable.left1);
			break;
		case 2:
			text_points.setBackgroundResource(R.drawable.left2);
			break;
		case 3:
			text_points.setBackgroundResource(R.drawable.left3);
			break;
		case 4:
			text_points.setBackgroundResource(R.drawable.left4);
			break;
		case 5:
			text_points.setBackgroundResource(R.drawable.left5);
			break;
		case 6:
			text_points.setBackgroundResource(R.drawable.left6);
			break;
		case 7:
			text_points.setBackgroundResource(R.drawable.left7);
			break;
		case 8:
			text_points.setBackgroundResource(R.drawable.left8);
			break;
		case 9:
			text_points.setBackgroundResource(R.drawable.left9);
			break;
		case 10:
			text_points.setBackgroundResource(R.drawable.left10);
			break;
		default:
			break;
		}
	}

	// 1. Calculate the score
	// 2. Increment the score
	// 3. Show the runs in a toast
	// 4. Set the score
	private void calculateAndShowScore() {
		points = maxAttempt - incorrect;
		ImageView view = new ImageView(this);
		toast = new Toast(this);
		// Runs come from the wickets left: 1 to 3 left score that many runs, 4 or 5 score a four,
		// and 6 to 10 score a six. Example: 3 misses leave 7, which is worth a six. Fours and
		// sixes are counted both for this innings and for the lifetime row.
		switch (points) {
		case 1:
		case 2:
		case 3:
			currentScore = points;
			if (currentScore == 1) {
				view.setImageResource(R.drawable.one);
				toast.setGravity(Gravity.CENTER, 10, -60);
			} else if (currentScore == 2) {
				view.setImageResource(R.drawable.two);
				toast.setGravity(Gravity.CENTER, 10, -60);
			} else if (currentScore == 3) {
				view.setImageResource(R.drawable.three);
				toast.setGravity(Gravity.CENTER, 10, -60);
			}
			break;
		case 4:
		case 5:
			currentScore = 4;
			if (currentScore == 4) {
				view.setImageResource(R.drawable.four);
				toast.setGravity(Gravity.CENTER, 10, -60);
			}
			currentGameScore._fours = currentGameScore._fours + 1;
			lifeScore._fours = lifeScore._fours + 1;
			break;
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
			currentScore = 6;
			if (currentScore == 6) {
				view.setImageResource(R.drawable.six);
				toast.setGravity(Gravity.CENTER, 0, -60);
			}
			currentGameScore._sixes = currentGameScore._sixes + 1;
			lifeScore._sixes = lifeScore._sixes + 1;
			break;
		}

		toast.setView(view);
		toast.show();
		// Add the runs to the totals
		currentGameScore._total = currentGameScore._total + currentScore;
		lifeScore._total = lifeScore._total + currentScore;
		// The lifetime best is raised as soon as this innings' running total passes it.
		if (currentGameScore._total > lifeScore._high) {
			lifeScore._high = currentGameScore._total;
		}
		// Each check asks whether this addition crossed a multiple of the step, which is true when
		// the remainder after crossing is smaller than the runs just added. Example: 196 plus 6
		// gives 202, and 202 % 200 = 2 < 6, so a double century is counted. The 200 test must come
		// first because every multiple of 200 is also a multiple of 100 and 50.
		if (currentGameScore._total % 200 < currentScore) {
			// A double century replaces the century counted at the previous hundred and the half
			// century counted at the fifty after it, so one of each moves to _doubleCentury.
			lifeScore._century--;
			lifeScore._halfCentury--;
			lifeScore._doubleCentury++;
			view.setImageResource(R.drawable.double_century);
			toast.setGravity(Gravity.CENTER, 10, -60);
		} else if (currentGameScore._total % 100 < currentScore) {
			lifeScore._century++;
			lifeScore._halfCentury--;
			view.setImageResource(R.drawable.century);
			toast.setGravity(Gravity.CENTER, 10, -60);
		} else if (currentGameScore._total % 50 < currentScore) {
			lifeScore._halfCentury++;
			view.setImageResource(R.drawable.half_century);
			toast.setGravity(Gravity.CENTER, 10, -60);
		}
		toast.setView(view);
		toast.show();
		scoreView.setText("Score " + currentGameScore._total);
	}

	/**
	 * The lifetime row is written first, because setScoreServer reads it back from the database to
	 * build its request. LongOperation then moves to the next question after a pause.
	 */
	private void saveScoreToDB() {
		if (dm.checkScore(matchType)) {
			// If its score updation
			dm.updateScore(lifeScore);
		} else {
			// if inserting for first time
			dm.addScore(lifeScore);
		}
		setScoreServer();
		new LongOperation().execute("");
	}

	private void showResultScreen() {
		// Used for pass values and get
		// when ever the replay button is clicked

		Intent intent = new Intent(this, RankingScreen.class);
		intent.putExtra("matchType", matchType);
		intent.putExtra("CurrentScore", currentGameScore._total);
		intent.putExtra("Sixes", currentGameScore._sixes);
		intent.putExtra("Fours", currentGameScore._fours);
		// Request code 1 is the code onActivityResult checks for.
		startActivityForResult(intent, 1);
	}

	public void playButtonSound() {
		playSound(soundID);
	}

	// If its correct answer
	private void playJoySound() {
		playSound(soundIDJoy);
	}

	// If its wrong answer
	private void playSadSound() {
		playSound(soundIDSad);
	}

	private void playSound(int playSoundId) {
		// First check sound is on or off
		// Get values from shared preferences
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// Sound is on unless "isSound" has been stored as false.
		boolean soundValDefault = settings.getBoolean("isSound", true);
		if (soundValDefault) { // Yes
			AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
			float actualVolume = audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			float maxVolume = audioManager
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// Sounds play at the music stream's current level as a fraction of its maximum.
			// Example: level 7 of 15 gives about 0.47.
			float volume = actualVolume / maxVolume;
			int priority = 1;
			int no_loop = 0;
			float normal_playback_rate = 1f;
			soundPool.play(playSoundId, volume, volume, priority, no_loop,
					normal_playback_rate);
		}
	}

	// Send the lifetime score to the server
	public void setScoreServer() {
		// Only logged-in users send scores.
		if (session.isLoggedIn()) {
			try {
				Model_Score newScore = dm.getScoredb(matchType);
				JSONObject score = new JSONObject();
				JSONArray jsonArr = new JSONArray();
				score.put("userid", session.getRegisterUserid());
				score.put("typeid", matchType);
				score.put("innings", newScore._innings);
				score.put("totalscore", newScore._total);
				score.put("bestscore", newScore._high);
				score.put("hlfcentury", newScore._halfCentury);
				score.put("century", newScore._century);
				score.put("dblcentury", newScore._doubleCentury);
				score.put("fours", newScore._fours);
				score.put("sixes", newScore._sixes);
				jsonArr.put(score);
				WebServices.setScore(session.getRegisterAuthkey(), jsonArr.toString(),
						new JsonHttpResponseHandler() {
							@Override
							public void onSuccess(JSONObject response) {
								System.out.print("save Score" + response.toString());
							}
						});
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	// resetData(): Reset all the data and increment the question index.
	public void resetData() {
		// Lifts the touch block set on a win or a loss. Without this the screen stays untouchable
		// after the pause.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		if (!tapHere.isEnabled())
			tapHere.setEnabled(true);
		View v;
		for (int i = 0; i < buttonIds.length; i++) {
			v = findViewById(buttonIds[i]);
			v.setOnClickListener(this);
			v.setBackgroundResource(R.drawable.blue_btn_old);
			v.setEnabled(true);
		}
		incorrect = 0;
		correct = 0;
		// Increment question index, going round the shuffled list again after its last question
		currentQuesIndex = (currentQuesIndex + 1) % wordList.size();
		// Get the next question from the list
		currentQues = wordList.get(currentQuesIndex);
		linearLayout.removeAllViews();
		setQuestion();
		tapHere.setText("Tap for hint here");
		tapHere.setEllipsize(TruncateAt.MARQUEE);
		tapHere.setSelected(true);
		setLetterBox();
		setContent();
		// Set all wickets remaining as 10
		text_points.setBackgroundResource(R.drawable.left10);
	}

	// Reset the controls and move to the next question
	// when the screen comes back to the front for a replay
	@Override
	public void onResume() {
		super.onResume();
		// Only a replay from the innings screen is reset here. The first start and a return in
		// the middle of a question (a call, a dismissed ad) keep the question and its wickets.
		if (replayed) {
			replayed = false;
			resetData();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		soundPool.release();
	}

	// Show the interstitial ad every 8 questions
    public void showSetupInterstitialAd(){
    	// This runs after resetData has advanced the index, so an ad is offered on reaching
    	// questions 8, 16, 24 and so on. If no ad has loaded, nothing is shown.
    	if(currentQuesIndex > 0 && currentQuesIndex%8 == 0) {
    		if(interstitialAds.isReady())
    			interstitialAds.show();
    	}
    }

    // We load the ad everytime when GameScreen starts
    public void loadInterstitialAd(){
    	adr = new AdRequest();
    	interstitialAds = new InterstitialAd(this, "YOUR_ADMOB_PUBLISHER_ID");
    	interstitialAds.setAdListener(this);
    	interstitialAds.loadAd(adr);
    }
    
    // AdListener callbacks for the interstitial ad
	@Override
	public void onReceiveAd(Ad arg0) {
		
	}

	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
		
	}

	@Override
	public void onDismissScreen(Ad arg0) {
    	// A new request is made after each dismissal, so a later showSetupInterstitialAd call has
    	// a loaded ad to show.
    	loadInterstitialAd();
	}

	@Override
	public void onLeaveApplication(Ad arg0) {
		
	}

	@Override
	public void onPresentScreen(Ad arg0) {
		
	}
	
	// Keep the game locked for 3.5s, then move to the
	// next question and possibly show an ad
	private class LongOperation extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			try {
				// The sleep runs off the UI thread, so the screen stays locked for 3.5 s while the
				// result toast is visible. onPostExecute then runs on the UI thread, where the
				// views can be changed.
				Thread.sleep(3500L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return "Executed";
		}

		@Override
		protected void onPostExecute(String result) {
			resetData();
			showSetupInterstitialAd();
		}
	}
}
