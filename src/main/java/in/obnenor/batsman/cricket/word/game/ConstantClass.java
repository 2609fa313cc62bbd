/*
 * Holds five relative PHP script names as public static, non-final strings, so any code can read
 * or reassign them.
 */
package in.obnenor.batsman.cricket.word.game;

public class ConstantClass {

	public static String AuthURL = "auth.php";
	public static String RankingURL = "rankings.php";
	public static String RestrationURL = "signup.php";
	public static String SetScore = "setscore.php";
	public static String GetScore= "getscore.php";
	
}
