package in.obnenor.batsman.cricket.word.game;

/**
 * Type of BatsmanApp.soundManager; each screen plays its own sounds, so it holds nothing yet.
 */
public class SoundManager {
}
