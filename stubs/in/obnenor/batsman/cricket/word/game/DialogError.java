// Stand-in for the Facebook SDK's DialogError (a sign-in service, not rebuilt here).
package in.obnenor.batsman.cricket.word.game;

public class DialogError extends Throwable {
	public DialogError(String message) {
		super(message);
	}
}
