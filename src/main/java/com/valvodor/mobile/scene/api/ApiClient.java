/*
 * Sends one HTTP request per call to the server base URL from the app's string resources, then
 * turns the JSON reply into models. request encodes name/value pairs and returns the raw text.
 * call parses the code/data envelope and records a refusal in the shared static lastMessage. list
 * and model build model objects through each class's static fromJson. Every call overwrites
 * lastMessage, so a caller must read it right after its own call, before another call starts.
 */
package com.valvodor.mobile.scene.api;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.SceneApp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The HTTP helper of the API classes (one request per call, replies {"code":0,"data":{...}}) and
 * the calls that fit no other API class.
 */
public class ApiClient {
	/** The server's message of the last refused call; "" when none or on a network failure. */
	public static String lastMessage = "";

	static String baseUrl() {
		return SceneApp.getInstance().getContext().getString(R.string.server_url);
	}

	/** The reply text, or null on a network failure. keyValues: name, value, ...; null values are left out. */
	static String request(boolean post, String path, Object... keyValues) {
		HttpURLConnection conn = null;
		try {
			StringBuilder query = new StringBuilder();
			// Pairs are read two at a time. A trailing name with no value is dropped, and a null
			// value skips its whole pair. Names are appended without encoding. Example: ("a", 1,
			// "b", null, "c", "x y") gives a=1&c=x+y.
			for (int i = 0; i + 1 < keyValues.length; i += 2) {
				if (keyValues[i + 1] != null) {
					query.append(query.length() > 0 ? "&" : "").append(keyValues[i]).append('=')
							.append(URLEncoder.encode(String.valueOf(keyValues[i + 1]), "UTF-8"));
				}
			}
			// GET puts the query after '?' and leaves the '?' off when the query is empty; POST
			// sends the query as the form body instead.
			String url = baseUrl() + path + (post || query.length() == 0 ? "" : "?" + query);
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Allows 10 s to connect and 20 s to read; a timeout throws and ends in null.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			if (post) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(query.toString().getBytes("UTF-8"));
				out.close();
			}
			// A status of 400 or above reads the error stream, so the server's JSON refusal still
			// reaches call. A null error stream is treated as an empty body by the loop below.
			InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; in != null && (n = in.read(buf)) > 0; ) {
				body.write(buf, 0, n);
			}
			return body.toString("UTF-8");
		} catch (Exception e) {
			// Any exception, from a bad URL to a timeout, is reported only as null; the cause is
			// not kept.
			return null;
		} finally {
			if (conn != null) {
				// Runs on success and on failure, after the body has been read in full.
				conn.disconnect();
			}
		}
	}

	/** The reply's data object, or null when the call failed; lastMessage then holds the server's message. */
	static JSONObject call(boolean post, String path, Object... keyValues) {
		// Cleared first, so a network failure leaves "" rather than an earlier call's message.
		lastMessage = "";
		String text = request(post, path, keyValues);
		try {
			// A null text from a network failure fails to parse here and lands in the empty catch,
			// leaving lastMessage at "".
			JSONObject reply = new JSONObject(text);
			JSONObject data = reply.optJSONObject("data");
			// Success needs both code 0 and a data object, and a missing code counts as -1.
			// Example: {"code":0} with no data is treated as a failure.
			if (reply.optInt("code", -1) == 0 && data != null) {
				return data;
			}
			// A refusal's message is read from inside data, so a refusal without a data object
			// leaves lastMessage at "".
			lastMessage = data == null ? "" : data.optString("message");
		} catch (Exception e) {
		}
		return null;
	}

	/** The model list built by cls.fromJson(JSONObject) from data[key], or null when the call failed. */
	static <T> List<T> list(JSONObject data, String key, Class<T> cls) {
		// A failed call (null data) and a missing key both give null, not an empty list, so
		// callers can tell a failure from an empty result.
		JSONArray array = data == null ? null : data.optJSONArray(key);
		if (array == null) {
			return null;
		}
		List<T> list = new ArrayList<T>();
		for (int i = 0; i < array.length(); i++) {
			T item = model(array.optJSONObject(i), cls);
			// Elements that fromJson cannot build are skipped rather than failing the whole list,
			// so the result may be shorter than the array.
			if (item != null) {
				list.add(item);
			}
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	static <T> T model(JSONObject json, Class<T> cls) {
		try {
			// Found by reflection, so cls must declare a public static fromJson(JSONObject). If it
			// does not, or if that method throws, the result is null.
			Method fromJson = cls.getMethod("fromJson", JSONObject.class);
			return (T) fromJson.invoke(null, json);
		} catch (Exception e) {
			return null;
		}
	}

	public static String register(String email, String nickname, String password) {
		// Returns the raw reply text, unparsed, so the caller must read the code and message
		// itself; lastMessage is not touched.
		return request(true, "user/register", "email", email, "nickname", nickname, "password", password);
	}

	/** "version_code" (Integer), "version_name", "apk_url", "desc"; null on failure. */
	public static Map<String, Object> checkUpdate() {
		JSONObject data = call(false, "app/version");
		if (data == null) {
			return null;
		}
		Map<String, Object> map = new HashMap<String, Object>();
		// optInt gives 0 for a missing version_code and optString gives "" for the text keys, so a
		// success always fills all four keys.
		map.put("version_code", data.optInt("version_code"));
		for (String key : new String[] {"version_name", "apk_url", "desc"}) {
			map.put(key, data.optString(key));
		}
		return map;
	}

	public static boolean sendFeedback(String content, String email, String qq, String deviceInfo) {
		// Null arguments are left out of the form, so any of them may be passed as null.
		return call(true, "feedback", "content", content, "email", email, "qq", qq, "device", deviceInfo) != null;
	}

	public static boolean sendPlayLog(String userId, long songId, long songdexId) {
		return call(true, "log/play", "userId", userId, "songId", songId, "songdexId", songdexId) != null;
	}
}
