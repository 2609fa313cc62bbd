package in.obnenor.batsman.cricket.word.game;

/**
 * Type of LeaderBoard.shareFB; LeaderBoard does its own Facebook login, so it holds nothing yet.
 */
public class ShareOnFacebook {
}
