// Stands in for Twitter's API for the app's sharing: hands out OAuth tokens at once (no sign-in
// page, no signature check), takes media uploads and records each posted status text.
package clickserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class TwitterStandIn {
	/** The texts of the statuses posted, oldest first. */
	public static final List<String> statuses = new CopyOnWriteArrayList<String>();

	private TwitterStandIn() {
	}

	public static void register(HttpServer server) {
		server.createContext("/twitter/oauth/request_token", ex -> reply(ex, "text/plain",
				"oauth_token=request-token&oauth_token_secret=request-secret&oauth_callback_confirmed=true"));
		// Twitter grants an access token only for a signed request with the verifier from an
		// approved sign-in; this stub returns a fixed one to any request.
		server.createContext("/twitter/oauth/access_token", ex -> reply(ex, "text/plain",
				"oauth_token=1-access-token&oauth_token_secret=access-secret&user_id=1&screen_name=clickuser"));
		server.createContext("/twitter/1.1/media/upload.json", ex -> {
			ex.getRequestBody().readAllBytes();
			reply(ex, "application/json", "{\"media_id\":1}");
		});
		server.createContext("/twitter/1.1/statuses/update.json", ex -> {
			String text = formValue(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "status");
			// Duplicate statuses are recorded too, where Twitter rejects them.
			statuses.add(text);
			reply(ex, "application/json", status(statuses.size(), text));
		});
	}

	private static String formValue(String form, String key) {
		for (String pair : form.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv[0].equals(key) && kv.length == 2) {
				return URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
			}
		}
		return null;
	}

	private static String status(long id, String text) {
		try {
			JSONObject user = new JSONObject().put("id", 1).put("screen_name", "clickuser").put("name", "Click User");
			return new JSONObject().put("id", id).put("text", text)
					.put("created_at", new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).format(new Date()))
					.put("user", user).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void reply(HttpExchange ex, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		ex.sendResponseHeaders(200, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
