/*
 * Shows the preference screen inflated from the preferences XML resource, in a window whose
 * full-screen flag is set before the preferences are added.
 */
package in.obnenor.batsman.cricket.word.game;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.WindowManager;

public class Preferences extends PreferenceActivity {
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
        addPreferencesFromResource(R.xml.preferences);
    }

}
