/*
 * Application subclass exposing one public SoundManager field, left unset here.
 */
package in.obnenor.batsman.cricket.word.game;

import android.app.Application;

public class BatsmanApp extends Application 
{
	public SoundManager soundManager;

}
