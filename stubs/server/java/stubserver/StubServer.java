/*
 * Stand-in for the app's backend server (which can't be had). It answers every call the app's
 * com.valvodor.mobile.scene.api classes make, from an in-memory store seeded from seed.json (on the
 * class path), computing each answer from the stored data and the request. It also serves the
 * placeholder cover (files/cover.png) and audio (files/song.wav) its songs point at.
 * Replies: {"code":0,"data":{...}}, or {"code":1,"data":{"message":"..."}} when a request is refused.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class StubServer implements HttpHandler {
	private static final int FEED_UP_SONGDEX = 1, FEED_LIKE_SONG = 3;
	private final String base;
	private JSONObject db;

	private static class Refused extends RuntimeException {
		Refused(String message) {
			super(message);
		}
	}

	private StubServer(int port) throws IOException {
		base = "http://127.0.0.1:" + port + "/";
		reset();
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this);
		http.start();
		System.getProperties().put("stubserver." + port + ".stop", (Runnable) () -> http.stop(0));
	}

	/**
	 * Starts the server on the port once per JVM: the running one is kept in the system properties,
	 * since test sandboxes may load this class more than once.
	 */
	public static synchronized void start(int port) throws IOException {
		if (System.getProperties().get("stubserver." + port) == null) {
			StubServer server = new StubServer(port);
			System.getProperties().put("stubserver." + port, (Runnable) server::reset);
		}
	}

	/** Stops the server of that port, if running; a later start(port) starts it anew. */
	public static synchronized void stop(int port) {
		Runnable stop = (Runnable) System.getProperties().remove("stubserver." + port + ".stop");
		System.getProperties().remove("stubserver." + port);
		if (stop != null) {
			stop.run();
		}
	}

	/** Drops every change made on the server of that port and reloads the seed data. */
	public static void reset(int port) {
		((Runnable) System.getProperties().get("stubserver." + port)).run();
	}

	private synchronized void reset() {
		try {
			db = new JSONObject(new String(bytes("/seed.json"), "UTF-8"));
		} catch (Exception e) {
			throw new IllegalStateException("seed.json", e);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
		start(port);
		System.out.println("stub server on http://127.0.0.1:" + port + "/");
	}

	private static byte[] bytes(String resource) throws IOException {
		InputStream in = StubServer.class.getResourceAsStream(resource);
		if (in == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(1);
		String type = "application/json; charset=utf-8";
		int status = 200;
		byte[] body;
		if (path.startsWith("files/")) {
			body = bytes("/" + path.substring(6));
			type = path.endsWith(".png") ? "image/png" : "audio/wav";
		} else {
			Map<String, String> p = params(ex);
			String reply;
			synchronized (this) {
				try {
					if (path.equals("essay") || path.startsWith("ugc/")) {
						// web pages: a hot-feed essay (essay?id=index), a songdex's description (ugc/{id}/user/{authorId})
						JSONObject item = path.equals("essay") ? list("hotfeed").getJSONObject(num(p, "id", 0)) : songdexRow(path.split("/")[1]);
						type = "text/html; charset=utf-8";
						reply = "<html><body><h3>" + item.getString("title") + "</h3><p>" + item.optString(path.equals("essay") ? "text" : "desc") + "</p></body></html>";
					} else {
						reply = new JSONObject().put("code", 0).put("data", route(path, p)).toString();
					}
				} catch (Refused e) {
					reply = error(e.getMessage());
				} catch (Exception e) {
					status = 400;
					reply = error(path + ": " + e);
				}
			}
			body = reply.getBytes("UTF-8");
		}
		if (body == null) {
			status = 404;
			body = new byte[0];
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	private static String error(String message) {
		try {
			return new JSONObject().put("code", 1).put("data", new JSONObject().put("message", message)).toString();
		} catch (JSONException e) {
			return "{\"code\":1}";
		}
	}

	private static Map<String, String> params(HttpExchange ex) throws IOException {
		String query = ex.getRequestURI().getRawQuery();
		String form = new String(ex.getRequestBody().readAllBytes(), "UTF-8");
		Map<String, String> p = new HashMap<>();
		for (String pair : ((query == null ? "" : query) + "&" + form).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return p;
	}

	private static String need(Map<String, String> p, String key) {
		String v = p.get(key);
		if (v == null || v.trim().isEmpty()) {
			throw new Refused("缺少参数 " + key);
		}
		return v.trim();
	}

	private static int num(Map<String, String> p, String key, int def) {
		String v = p.get(key);
		return v == null || v.isEmpty() ? def : Integer.parseInt(v);
	}

	private static boolean flag(Map<String, String> p, String key) {
		return "1".equals(p.get(key)) || "true".equals(p.get(key));
	}

	private static boolean same(Object a, Object b) {
		return String.valueOf(a).equals(String.valueOf(b));
	}

	private static int indexOf(JSONArray a, Object v) throws JSONException {
		for (int i = 0; a != null && i < a.length(); i++) {
			if (same(a.get(i), v)) {
				return i;
			}
		}
		return -1;
	}

	private static JSONObject find(JSONArray a, String key, Object v) throws JSONException {
		for (int i = 0; i < a.length(); i++) {
			if (same(a.getJSONObject(i).opt(key), v)) {
				return a.getJSONObject(i);
			}
		}
		return null;
	}

	/** The items of the given page (pages counted from firstPage), newest first when reversed. */
	private static JSONArray page(JSONArray all, Map<String, String> p, int firstPage, boolean reversed) throws JSONException {
		int size = num(p, "size", all.length());
		int from = (num(p, "page", firstPage) - firstPage) * size;
		JSONArray out = new JSONArray();
		for (int i = Math.max(from, 0); i < all.length() && i < from + size; i++) {
			out.put(all.get(reversed ? all.length() - 1 - i : i));
		}
		return out;
	}

	private JSONArray list(String name) throws JSONException {
		return db.getJSONArray(name);
	}

	private JSONArray listIn(String map, Object key) throws JSONException {
		JSONObject m = db.getJSONObject(map);
		if (!m.has(String.valueOf(key))) {
			m.put(String.valueOf(key), new JSONArray());
		}
		return m.getJSONArray(String.valueOf(key));
	}

	private JSONObject user(String key, Object v) throws JSONException {
		return find(list("users"), key, v);
	}

	private JSONObject loggedIn(Map<String, String> p) throws JSONException {
		JSONObject u = user("userId", p.get("userId"));
		if (u == null) {
			throw new Refused("请先登录");
		}
		return u;
	}

	private JSONObject songdexRow(Object id) throws JSONException {
		JSONObject sd = find(list("songdexes"), "id", id);
		if (sd == null) {
			throw new Refused("歌单不存在");
		}
		return sd;
	}

	private static JSONObject pub(JSONObject u) throws JSONException {
		return new JSONObject(u, new String[] {"userId", "name", "email", "normalHead", "introduction"});
	}

	private JSONObject song(Object id, String uid) throws JSONException {
		JSONObject s = new JSONObject(find(list("songs"), "id", id).toString());
		s.put("audioUrl", base + "files/song.wav").put("isLiked", indexOf(listIn("likes", uid), id) >= 0);
		for (String cover : new String[] {"smallCover", "normalCover", "bigCover"}) {
			s.put(cover, base + "files/cover.png");
		}
		return s;
	}

	private JSONObject songdex(JSONObject row, String uid) throws JSONException {
		JSONObject sd = new JSONObject(row, new String[] {"id", "title", "desc", "authorId", "allPlayCount"});
		JSONObject author = user("userId", row.get("authorId"));
		sd.put("authorName", author == null ? "" : author.getString("name")).put("coverUrl", base + "files/cover.png");
		sd.put("upCount", listIn("prises", row.get("id")).length()).put("commentCount", comments(row.get("id")).length());
		JSONArray songs = new JSONArray();
		for (int i = 0; i < row.getJSONArray("songs").length(); i++) {
			songs.put(song(row.getJSONArray("songs").get(i), uid));
		}
		return sd.put("songList", songs);
	}

	private JSONArray songdexes(JSONArray rows, String uid) throws JSONException {
		JSONArray out = new JSONArray();
		for (int i = 0; i < rows.length(); i++) {
			Object row = rows.get(i);
			out.put(songdex(row instanceof JSONObject ? (JSONObject) row : songdexRow(row), uid));
		}
		return out;
	}

	private JSONArray where(String list, String key, Object v) throws JSONException {
		JSONArray out = new JSONArray();
		for (int i = 0; i < list(list).length(); i++) {
			if (same(list(list).getJSONObject(i).opt(key), v)) {
				out.put(list(list).getJSONObject(i));
			}
		}
		return out;
	}

	private JSONArray comments(Object songdexId) throws JSONException {
		return where("comments", "songdexId", songdexId);
	}

	private JSONObject comment(JSONObject c) throws JSONException {
		JSONObject author = user("userId", c.get("authorId"));
		return new JSONObject(c, new String[] {"id", "authorId", "content", "addTime"})
				.put("authorName", author.getString("name")).put("authorHead", author.optString("normalHead"));
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	private void addNotify(Object toId, JSONObject from, Object songdexId, String content) throws JSONException {
		if (!same(toId, from.get("userId"))) {
			list("notifies").put(new JSONObject().put("id", list("notifies").length() + 1).put("userId", String.valueOf(toId))
					.put("fromId", from.get("userId")).put("songdexId", songdexId).put("content", content).put("addTime", now()));
		}
	}

	private void addFeed(String uid, int type, String key, Object id) throws JSONException {
		list("feeds").put(new JSONObject().put("userId", uid).put("type", type).put(key, id).put("dateTime", System.currentTimeMillis()));
	}

	private JSONArray prisedBy(String uid) throws JSONException {
		JSONArray out = new JSONArray();
		for (int i = 0; i < list("songdexes").length(); i++) {
			JSONObject row = list("songdexes").getJSONObject(i);
			if (indexOf(listIn("prises", row.get("id")), uid) >= 0) {
				out.put(row);
			}
		}
		return out;
	}

	private Object firstOrLast(JSONArray songdexRows, String uid, boolean last) throws JSONException {
		if (songdexRows.length() == 0) {
			return JSONObject.NULL;
		}
		Object row = songdexRows.get(last ? songdexRows.length() - 1 : 0);
		return songdex(row instanceof JSONObject ? (JSONObject) row : songdexRow(row), uid);
	}

	private JSONArray publishedBy(String uid, boolean publicOnly) throws JSONException {
		JSONArray out = new JSONArray();
		JSONArray all = where("songdexes", "authorId", uid);
		for (int i = 0; i < all.length(); i++) {
			if (!publicOnly || all.getJSONObject(i).optBoolean("isPublic")) {
				out.put(all.get(i));
			}
		}
		return out;
	}

	private JSONObject route(String path, Map<String, String> p) throws JSONException {
		JSONObject out = new JSONObject();
		String uid = p.get("userId");
		switch (path) {
		case "user/register": {
			String email = need(p, "email"), nick = need(p, "nickname"), pwd = need(p, "password");
			if (!email.contains("@")) throw new Refused("邮箱格式不正确");
			if (user("email", email) != null) throw new Refused("该邮箱已被注册");
			if (user("name", nick) != null) throw new Refused("该昵称已被使用");
			JSONObject u = new JSONObject().put("userId", String.valueOf(list("users").length() + 1))
					.put("email", email).put("name", nick).put("password", pwd).put("introduction", "");
			list("users").put(u);
			return out.put("user", pub(u));
		}
		case "user/login": {
			String name = need(p, "loginName");
			JSONObject u = user("email", name) != null ? user("email", name) : user("name", name);
			if (u == null) throw new Refused("用户不存在");
			if (!u.getString("password").equals(p.get("password"))) throw new Refused("密码错误");
			return out.put("user", pub(u));
		}
		case "user/third": {
			String key = need(p, "platform") + ":" + need(p, "openId");
			if (p.get("token") == null || p.get("token").isEmpty()) throw new Refused("授权失败");
			JSONObject u = user("third", key);
			if (u == null) {
				u = new JSONObject().put("userId", String.valueOf(list("users").length() + 1)).put("third", key)
						.put("name", p.containsKey("name") ? p.get("name") : key).put("normalHead", p.get("avatar"));
				list("users").put(u);
			}
			return out.put("user", pub(u));
		}
		case "user/profile": {
			JSONObject u = loggedIn(p);
			JSONArray up = prisedBy(uid), pubs = publishedBy(uid, false), recent = listIn("recent", uid), liked = listIn("likes", uid);
			return out.put("user", pub(u)).put("up_songdex_count", up.length()).put("up_songdex", firstOrLast(up, uid, true))
					.put("pub_songdex_count", pubs.length()).put("pub_songdex", firstOrLast(pubs, uid, true))
					.put("recent_songdex_count", recent.length()).put("recent_songdex", firstOrLast(recent, uid, false))
					.put("like_song_count", liked.length()).put("like_song", liked.length() == 0 ? JSONObject.NULL : song(liked.get(0), uid));
		}
		case "user/liked_songs": {
			JSONArray songs = new JSONArray(), liked = listIn("likes", loggedIn(p).get("userId"));
			for (int i = 0; i < liked.length(); i++) {
				songs.put(song(liked.get(i), uid));
			}
			return out.put("song_list", songs);
		}
		case "song/like": {
			JSONObject u = loggedIn(p);
			String songId = need(p, "songId");
			if (find(list("songs"), "id", songId) == null) throw new Refused("歌曲不存在");
			JSONArray liked = listIn("likes", uid), now = new JSONArray();
			if (flag(p, "like")) {
				now.put(Long.parseLong(songId));
				if (indexOf(liked, songId) < 0) addFeed(uid, FEED_LIKE_SONG, "songId", Long.parseLong(songId));
			}
			for (int i = 0; i < liked.length(); i++) {
				if (!same(liked.get(i), songId)) now.put(liked.get(i));
			}
			db.getJSONObject("likes").put(u.getString("userId"), now);
			return out.put("like_song_count", now.length());
		}
		case "user/pub_songdex": {
			JSONArray all = publishedBy(need(p, "userId"), flag(p, "isPublic"));
			return out.put("pub_list", songdexes(page(all, p, 0, true), uid)).put("pub_count", all.length());
		}
		case "user/recent_songdex": {
			JSONArray all = listIn("recent", need(p, "userId"));
			return out.put("songdex_list", songdexes(flag(p, "isPaged") ? page(all, p, 0, false) : all, uid))
					.put("songdex_count", all.length());
		}
		case "user/feeds": {
			JSONArray all = where("feeds", "userId", need(p, "userId")), feeds = new JSONArray(), rows = page(all, p, 0, true);
			for (int i = 0; i < rows.length(); i++) {
				JSONObject f = rows.getJSONObject(i), feed = new JSONObject(f, new String[] {"type", "dateTime"});
				JSONObject t = f.optJSONObject("timeUgc");
				if (t != null) {
					JSONObject ugc = new JSONObject(t.toString()).put("shareImage", base + "files/cover.png")
							.put("song", song(t.get("songId"), uid)).put("songdex", songdex(songdexRow(t.get("songdexId")), uid))
							.put("scene", find(list("scenes"), "id", t.get("sceneId")));
					feed.put("timeUgc", ugc);
				}
				if (f.has("songdexId")) feed.put("songdex", songdex(songdexRow(f.get("songdexId")), uid));
				if (f.has("songId")) feed.put("song", song(f.get("songId"), uid));
				feeds.put(feed);
			}
			return out.put("feed_list", feeds).put("feed_count", all.length());
		}
		case "user/notifies": {
			JSONArray rows = page(where("notifies", "userId", need(p, "userId")), p, 0, true), list = new JSONArray();
			for (int i = 0; i < rows.length(); i++) {
				JSONObject n = rows.getJSONObject(i), from = user("userId", n.get("fromId"));
				list.put(new JSONObject(n, new String[] {"id", "content", "addTime"}).put("userName", from.getString("name"))
						.put("userHead", from.optString("normalHead")).put("rel_ugc", songdex(songdexRow(n.get("songdexId")), uid)));
			}
			return out.put("notify_list", list);
		}
		case "scene/list": {
			return out.put("scene_list", list("scenes"));
		}
		case "scene/songdex": {
			JSONArray all = songdexes(where("songdexes", "sceneId", need(p, "sceneId")), uid);
			if (all.length() == 0) throw new Refused("该场景暂无歌单");
			return out.put("songdex", all.get(0)).put("songdex_list", all);
		}
		case "songdex/detail": {
			JSONObject row = songdexRow(need(p, "songdexId"));
			JSONArray related = where("songdexes", "sceneId", row.get("sceneId"));
			related.remove(indexOf(related, row));
			return out.put("songdex", songdex(row, uid)).put("songdex_list", songdexes(related, uid));
		}
		case "hotfeed/list": {
			JSONArray recs = new JSONArray();
			for (int i = 0; i < list("hotfeed").length(); i++) {
				JSONObject r = list("hotfeed").getJSONObject(i);
				JSONObject rec = new JSONObject(r, new String[] {"type", "title", "summary", "pubTime"}).put("coverUrl", base + "files/cover.png");
				if (r.has("songdexId")) rec.put("songdexVO", songdex(songdexRow(r.get("songdexId")), uid));
				else rec.put("essay", new JSONObject().put("httpLink", base + "essay?id=" + i));
				recs.put(rec);
			}
			return out.put("rec_list", recs);
		}
		case "comment/list": {
			JSONArray all = comments(need(p, "songdexId")), rows = page(all, p, 1, true), list = new JSONArray();
			for (int i = 0; i < rows.length(); i++) {
				list.put(comment(rows.getJSONObject(i)));
			}
			return out.put("comment_list", list).put("comment_count", all.length());
		}
		case "comment/send": {
			JSONObject u = loggedIn(p), row = songdexRow(need(p, "songdexId"));
			String content = p.get("content") == null ? "" : p.get("content").trim();
			if (content.isEmpty()) throw new Refused("评论内容不能为空");
			JSONObject replied = find(list("comments"), "id", num(p, "replyId", 0));
			JSONObject c = new JSONObject().put("id", list("comments").length() + 1).put("songdexId", row.get("id"))
					.put("authorId", uid).put("content", content).put("addTime", now()).put("replyId", num(p, "replyId", 0));
			list("comments").put(c);
			addNotify(replied != null ? replied.get("authorId") : row.get("authorId"), u, row.get("id"), replied != null ? "回复了你的评论" : "评论了你的歌单");
			return out.put("comment", comment(c));
		}
		case "songdex/prise": {
			JSONObject u = loggedIn(p), row = songdexRow(need(p, "songdexId"));
			JSONArray prises = listIn("prises", row.get("id"));
			if (indexOf(prises, uid) < 0) {
				prises.put(uid);
				addFeed(uid, FEED_UP_SONGDEX, "songdexId", row.get("id"));
				addNotify(row.get("authorId"), u, row.get("id"), "赞了你的歌单");
			}
			return out.put("upCount", prises.length());
		}
		case "songdex/liked_users": {
			JSONArray ids = page(listIn("prises", songdexRow(need(p, "songdexId")).get("id")), p, 0, false), users = new JSONArray();
			for (int i = 0; i < ids.length(); i++) {
				users.put(pub(user("userId", ids.get(i))));
			}
			return out.put("user_list", users);
		}
		case "lyric": {
			String lyric = db.getJSONObject("lyrics").optString(need(p, "id"), null);
			if (lyric == null) throw new Refused("歌词不存在");
			return out.put("lyric", lyric);
		}
		case "app/version": {
			JSONObject v = db.getJSONObject("version");
			return new JSONObject(v.toString()).put("apk_url", base + "software/android/scene_app_" + v.getString("version_name") + ".apk");
		}
		case "feedback": {
			String content = need(p, "content");
			list("feedback").put(new JSONObject().put("content", content).put("email", p.get("email"))
					.put("qq", p.get("qq")).put("device", p.get("device")).put("addTime", now()));
			return out.put("feedback_count", list("feedback").length());
		}
		case "log/play": {
			JSONObject row = songdexRow(need(p, "songdexId"));
			row.put("allPlayCount", row.optInt("allPlayCount") + 1);
			if (user("userId", uid) != null) {
				JSONArray recent = listIn("recent", uid), now = new JSONArray().put(row.get("id"));
				for (int i = 0; i < recent.length(); i++) {
					if (!same(recent.get(i), row.get("id"))) now.put(recent.get(i));
				}
				db.getJSONObject("recent").put(uid, now);
			}
			return out.put("allPlayCount", row.getInt("allPlayCount"));
		}
		default:
			throw new IllegalArgumentException("unknown call");
		}
	}
}
