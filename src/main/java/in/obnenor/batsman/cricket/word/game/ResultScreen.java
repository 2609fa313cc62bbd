/*
 * Shows stored batting statistics for one match type at a time. Seven buttons select matchType 1
 * to 7, in the order testbtn, odibtn, t20, odiwc, t20wc, clt20, ipl. Each click restyles the
 * buttons so only the chosen one is white on blue, reloads the counters through setResult, redraws
 * them with viewResult, and plays a click sound if the isSound preference allows. The save* fields
 * are the state shared by setResult and viewResult, so setResult must run first or the previous
 * type's numbers stay on screen. A banner ad is added in onCreate, and the SoundPool is released
 * in onDestroy.
 */
package in.obnenor.batsman.cricket.word.game;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.HashMap;

public class ResultScreen extends Activity {

	Button testbtn, odibtn, t20, odiwc, t20wc, clt20, ipl, setpreviousbtn;
	int matchType;
	/**
	 * Copies of the current match type's Model_Score values, filled by setResult and read by
	 * viewResult; they stay 0 until setResult first runs.
	 */
	int savetotal;
	int savebest;
	int savesixes;
	int savecentury;
	int savefour;
	int saveinnings;
	int savehalfcentury;
	int savedoublecentury;

	/**
	 * Preferences file from which setSound reads the isSound flag.
	 */
	public static final String PREFS_NAME = "BatsmanFile";

	TextView innings, total, best, sixes, century, four, halfcentury,
			doublecentury;

	DataManipulator dm;
	HorizontalScrollView horizontalscroll_result;

	int scrollTo = 500;
	SoundPool soundPool;
	HashMap<Integer, Integer> soundPoolMap;
	/**
	 * Key of the click sample in soundPoolMap; setSound passes this same value to SoundPool.play.
	 */
	int soundIDButton = 1;
	Boolean isSelected;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewresult);

		dm = new DataManipulator(this);

		// ********************Set Click Sounds**************************//
		testbtn = (Button) findViewById(R.id.testresult);
		testbtn.setTextColor(Color.WHITE);
		testbtn.setBackgroundColor(Color.parseColor("#179FE6"));

		horizontalscroll_result = (HorizontalScrollView) findViewById(R.id.horizontalscroll_result);
		// At most one stream plays at a time, on the music stream type.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 100);
		soundPoolMap = new HashMap<Integer, Integer>();
		// SoundPool.load works asynchronously; the map keeps the id it returns under key
		// soundIDButton.
		soundPoolMap.put(soundIDButton,
				soundPool.load(this, R.raw.click_fast, 1));

		// This placeholder is replaced by the database read in setResult below.
		savedScore = new Model_Score();
		Log.v("See List.........", "" + savedScore);

		// The screen opens on match type 1 to agree with testbtn, which was highlighted above;
		// setResult must precede viewResult because viewResult only copies the save* fields into
		// the views.
		matchType = 1;
		setResult();
		viewResult();

		// **********Display banner ad**********
		AdView adView = new AdView(this, AdSize.BANNER,
				"YOUR_ADMOB_PUBLISHER_ID");
		RelativeLayout LayoutBanner = (RelativeLayout) findViewById(R.id.linearLayoutBannerviewresult);
		LayoutBanner.addView(adView);
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);

		ImageButton resultback = (ImageButton) findViewById(R.id.resultback);
		// Makes the hardware volume keys adjust the music stream that the click sound plays on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		resultback.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				finish();
				setSound();
			}
		});

		// ********************Test Button**************************//
		testbtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// Every tab handler follows the same order: clear all styles, highlight its own
				// button, set its matchType, load, display, click.
				resetButtons();
				testbtn.setTextColor(Color.WHITE);
				testbtn.setBackgroundColor(Color.parseColor("#179FE6"));
				matchType = 1;
				setResult();
				viewResult();
				setSound();
			}
		});
		// ********************Test Button END**************************//

		odibtn = (Button) findViewById(R.id.odiresult);
		odibtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				resetButtons();
				odibtn.setTextColor(Color.WHITE);
				odibtn.setBackgroundColor(Color.parseColor("#179FE6"));
				matchType = 2;
				setResult();
				viewResult();
				setSound();

			}
		});
		// ********************ODI Button END**************************//

		// ********************T20 Button**************************//
		t20 = (Button) findViewById(R.id.t20result);
		t20.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				resetButtons();
				t20.setTextColor(Color.WHITE);
				t20.setBackgroundColor(Color.parseColor("#179FE6"));

				matchType = 3;

				setResult();
				viewResult();
				setSound();

			}
		});
		// ********************T20 Button END**************************//

		// ********************ODIWC Button**************************//
		odiwc = (Button) findViewById(R.id.odiwc_result);
		odiwc.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				resetButtons();
				odiwc.setTextColor(Color.WHITE);
				odiwc.setBackgroundColor(Color.parseColor("#179FE6"));

				matchType = 4;

				setResult();
				viewResult();
				setSound();
			}
		});
		// ********************ODIWC Button END**************************//

		// ********************T20WC Button**************************//
		t20wc = (Button) findViewById(R.id.t20wc_result);
		t20wc.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				resetButtons();
				t20wc.setTextColor(Color.WHITE);
				t20wc.setBackgroundColor(Color.parseColor("#179FE6"));

				matchType = 5;

				setResult();
				viewResult();
				setSound();
			}
		});
		// ********************T20WC Button END**************************//

		// ********************ClT20 Button**************************//
		clt20 = (Button) findViewById(R.id.clt20_result);
		clt20.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				resetButtons();
				clt20.setTextColor(Color.WHITE);
				clt20.setBackgroundColor(Color.parseColor("#179FE6"));

				matchType = 6;

				setResult();
				viewResult();
				setSound();

			}
		});
		// ********************ClT20 Button END**************************//

		// ********************IPL Button**************************//
		ipl = (Button) findViewById(R.id.iplresult);
		ipl.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				resetButtons();
				ipl.setTextColor(Color.WHITE);
				ipl.setBackgroundColor(Color.parseColor("#179FE6"));

				matchType = 7;

				setResult();
				viewResult();
				setSound();

			}
		});
		// ********************IPL Button END**************************//

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the pool's loaded samples, so setSound must not run after this.
		soundPool.release();
	}

	/**
	 * Restores all seven buttons to blue text on white; the calling handler then inverts only its
	 * own button, so after any click exactly one is highlighted.
	 */
	private void resetButtons() {

		// Reset all match type buttons to the unselected style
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
	 * Looks up each view again on every call and writes the integer as text, e.g. savetotal 245
	 * shows "245"; it reads only the fields, never the database.
	 */
	public void viewResult() {

		innings = (TextView) findViewById(R.id.innings);
		innings.setText(saveinnings + "");
		innings.setGravity(Gravity.CENTER);

		total = (TextView) findViewById(R.id.total);
		total.setText(savetotal + "");
		total.setGravity(Gravity.CENTER);

		best = (TextView) findViewById(R.id.best);
		best.setText(savebest + "");
		best.setGravity(Gravity.CENTER);

		sixes = (TextView) findViewById(R.id.sixes);
		sixes.setText(savesixes + "");
		sixes.setGravity(Gravity.CENTER);

		four = (TextView) findViewById(R.id.fours);
		four.setText(savefour + "");
		four.setGravity(Gravity.CENTER);

		century = (TextView) findViewById(R.id.century);
		century.setText(savecentury + "");
		century.setGravity(Gravity.CENTER);

		halfcentury = (TextView) findViewById(R.id.halfcentury);
		halfcentury.setText(savehalfcentury + "");
		halfcentury.setGravity(Gravity.CENTER);

		doublecentury = (TextView) findViewById(R.id.doublecentury);
		doublecentury.setText(savedoublecentury + "");
		doublecentury.setGravity(Gravity.CENTER);

	}

	Model_Score savedScore;

	/**
	 * Overloads Activity.setResult by taking no arguments and sets no Activity result. It reads
	 * the row for the current matchType through DataManipulator.getScoredb and copies each counter
	 * into its field.
	 */
	public void setResult() {

		savedScore = dm.getScoredb(matchType);
		saveinnings = savedScore.getInnings();
		savetotal = savedScore.getTotal();
		savebest = savedScore.getHigh();
		savefour = savedScore.getFour();
		savesixes = savedScore.getSixes();
		savecentury = savedScore.getCentury();
		savehalfcentury = savedScore.getHalfCentury();
		savedoublecentury = savedScore.getDoubleCentury();

	}

	public void setSound() {
		// Get value of IsSound flag from Shared Preference
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// A missing isSound entry counts as enabled, so sound plays until a false value is stored.
		boolean isSoundflag = settings.getBoolean("isSound", true);
		if (isSoundflag == true) {

			AudioManager mgr = (AudioManager) this
					.getSystemService(Context.AUDIO_SERVICE);
			float streamVolumeCurrent = mgr
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			float streamVolumeMax = mgr
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// Volume is the stream's current level as a fraction of its maximum: current 6 of max
			// 15 gives 0.4 on both channels.
			float volume = streamVolumeCurrent / streamVolumeMax;
			// Priority 1, loop 0 plays once, and rate 1f is normal speed.
			soundPool.play(soundIDButton, volume, volume, 1, 0, 1f);
		}

	}

}
