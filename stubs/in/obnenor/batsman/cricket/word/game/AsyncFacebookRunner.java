// Stand-in for the Facebook SDK's AsyncFacebookRunner (a sign-in service, not rebuilt here). It
// answers a Graph path from Facebook.graphFile, at once on the caller's thread: a JSON object that
// maps each path ("me", "me/friends") to its answer.
package in.obnenor.batsman.cricket.word.game;

import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncFacebookRunner {

	private final Facebook facebook;

	public AsyncFacebookRunner(Facebook facebook) {
		this.facebook = facebook;
	}

	/**
	 * parameters is ignored, where the SDK sends it with the request.
	 */
	public void request(String graphPath, Bundle parameters, RequestListener listener) {
		// Failures go to onFacebookError here; the SDK's runner passes the server's answer, errors
		// included, to onComplete.
		if (!facebook.isSessionValid()) {
			listener.onFacebookError(new FacebookError("An active access token is required"), null);
			return;
		}
		if (!Facebook.graphFile.isFile()) {
			listener.onFileNotFoundException(
					new FileNotFoundException(Facebook.graphFile.getPath()), null);
			return;
		}
		try {
			JSONObject graph = new JSONObject(new String(
					Files.readAllBytes(Facebook.graphFile.toPath()), StandardCharsets.UTF_8));
			JSONObject answer = graph.optJSONObject(graphPath);
			if (answer == null) {
				listener.onFacebookError(new FacebookError("Unknown path " + graphPath), null);
			} else {
				listener.onComplete(answer.toString(), null);
			}
		} catch (IOException e) {
			listener.onIOException(e, null);
		} catch (JSONException e) {
			listener.onFacebookError(new FacebookError(e.getMessage()), null);
		}
	}

	public interface RequestListener {
		void onComplete(String response, Object state);

		void onIOException(IOException e, Object state);

		void onFileNotFoundException(FileNotFoundException e, Object state);

		void onMalformedURLException(MalformedURLException e, Object state);

		void onFacebookError(FacebookError e, Object state);
	}
}
