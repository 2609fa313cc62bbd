// Stand-in for the game server (not rebuilt here): a small HTTP server on this machine that serves
// the scripts named in ConstantClass, holding its players and scores in memory.
//   mvn -q compile exec:java -Dexec.args=8080
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameServer {

	// Players by Facebook id, by auth key and by userid
	private final Map<String, JSONObject> byFacebookId = new HashMap<>();
	private final Map<String, JSONObject> byAuthkey = new HashMap<>();
	private final Map<String, JSONObject> byUserid = new HashMap<>();
	// Latest lifetime row of each player (by userid) for each match type
	private final Map<Integer, Map<String, JSONObject>> scores = new TreeMap<>();

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]));
		System.out.println("Game server stand-in on http://localhost:" + server.getAddress().getPort() + "/");
	}

	// Port 0 takes a free one
	public static HttpServer start(int port) throws IOException {
		GameServer game = new GameServer();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", game::handle);
		server.start();
		return server;
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		JSONObject answer;
		try {
			Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
			params.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			String script = exchange.getRequestURI().getPath().substring(1);
			JSONObject player = byAuthkey.get(params.get("authkey"));
			if (script.equals("signup.php")) {
				answer = signup(params);
			} else if (script.equals("getscore.php")) {
				answer = board();
			} else if (!script.equals("setscore.php") && !script.equals("rankings.php")) {
				status = 404;
				answer = new JSONObject().put("error", "no such script");
			} else if (player == null) {
				status = 403;
				answer = new JSONObject().put("error", "unknown authkey");
			} else if (script.equals("setscore.php")) {
				answer = setScore(player, new JSONArray(params.get("scores")));
			} else {
				answer = rankings(player, Integer.parseInt(params.get("typeid")), params.get("fbids"));
			}
		} catch (JSONException | RuntimeException e) {
			status = 400;
			answer = new JSONObject();
			try {
				answer.put("error", String.valueOf(e.getMessage()));
			} catch (JSONException ignored) {
			}
		}
		byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> params(String encoded) {
		Map<String, String> params = new HashMap<>();
		if (encoded != null && !encoded.isEmpty()) {
			for (String pair : encoded.split("&")) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	// The same Facebook id again is the same player, with the profile brought up to date
	private JSONObject signup(Map<String, String> params) throws JSONException {
		String facebookId = params.get("facebookid");
		if (facebookId == null || facebookId.isEmpty()) {
			throw new IllegalArgumentException("facebookid is required");
		}
		JSONObject player = byFacebookId.get(facebookId);
		if (player == null) {
			player = new JSONObject().put("userid", String.valueOf(byFacebookId.size() + 1))
					.put("authkey", UUID.randomUUID().toString()).put("facebookid", facebookId);
			byFacebookId.put(facebookId, player);
			byAuthkey.put(player.getString("authkey"), player);
			byUserid.put(player.getString("userid"), player);
		}
		player.put("fullname", params.get("fullname")).put("email", params.get("email"));
		return new JSONObject().put("userid", player.getString("userid")).put("authkey", player.getString("authkey"));
	}

	private JSONObject setScore(JSONObject player, JSONArray rows) throws JSONException {
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			row.put("userid", player.getString("userid"));
			scores.computeIfAbsent(row.getInt("typeid"), type -> new HashMap<>()).put(player.getString("userid"), row);
		}
		return new JSONObject().put("saved", rows.length());
	}

	private JSONObject board() throws JSONException {
		JSONArray data = new JSONArray();
		for (Map.Entry<Integer, Map<String, JSONObject>> type : scores.entrySet()) {
			data.put(new JSONObject().put("typeid", type.getKey()).put("ranks", ranks(new ArrayList<>(type.getValue().values()))));
		}
		return new JSONObject().put("data", data);
	}

	// The player and those of the listed Facebook ids who have a score in this type
	private JSONObject rankings(JSONObject player, int typeid, String fbids) throws JSONException {
		Map<String, JSONObject> rows = scores.getOrDefault(typeid, new HashMap<>());
		Map<String, JSONObject> chosen = new HashMap<>();
		List<String> wanted = new ArrayList<>(List.of((fbids == null ? "" : fbids).split(",")));
		wanted.add(player.getString("facebookid"));
		for (String facebookId : wanted) {
			JSONObject friend = byFacebookId.get(facebookId.trim());
			if (friend != null && rows.containsKey(friend.getString("userid"))) {
				chosen.put(friend.getString("userid"), rows.get(friend.getString("userid")));
			}
		}
		return new JSONObject().put("data", ranks(new ArrayList<>(chosen.values())));
	}

	// Highest total first
	private JSONArray ranks(List<JSONObject> rows) throws JSONException {
		rows.sort((a, b) -> Integer.compare(b.optInt("totalscore"), a.optInt("totalscore")));
		JSONArray ranks = new JSONArray();
		for (JSONObject row : rows) {
			JSONObject player = byUserid.get(row.getString("userid"));
			ranks.put(new JSONObject().put("userid", row.getString("userid"))
					.put("totalscore", row.optInt("totalscore")).put("fullname", player.optString("fullname")));
		}
		return ranks;
	}
}
