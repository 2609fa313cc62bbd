// Stand-in for the Facebook SDK's FacebookError (a sign-in service, not rebuilt here).
package in.obnenor.batsman.cricket.word.game;

public class FacebookError extends RuntimeException {
	public FacebookError(String message) {
		super(message);
	}
}
