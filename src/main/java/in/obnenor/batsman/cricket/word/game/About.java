/*
 * Shows a static help screen. onCreate inflates the about layout and builds one HTML string
 * describing the rules, the scoring and the quiz categories. It renders that string into a text
 * view and wires a back button that closes the activity. Nothing is saved or returned to the
 * caller.
 */
package in.obnenor.batsman.cricket.word.game;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class About extends Activity
{
	TextView text_paragragh;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{	
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.about);
		
		// findViewById runs after setContentView, because before it the view does not exist yet
		// and the lookup would return null.
		text_paragragh =(TextView) findViewById(R.id.text_paragragh);
		
		String str = "<p>Batsman is a cricket word game, which tests your cricket knowledge by throwing a word in front of you.</p>"+
					 "<p>You are given one word at a time and you have to guess the word in maximum 10 attempts.You also have a hint related to that word which you can avail by spending one attempt.Remember that all the words used in Batsman are players or teams holding some or the other record in cricket.</p>"+
					 "<p>Based on number of attempts you take in guessing the game, you score runs.You can score a maximum of 6 runs in one word and minimum 1 run.As you consume all your 10 attempts and still not able to guess the given word, you are declared as out and your one inning ends.</p>"+
			         "<p>Now batsman also allows you to compare your scores against your friends by loggin into Facebook. Facebook login also enables you to permanently save your scores. So once you login to Facebook, your scores are saved permanently and you start comparing your scores with your friends.</p>"+
					 "<p>The game offers you these option:</p>";
		
		
		// &#8730; renders as a square-root sign used as a tick, and each <br/> puts one option on
		// its own line.
		str = str + "&#8730; TEST quizes<br/>" +
					"&#8730; ODI quizes<br/>" +
					"&#8730; T20 quizes<br/>" +
					"&#8730; ODI World Cup quizes<br/>" +
					"&#8730; T20 World Cup quizes<br/>"+
					"&#8730; Champions League quizes<br/>" +
					"&#8730; IPL quizes<br/>";

		
		
		// Html.fromHtml turns the p and br tags into styled text; passing str straight to setText
		// would show the tags literally.
		text_paragragh.setText(Html.fromHtml(str));
		
		ImageButton btnback = (ImageButton) findViewById(R.id.aboutback);
		btnback.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v) 
			{
				// finish() removes this screen, returning to whichever activity started it.
				About.this.finish();
			}
		});
		
	}
}
