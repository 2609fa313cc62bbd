/*
 * Runs the settings menu: a sound toggle, a back button, and rows for About, feedback by email and
 * a store review. The toggle stores "isSound" in the BatsmanFile preferences, and the setSound
 * methods here and in LeaderBoard read it before playing a click. Each row listener plays a click
 * after starting its action. rowClick repeats the About and feedback actions by view id, without
 * the click.
 */
package in.obnenor.batsman.cricket.word.game;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import java.util.HashMap;
import java.util.List;

public class Multilist extends Activity implements SoundPool.OnLoadCompleteListener {
	
	ToggleButton sound;
	public static final String PREFS_NAME="BatsmanFile";
	//---variables for sound ---
	private AudioManager aMgr;
	private int s0;
	private int s1;
	private int s2;
	private int s3;
	private int s4;
	int soundIDButton=1;
	private static final int PRIORITY = 1;
	private static final int SRC_QUALITY = 0;
	Context context = null;

	
	public static Multilist instance;
	SoundPool soundPool;
	HashMap<Integer,Integer> soundPoolMap;
	
	private PopupWindow mpopup;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.multilist);
		soundPool=new SoundPool(1,AudioManager.STREAM_MUSIC,100);
		soundPoolMap=new HashMap<Integer, Integer>();
		soundPoolMap.put(soundIDButton, soundPool.load(this, R.raw.click_fast, 1));
		sound = (ToggleButton) findViewById(R.id.toggle);
		

		// These are the same BatsmanFile preferences that both setSound methods read.
		SharedPreferences settings =getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// Sound is on unless the flag was saved as false; for a missing key, both the contains
		// check and the getBoolean default give true.
		Boolean isSound=true;
		if (settings.contains("isSound")) {
			isSound = settings.getBoolean("isSound", true);
					
		}
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// The saved state is applied before the listener is attached, so restoring it does not
		// write it back.
		sound.setChecked(isSound);		
		sound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				SharedPreferences.Editor editor = settings.edit();
            	// commit writes synchronously, so the next setSound call, on this screen or
            	// another, sees the new value.
            	editor.putBoolean("isSound", sound.isChecked());
            	editor.commit();
			}           
        });		
		
		
        ImageButton back = (ImageButton) findViewById(R.id.multilistback);
        back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {	
							
				// finish only schedules the close, so the click still plays before onDestroy
				// releases the pool.
				Multilist.this.finish();			
				setSound();
			}
		});
        

       RelativeLayout about =(RelativeLayout) findViewById(R.id.relative_about);
        about.setOnClickListener(new View.OnClickListener() {

           	@Override
			public void onClick(View v) {		 
    			// Opens About, the same target that rowClick uses for this row.
    			Intent about=new Intent(Multilist.this,About.class);    	
    			startActivity(about);
    			setSound();
           	}
       });
        
        
        RelativeLayout feedback =(RelativeLayout) findViewById(R.id.relative_feedback);
        feedback.setOnClickListener(new View.OnClickListener() {

           	@Override
			public void onClick(View v) {		 
           		
           		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        		emailIntent.setType("text/plain");
        		
        		PackageManager pm = getPackageManager();
        		List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
        		ResolveInfo best = null;
        		// prefer the Gmail app when it is installed
        		for (final ResolveInfo info : matches)
        			if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) best = info;
        		// If several apps qualify, the last match in the list wins. If none qualifies, the
        		// intent is left open to any app that handles text sends.
        		if (best != null)
        			emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
        		startActivity(emailIntent);
           		setSound();
           	}
       });
        
        
        RelativeLayout review =(RelativeLayout) findViewById(R.id.relative_review);
        review.setOnClickListener(new View.OnClickListener() {

           	@Override
			public void onClick(View v) {		 
           		
           		// Equals the package of these classes, and the store page opened is the one for
           		// that id.
           		final String APP_PNAME = "in.obnenor.batsman.cricket.word.game";// package name of the app
           		// The market: scheme needs a store app installed. Without one the tap does nothing.
           		Intent review = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PNAME));
           		try {
           			startActivity(review);  
           		} catch (ActivityNotFoundException e) {
           		}
           		// The click plays whether or not the store page opened.
           		setSound();
           	}
       });
        
        
	}
	
	
	/**
	 * Routes by view id for the about and feedback rows, doing what their listeners do but without
	 * a click sound; any other id does nothing.
	 */
	public void rowClick(View v) {
		switch (v.getId()) {

		case R.id.relative_about:
			Intent about=new Intent(Multilist.this,About.class);
			startActivity(about);
			break;
			
		case R.id.relative_feedback:
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
    		emailIntent.setType("text/plain");
    		
    		PackageManager pm = getPackageManager();
    		List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
    		ResolveInfo best = null;
    		
    		for (final ResolveInfo info : matches) {
    			if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) {        				
    				best = info;
    			}
    		}
    		if (best != null)
    			emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
    		startActivity(emailIntent);
       		break;
			
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the click sample once the screen is gone.
		soundPool.release();
	}

	@Override
	public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
	}
	
	
	/**
	 * Works like LeaderBoard.setSound: it plays the click once, scaled by the music volume ratio,
	 * unless "isSound" is saved as false.
	 */
	public void setSound(){
		SharedPreferences settings =getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		boolean isSound=settings.getBoolean("isSound", true);
		if(isSound){
			AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
			float actualVolume = audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			float maxVolume = audioManager
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			float volume = actualVolume / maxVolume;
			int priority = 1;
			int no_loop = 0;
			float normal_playback_rate = 1f;
			soundPool.play(soundIDButton, volume, volume, priority, no_loop,normal_playback_rate);

		}
	}

}
