// Stand-in for the news API servers the app calls: the /oauthserver/ API, the report-map POI and media servers, the REST API at host_api, and images.
package com.valdedex.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

@SuppressWarnings("unchecked")
public class NewsServer {
	static final String DATA = System.getProperty("stub.data", "stubs/data");
	static final String IMG = "http://images.example/", ADDR = System.getProperty("stub.addr", "127.0.0.1"), MEDIA = "http://" + ADDR + ":3780/";
	private static boolean started;
	private static final Map<String, Map<String, Object>> CH = new LinkedHashMap<>();
	private static List<Map<String, Object>> articles, topics, photos, markers, moods, users, epg;
	private static Map<String, Object> kotlin;
	private static final List<Map<String, Object>> REGISTRATIONS = new ArrayList<>(), COMMENTS = new ArrayList<>(), VOTES = new ArrayList<>(), RATINGS = new ArrayList<>();
	private static final Map<String, Set<String>> FAVOURITES = new HashMap<>();
	private static final Map<String, byte[]> UPLOADS = new HashMap<>();
	private static String[] pngs;

	/** Starts the server once per JVM on 127.0.0.1 (or stub.addr) ports 80, 7324 (report map) and 3780 (report media). */
	public static synchronized void start() {
		if (started) return;
		try {
			load();
			// Started from a daemon thread so the server's own threads are daemons too.
			IOException[] failed = {null};
			Thread t = new Thread(() -> {
				try {
					for (int port : new int[] {80, 7324, 3780}) {
						HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName(ADDR), port), 0);
						s.createContext("/", NewsServer::handle);
						s.setExecutor(Executors.newCachedThreadPool(r -> {
							Thread d = new Thread(r);
							d.setDaemon(true);
							return d;
						}));
						s.start();
					}
				} catch (IOException e) {
					failed[0] = e;
				}
			});
			t.setDaemon(true);
			t.start();
			t.join();
			if (failed[0] != null) throw failed[0];
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		started = true;
	}

	/** Device registrations received (GCM register_device and FCM devices/register), oldest first. */
	public static synchronized List<Map<String, Object>> registrations() {
		return new ArrayList<>(REGISTRATIONS);
	}

	/** All comments, seeded and posted (user/comment). */
	public static synchronized List<Map<String, Object>> comments() {
		return new ArrayList<>(COMMENTS);
	}

	/** Mood votes, seeded and posted (mood/send). */
	public static synchronized List<Map<String, Object>> votes() {
		return new ArrayList<>(VOTES);
	}

	/** Favourite program ids per user (user/favorite). */
	public static synchronized Set<String> favourites(String user) {
		return new LinkedHashSet<>(FAVOURITES.getOrDefault(user, Collections.emptySet()));
	}

	/** Users with their current profiles (user/register, user/profile/update). */
	public static synchronized List<Map<String, Object>> users() {
		return new ArrayList<>(users);
	}

	private static Object read(String name) throws IOException {
		return Json.parse(new String(Files.readAllBytes(new File(DATA, name).toPath()), StandardCharsets.UTF_8));
	}

	private static void load() throws IOException {
		Map<String, Object> ch = (Map<String, Object>) read("channels.json"), tv = (Map<String, Object>) ch.get("tv");
		for (Map<String, Object> c : (List<Map<String, Object>>) ch.get("news")) {
			chan(c, "0");
			for (Map<String, Object> sub : list(c, "subs")) chan(sub, s(c, "id"));
		}
		chan(tv, "0");
		for (Map<String, Object> p : list(tv, "programs")) chan(p, s(tv, "id"));
		articles = (List<Map<String, Object>>) read("articles.json");
		topics = (List<Map<String, Object>>) read("topics.json");
		photos = (List<Map<String, Object>>) read("photos.json");
		markers = (List<Map<String, Object>>) read("markers.json");
		kotlin = (Map<String, Object>) read("kotlin.json");
		moods = list(kotlin, "moods");
		users = list(kotlin, "users");
		epg = list(kotlin, "epg");
		VOTES.addAll(list(kotlin, "votes"));
		for (Map<String, Object> c : list(kotlin, "comments"))
			comment(s(c, "content_id"), s(c, "user_mobile_id"), s(c, "comment"), date(c));
		for (Map.Entry<String, Object> e : ((Map<String, Object>) kotlin.get("favorites")).entrySet())
			FAVOURITES.put(e.getKey(), new LinkedHashSet<>((List<String>) e.getValue()));
		pngs = new File(DATA, "img").list((d, n) -> n.endsWith(".png"));
		Arrays.sort(pngs);
	}

	private static void chan(Map<String, Object> c, String parent) {
		c.put("parent", parent);
		CH.put(s(c, "id"), c);
	}

	// ---- helpers

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	static List<Map<String, Object>> list(Map<String, Object> m, String k) {
		return m.containsKey(k) ? (List<Map<String, Object>>) m.get(k) : new ArrayList<>();
	}

	static String s(Map<String, Object> m, String k) {
		Object o = m == null ? null : m.get(k);
		return o == null ? "" : o instanceof Double ? String.format("%.6f", o) : o.toString();
	}

	static long ago(Map<String, Object> m) {
		return m.get("ago") == null ? 0 : ((Number) m.get("ago")).longValue();
	}

	static String date(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
	}

	/** An item's date: "ago" minutes before now. */
	static String date(Map<String, Object> m) {
		return date(System.currentTimeMillis() - ago(m) * 60000);
	}

	static String img(String name, String size) {
		return IMG + "img/" + name + "_" + size;
	}

	static String web(String id) {
		return "http://newsportal.example/read/" + id;
	}

	static Map<String, Object> ok(Object data) {
		return map("error_code", "0", "error_msg", "OK", "data", data);
	}

	static Map<String, Object> err(String msg) {
		return map("error_code", "1", "error_msg", msg);
	}

	static <T> List<T> page(List<T> l, String start, String count) {
		int a = Math.min(l.size(), Integer.parseInt(start)), n = Integer.parseInt(count);
		return new ArrayList<>(l.subList(a, Math.min(l.size(), a + n)));
	}

	static String name(String ch) {
		return s(CH.get(ch), "name");
	}

	static String parent(String ch) {
		return s(CH.get(ch), "parent");
	}

	static String root(String ch) {
		String p = parent(ch);
		return p.isEmpty() || p.equals("0") ? ch : root(p);
	}

	/** Channel "1" (home) holds every news item; any other channel holds its own items and its sub-channels' items. */
	static boolean in(Map<String, Object> a, String ch) {
		String c = s(a, "ch");
		return c.equals(ch) || parent(c).equals(ch) || ch.equals("1") && !root(c).equals(tvId());
	}

	static String tvId() {
		return CH.values().stream().filter(c -> c.containsKey("programs")).map(c -> s(c, "id")).findFirst().orElse("");
	}

	static List<Map<String, Object>> newest(Predicate<Map<String, Object>> f) {
		return articles.stream().filter(f).sorted(Comparator.comparingLong(NewsServer::ago)).collect(Collectors.toList());
	}

	static Map<String, Object> article(String id) {
		return articles.stream().filter(a -> s(a, "id").equals(id) || ("h" + s(a, "id")).equals(id)).findFirst().orElse(null);
	}

	static Map<String, Object> topic(String id) {
		return topics.stream().filter(t -> s(t, "id").equals(id)).findFirst().orElse(null);
	}

	static Map<String, Object> user(String id) {
		return users.stream().filter(u -> s(u, "user_mobile_id").equals(id)).findFirst().orElse(null);
	}

	static double distance(Map<String, Object> a, double lat, double lng) {
		double dy = ((Number) a.get("lat")).doubleValue() - lat, dx = (((Number) a.get("lng")).doubleValue() - lng) * Math.cos(Math.toRadians(lat));
		return dx * dx + dy * dy;
	}

	// ---- Java app (/oauthserver/) models

	static Map<String, Object> berita(Map<String, Object> a) {
		String id = s(a, "id"), t = s(a, "topic"), d = date(a);
		return map("CONTENT_ID", id, "CONTENT_TYPE_ID", s(a, "type"), "CONTENT_TITLE", s(a, "title"), "CONTENT_SUBTITLE", s(a, "sub"),
				"CONTENT_SUMMARY", s(a, "sum"), "CONTENT_ISI", s(a, "body"), "CHANNEL_ID", s(a, "ch"), "CHANNEL_NAME", name(s(a, "ch")),
				"CONTENT_IMAGE", img("c" + id, "300"), "CONTENT_IMAGE_CAPTION", s(a, "title"), "CONTENT_THUMBNAIL", img("c" + id, "300"),
				"CONTENT_MOVIE", s(a, "movie"), "DATE_PUBLISHED", d, "DATE_CREATED", d,
				"TOPICS", t.isEmpty() ? new ArrayList<>() : Arrays.asList(map("TOPIC_ID", t, "DATE_CREATED", date(topic(t)))),
				"CATEGORIES", Arrays.asList(map("CATEGORY_NAME", name(s(a, "ch")))), "EDITOR", Arrays.asList(map("EDITOR_NAME", s(a, "ed"))),
				"REPORTER", Arrays.asList(map("REPORTER_NAME", s(a, "rep"))),
				"GEOLOCATION", map("GEO_LAT", a.containsKey("lat") ? s(a, "lat") : "0.000000", "GEO_LONG", a.containsKey("lng") ? s(a, "lng") : "0.000000"),
				"WEB_URL", web(id));
	}

	/** The search / nearby / push item (BeritaSekitar "CONTENTS"). */
	static Map<String, Object> berita2(Map<String, Object> a) {
		String id = s(a, "id"), d = date(a);
		return map("id", id, "title", s(a, "title"), "subtitle", s(a, "sub"), "summary", s(a, "sum"), "isi", s(a, "body"), "image", img("c" + id, "300"),
				"image_caption", s(a, "title"), "thumbnail", img("c" + id, "300"), "movie", s(a, "movie"), "date_published", d, "date_created", d,
				"reporter_name", s(a, "rep"), "latitude", s(a, "lat"), "longitude", s(a, "lng"), "url", web(id));
	}

	static Map<String, Object> beritaDetail(List<Map<String, Object>> l) {
		return map("BERITA", l.stream().map(NewsServer::berita).collect(Collectors.toList()));
	}

	static Map<String, Object> most(String name, String key, boolean share) {
		List<Map<String, Object>> l = newest(a -> in(a, "1"));
		l.sort(Comparator.comparingLong(a -> -((Number) a.get(key)).longValue()));
		return map("CONTENT_NAME", name, "CONTENT_DETAIL", l.stream().limit(10).map(a -> {
			Map<String, Object> m = berita(a);
			if (share) m.putAll(map("TITLE", s(a, "title"), "CONTENT", s(a, "body"), "CONTENT_TYPE", s(a, "type"), "TOPIC_ID", s(a, "topic"),
					"TOPIC_NAME", s(topic(s(a, "topic")), "title"), "URL", web(s(a, "id"))));
			return m;
		}).collect(Collectors.toList()));
	}

	static Map<String, Object> topicContent(List<Map<String, Object>> l) {
		return map("TOPIC_UPDATE", l.isEmpty() ? "" : date(l.get(0)), "TOPIC_CONTENT", l.stream().map(NewsServer::berita).collect(Collectors.toList()));
	}

	static Map<String, Object> trending() {
		List<Map<String, Object>> l = new ArrayList<>(topics);
		Map<String, Long> views = new HashMap<>();
		for (Map<String, Object> a : articles) views.merge(s(a, "topic"), ((Number) a.get("v")).longValue(), Long::sum);
		l.sort(Comparator.comparingLong(t -> -views.getOrDefault(s(t, "id"), 0L)));
		List<Map<String, Object>> maps = new ArrayList<>();
		for (Map<String, Object> t : l)
			maps.add(map("TOPIC_ID", s(t, "id"), "TOPIC_SORT", String.valueOf(maps.size() + 1), "TOPIC_TITLE", s(t, "title"), "CHANNEL_ID", s(t, "ch"),
					"DATE_CREATED", date(t), "SUMMARY", s(t, "sum"), "THUMBNAIL", img("t" + s(t, "id"), "300")));
		return map("PLAYLIST_UPDATE", date(System.currentTimeMillis()), "PLAYLIST_NAME", "Trending", "PLAYLIST_ALIAS", "trending",
				"PLAYLIST_SUMMARY", "Topik paling banyak dibaca", "PLAYLIST_MAPS", maps);
	}

	static Map<String, Object> channels() {
		List<Map<String, Object>> main = new ArrayList<>();
		for (Map<String, Object> c : CH.values())
			if (parent(s(c, "id")).equals("0") && !s(c, "id").equals(tvId()))
				main.add(map("CHANNEL_ID", s(c, "id"), "CHANNEL_NAME", s(c, "name"), "CHANNEL_SUB",
						list(c, "subs").stream().map(x -> map("CHANNEL_ID", s(x, "id"), "CHANNEL_NAME", s(x, "name"))).collect(Collectors.toList())));
		return map("CATEGORY_NAME", "KANAL", "MAIN_CHANNELS", main, "OPTION_CHANNELS", new ArrayList<>());
	}

	static Map<String, Object> videoPrograms() {
		Map<String, Object> tv = CH.get(tvId());
		return map("CATEGORY_NAME", s(tv, "name"), "MAIN_CHANNELS", list(tv, "programs").stream().sorted(Comparator.comparing(p -> s(p, "sort")))
				.map(p -> map("CHANNEL_ID", s(p, "id"), "CHANNEL_NAME", s(p, "name"), "CHANNEL_SORT", s(p, "sort"), "CHANNEL_IMAGE", img("p" + s(p, "id"), "300")))
				.collect(Collectors.toList()));
	}

	static Map<String, Object> episodes(String ch) {
		List<Map<String, Object>> l = newest(a -> in(a, ch) && !s(a, "movie").isEmpty());
		return map("VIDEO_UPDATE", l.isEmpty() ? "" : date(l.get(0)), "VIDEO_ID", ch, "VIDEO_CHANNEL", name(ch),
				"VIDEO_CONTENT", l.stream().map(NewsServer::berita).collect(Collectors.toList()));
	}

	static Map<String, Object> photo() {
		List<Map<String, Object>> l = new ArrayList<>(photos);
		l.sort(Comparator.comparingLong(NewsServer::ago));
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> p : l) {
			String id = s(p, "id"), folder = IMG + "photo/" + id + "/";
			List<Map<String, Object>> images = new ArrayList<>();
			for (int k = 1; k <= ((Number) p.get("n")).intValue(); k++) images.add(map("ID", id + "-" + k, "IMAGES_FOLDER", folder, "IMAGE_HIGHRES", id + "_" + k + ".png"));
			out.add(map("CONTENT_ID", id, "CONTENT_TITLE", s(p, "title"), "CONTENT_THUMBNAIL", folder + id + "_1.png", "DATE_PUBLISHED", date(p),
					"CONTENT_ISI", s(p, "body"), "IMAGES", images));
		}
		return map("PHOTO_NAME", "Foto", "PHOTO_UPDATE", out.isEmpty() ? "" : out.get(0).get("DATE_PUBLISHED"), "PHOTO_CONTENT", out);
	}

	static Map<String, Object> pois(Req r) {
		Matcher m = Pattern.compile("-?[\\d.]+").matcher(r.p("bbox"));
		double[] v = new double[4];
		for (int i = 0; i < 4 && m.find(); i++) v[i] = Double.parseDouble(m.group());
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> k : markers) {
			double lat = ((Number) k.get("lat")).doubleValue(), lng = ((Number) k.get("lng")).doubleValue();
			if (!s(k, "cat").equals(r.p("category")) || lat < Math.min(v[0], v[2]) || lat > Math.max(v[0], v[2]) || lng < Math.min(v[1], v[3]) || lng > Math.max(v[1], v[3]))
				continue;
			List<Map<String, Object>> media = list(k, "media").stream()
					.map(x -> map("url", MEDIA + s(x, "url"), "thumb", MEDIA + (x.containsKey("thumb") ? s(x, "thumb") : s(x, "url")), "type", s(x, "type"))).collect(Collectors.toList());
			out.add(map("id", s(k, "id"), "category", Arrays.asList(s(k, "cat"), s(k, "sub")), "emotion", s(k, "sub"), "name", s(k, "name"),
					"screen_name", s(k, "sn"), "lat", s(k, "lat"), "lng", s(k, "lng"), "content", s(k, "text"), "pub_date", date(k), "media", media,
					"profile_picture", s(k, "pic")));
		}
		out.sort(Comparator.comparing(x -> (String) x.get("pub_date"), Comparator.reverseOrder()));
		int rows = r.p("rows").isEmpty() ? 20 : Integer.parseInt(r.p("rows"));
		out = page(out, "0", String.valueOf(rows));
		return map("status", true, "count", out.size(), "data", out);
	}

	// ---- REST API (host_api) models

	static Map<String, Object> kc(Map<String, Object> a) {
		String id = s(a, "id"), ch = s(a, "ch"), par = parent(ch), t = s(a, "topic"), d = date(a), pic = img("c" + id, "300");
		String type = s(a, "type"), movie = s(a, "movie");
		return map("content_id", id, "hash_id", "h" + id, "bucket_id", "1", "channel_id", ch, "channel_name", name(ch), "channel_category", par,
				"channel_tree", map("parent_id", par, "channel_id", ch, "parent_name", name(par), "channel_name", name(ch)), "parent_name", name(par),
				"content_type", type, "content_type_name", type.equals("2") ? "video" : type.equals("3") ? "photo" : "article",
				"title", s(a, "title"), "subtitle", s(a, "sub"), "summary", s(a, "sum"), "content", s(a, "body"),
				"thumbnail", pic, "thumbnail_dynamic", pic, "thumbnail_portrait", img("c" + id, "600"), "thumbnail_portrait_dynamic", img("c" + id, "600"),
				"thumbnail_captions", s(a, "title"), "image", pic, "image_dynamic", pic, "image_captions", s(a, "title"),
				"date_created", d, "date_published", d, "publish_status", "1", "read_url", web(id), "slug", id,
				"reporter", Arrays.asList(map("reporter_id", String.valueOf(s(a, "rep").hashCode() & 0xfff), "reporter_name", s(a, "rep"))),
				"editor", Arrays.asList(map("editor_id", String.valueOf(s(a, "ed").hashCode() & 0xfff), "editor_name", s(a, "ed"))),
				"video", movie.isEmpty() ? new ArrayList<>() : Arrays.asList(map("title", s(a, "title"), "cameramen", s(a, "rep"), "movie_uri", movie,
						"movie_loc", movie, "movie_thumb_loc", pic, "movie_thumb_dynamic", pic, "duration", s(a, "dur"))),
				"topic", t.isEmpty() ? new ArrayList<>() : Arrays.asList(map("topic_id", t, "topic_name", s(topic(t), "title"))));
	}

	static List<Map<String, Object>> kcs(List<Map<String, Object>> l) {
		return l.stream().map(NewsServer::kc).collect(Collectors.toList());
	}

	/** A channel or program (HomeProgramModel, ChooseProgramModel); with items when given. */
	static Map<String, Object> kp(String id, List<Map<String, Object>> items) {
		Map<String, Object> c = CH.get(id);
		String alias = s(c, "name").toLowerCase().replace(' ', '-'), pic = img("p" + id, "300"), portrait = img("p" + id, "600");
		Map<String, Object> m = map("channel_id", id, "channel_name", s(c, "name"), "channel_alias", alias, "channel_description", s(c, "desc"),
				"urutan", s(c, "sort"), "parent_id", s(c, "parent"), "url", "http://newsportal.example/" + alias, "sub_url", "", "image", pic,
				"image_portrait", portrait, "image_dynamic", pic, "image_loc", pic, "image_portrait_dynamic", portrait, "image_portrait_loc", portrait);
		if (items != null) m.put("channel", kcs(items));
		return m;
	}

	static List<String> children(String id) {
		return CH.values().stream().filter(c -> s(c, "parent").equals(id)).map(c -> s(c, "id")).collect(Collectors.toList());
	}

	static List<Map<String, Object>> ofType(String ch, String type) {
		return newest(a -> (ch.isEmpty() || in(a, ch)) && (type.equals("0") || s(a, "type").equals(type)));
	}

	static Map<String, Object> kcomment(Map<String, Object> c) {
		Map<String, Object> u = user(s(c, "user_mobile_id"));
		return map("comment_id", s(c, "comment_id"), "content_id", s(c, "content_id"), "fullname", s(u, "fullname"), "photo", photoOf(u),
				"comment", s(c, "comment"), "date_created", s(c, "date_created"));
	}

	static String photoOf(Map<String, Object> u) {
		return s(u, "photo").isEmpty() ? img(s(u, "user_mobile_id"), "100") : s(u, "photo");
	}

	static synchronized List<Map<String, Object>> commentsOf(String content, String start, String count) {
		List<Map<String, Object>> l = COMMENTS.stream().filter(c -> s(c, "content_id").equals(content))
				.sorted(Comparator.comparing(c -> s((Map<String, Object>) c, "date_created")).reversed()).map(NewsServer::kcomment).collect(Collectors.toList());
		return page(l, start, count);
	}

	static synchronized Map<String, Object> comment(String content, String user, String text, String date) {
		Map<String, Object> c = map("comment_id", String.valueOf(COMMENTS.size() + 1), "content_id", content, "user_mobile_id", user, "comment", text, "date_created", date);
		COMMENTS.add(c);
		return c;
	}

	static Map<String, Object> profile(Map<String, Object> u) {
		Map<String, Object> m = new LinkedHashMap<>(u);
		m.remove("password");
		m.put("photo", photoOf(u));
		return m;
	}

	/** The signed-in user named by the request's user_mobile_id and access_token, or null. */
	static Map<String, Object> signedIn(Req r) {
		Map<String, Object> u = user(r.p("user_mobile_id"));
		return u != null && s(u, "access_token").equals(r.p("access_token")) ? u : null;
	}

	static synchronized Map<String, Object> moodDetail(String content) {
		Map<String, Object> m = new LinkedHashMap<>();
		long total = 0, sum = 0;
		for (Map<String, Object> md : moods) {
			String id = s(md, "id");
			long n = VOTES.stream().filter(v -> s(v, "content_id").equals(content) && s(v, "mood_id").equals(id)).count();
			total += n;
			sum += n * Long.parseLong(id);
			m.put("total_mood_" + id, String.valueOf(n));
			m.put("icon_mood_" + id, img("mood" + id, "100"));
			m.put("title_mood_" + id, s(md, "title"));
		}
		m.put("total_vote", String.valueOf(total));
		m.put("total_mood", String.valueOf(total));
		m.put("avg_mood", total == 0 ? "0" : String.format("%.1f", (double) sum / total));
		return m;
	}

	static Map<String, Object> epg(String d, String mo, String y) {
		String day = String.format("%s-%02d-%02d", y, Integer.parseInt(mo), Integer.parseInt(d)), now = date(System.currentTimeMillis()), id = day.replace("-", "");
		List<Map<String, Object>> rundown = new ArrayList<>();
		for (Map<String, Object> e : epg) {
			String start = day + " " + s(e, "s") + ":00", end = day + " " + s(e, "e") + ":00", p = s(e, "p");
			String status = now.compareTo(end) >= 0 ? "recorded" : now.compareTo(start) >= 0 ? "live" : "upcoming";
			String detail = id + (rundown.size() + 1);
			rundown.add(map("epg_detail_id", detail, "epg_id", id, "channel_id", p, "channel_name", name(p), "title", s(e, "t"), "synopsis", s(e, "syn"),
					"start_show", start, "end_show", end, "status_live_recorded", status, "thumbnail", img("p" + p, "300"), "crew", "", "anchor", s(e, "anchor"),
					"video", status.equals("recorded") ? Arrays.asList(map("id", detail, "name", s(e, "t"), "size", "", "smil", "http://edge.newsportal.example/vod/epg" + detail + ".smil",
							"type", "vod", "audio", "", "duration", "", "target_name", "epg" + detail)) : new ArrayList<>()));
		}
		return map("epg_id", id, "epg_title", "Jadwal " + day, "epg_date", day, "epg_start_time", day + " 00:00:00", "epg_end_time", day + " 23:59:59",
				"publish_status", "1", "storage", "", "is_active", "1", "rundown", rundown);
	}

	// ---- routing

	static Object route(Req r) {
		long now = System.currentTimeMillis();
		// Java app, /oauthserver/
		if (r.is("oauthserver/channel\\.json")) return channels();
		if (r.is("oauthserver/channel_headline\\.json/(\\w+)")) return beritaDetail(page(newest(a -> in(a, r.g(1))), "0", "5"));
		if (r.is("oauthserver/channel_array|oauthserver/sub_channel\\.json/(\\w+)")) {
			List<String> ids = Arrays.asList((r.g(1) != null ? r.g(1) : r.p("channel_id")).split(","));
			return beritaDetail(newest(a -> ids.stream().anyMatch(id -> in(a, id.trim()))));
		}
		if (r.is("oauthserver/wp_content")) return beritaDetail(newest(a -> in(a, "1")));
		if (r.is("oauthserver/native_ads_(?:list_\\d|detail_berita)\\.json"))
			return "<a href='http://ads.example/newrevive/www/delivery/ck.php?n=" + r.path.hashCode() + "'><img src='http://ads.example/newrevive/www/delivery/avw.php?zoneid=360' width='100%'/></a>";
		if (r.is("oauthserver/check_header\\.json")) return Json.write(map("User-Agent", r.ua));
		if (r.is("oauthserver/berita_sekitar\\.json/([-\\d.]+)/([-\\d.]+)")) {
			double lat = Double.parseDouble(r.g(1)), lng = Double.parseDouble(r.g(2));
			return map("CONTENTS", articles.stream().filter(a -> a.containsKey("lat")).sorted(Comparator.comparingDouble(a -> distance(a, lat, lng))).limit(10)
					.map(NewsServer::berita2).collect(Collectors.toList()));
		}
		if (r.is("oauthserver/search_content\\.json/(.+)")) {
			String key = r.g(1).toLowerCase();
			return map("CONTENTS", newest(a -> s(a, "title").toLowerCase().contains(key)).stream().map(NewsServer::berita2).collect(Collectors.toList()));
		}
		if (r.is("oauthserver/topic\\.json/([^/]+)/([^/]+)")) return topicContent(newest(a -> s(a, "topic").equals(r.g(2))));
		if (r.is("oauthserver/topic\\.json")) return topicContent(page(newest(a -> in(a, "1")), "0", "10"));
		if (r.is("oauthserver/topic_video\\.json(?:/(\\w+))?")) return topicContent(newest(a -> !s(a, "movie").isEmpty() && (r.g(1) == null || in(a, r.g(1)))));
		if (r.is("oauthserver/artikel/[^/]+/(\\w+)\\.json")) {
			Map<String, Object> a = article(r.g(1));
			return map("CONTENT_DETAIL", a == null ? new ArrayList<>() : Arrays.asList(berita(a)));
		}
		if (r.is("oauthserver/photo\\.json")) return photo();
		if (r.is("oauthserver/welcome\\.json"))
			return map("CONTENT_NAME", "Selamat Datang", "CONTEN_DETAIL", page(newest(a -> in(a, "1")), "0", "3").stream()
					.map(a -> map("CONTENT_ID", s(a, "id"), "CONTENT_TITLE", s(a, "title"), "IMAGE", img("c" + s(a, "id"), "300"))).collect(Collectors.toList()));
		if (r.is("oauthserver/most_view\\.json")) return most("MOST VIEW", "v", false);
		if (r.is("oauthserver/most_share\\.json")) return most("MOST SHARE", "s", true);
		if (r.is("oauthserver/most_comment\\.json")) return most("MOST COMMENT", "c", true);
		if (r.is("oauthserver/trending\\.json")) return trending();
		if (r.is("oauthserver/channel_video\\.json")) return videoPrograms();
		if (r.is("oauthserver/video_channel\\.json/(\\w+)")) return episodes(r.g(1));
		if (r.is("oauthserver/register_device")) {
			register(map("id_device", r.p("id_device"), "id_gcm", r.p("id_gcm"), "date", date(now)));
			return map("status_process", r.p("id_gcm").isEmpty() ? 0 : 1);
		}
		if (r.is("oauthserver/setting_notif_device")) {
			register(map("id_device", r.p("id_device"), "status_setting", r.p("status_setting"), "date", date(now)));
			return map("success", true);
		}
		// report map (port 7324) and comment pages
		if (r.is("api/info/maps/unverified")) return pois(r);
		if (r.is("fb_comment\\.php")) {
			Map<String, Object> a = articles.stream().filter(x -> web(s(x, "id")).equals(r.p("link"))).findFirst().orElse(null);
			return "<html><body><h3>" + (a == null ? "Komentar" : s(a, "title")) + "</h3><p>" + (a == null ? 0 : a.get("c")) + " komentar</p></body></html>";
		}
		if (r.is("newrevive/www/delivery/(?:afr|ck)\\.php"))
			return "<html><body><img src='http://ads.example/newrevive/www/delivery/avw.php?zoneid=" + r.p("zoneid") + "'/></body></html>";
		// REST API at host_api
		if (r.is("playlist/content/(\\w+)/(\\d+)/(\\d+)")) {
			Map<String, Object> p = list(kotlin, "playlists").stream().filter(x -> s(x, "id").equals(r.g(1))).findFirst().orElse(null);
			if (p == null) return err("Playlist tidak ditemukan");
			List<Map<String, Object>> maps = new ArrayList<>();
			for (String id : page((List<String>) p.get("items"), r.g(2), r.g(3))) {
				Map<String, Object> m = kc(article(id));
				m.putAll(map("map_id", r.g(1) + "-" + id, "playlist_id", r.g(1), "rangking", String.valueOf(maps.size() + 1)));
				maps.add(m);
			}
			return ok(map("playlist_id", r.g(1), "playlist_title", s(p, "title"), "summary", s(p, "sum"), "channel_id", tvId(), "channel_name", name(tvId()),
					"playlist_alias", s(p, "title").toLowerCase().replace(' ', '-'), "maps", maps));
		}
		if (r.is("content/get_by_channel/([\\w-]*)/(\\d+)/(\\d+)/(\\d+)")) {
			List<Map<String, Object>> items = page(ofType(r.g(1), r.g(2)), r.g(3), r.g(4));
			return ok(CH.containsKey(r.g(1)) ? kp(r.g(1), items) : map("channel", kcs(items)));
		}
		if (r.is("content/get_by_parent_paging/(\\w+)/(\\d+)/(\\d+)"))
			return ok(page(children(r.g(1)), r.g(2), r.g(3)).stream().map(id -> kp(id, page(ofType(id, "0"), "0", "5"))).collect(Collectors.toList()));
		if (r.is("content/favorite/list/([^/]*)/(\\d+)/(\\d+)/(\\d+)"))
			return ok(page(new ArrayList<>(favourites(r.g(1))), r.g(3), r.g(4)).stream().map(id -> kp(id, page(ofType(id, r.g(2)), "0", "5"))).collect(Collectors.toList()));
		if (r.is("domain/channel/(\\w+)")) {
			Map<String, Object> m = kp(r.g(1), null);
			m.put("sub_channel", children(r.g(1)).stream().map(id -> kp(id, null)).collect(Collectors.toList()));
			return ok(m);
		}
		if (r.is("user/favorite")) {
			if (user(r.p("user_mobile_id")) == null) return err("Pengguna tidak dikenal");
			Set<String> ids = new LinkedHashSet<>();
			r.params.forEach((k, v) -> {
				if (k.startsWith("channel")) for (String id : v.split(",")) if (CH.containsKey(id.trim())) ids.add(id.trim());
			});
			synchronized (NewsServer.class) {
				FAVOURITES.put(r.p("user_mobile_id"), ids);
			}
			return ok(new ArrayList<>(ids));
		}
		if (r.is("playlist/headline/([\\w-]*)/(\\d+)/(\\d+)"))
			return ok(map("playlist_id", "hl" + r.g(1), "channel_id", r.g(1), "channel_name", name(r.g(1)), "playlist_title", "Headline " + name(r.g(1)),
					"playlist_alias", "headline-" + r.g(1), "summary", s(CH.get(r.g(1)), "desc"), "maps", kcs(page(ofType(r.g(1), "0"), r.g(2), r.g(3)))));
		if (r.is("content/detail/hash/(\\w+)")) {
			Map<String, Object> a = article(r.g(1));
			if (a == null) return err("Konten tidak ditemukan");
			Map<String, Object> m = kc(a);
			List<Map<String, Object>> rs = RATINGS.stream().filter(x -> s(x, "content_id").equals(s(a, "id"))).collect(Collectors.toList());
			double sum = rs.stream().mapToDouble(x -> Double.parseDouble(s(x, "rating"))).sum();
			m.put("rating", map("content_id", s(a, "id"), "total_vote", String.valueOf(rs.size()), "total_rating", String.valueOf(sum),
					"avg_rating", rs.isEmpty() ? "0" : String.format("%.1f", sum / rs.size())));
			m.put("user", Arrays.asList(map("id", String.valueOf(s(a, "rep").hashCode() & 0xfff), "name", s(a, "rep"))));
			return ok(m);
		}
		if (r.is("content/detail/(\\w+)")) {
			// The content-library detail screen reads the item's fields from the top of the body.
			Map<String, Object> a = article(r.g(1));
			if (a == null) return err("Konten tidak ditemukan");
			Map<String, Object> m = kc(a);
			m.putAll(ok(kc(a)));
			return m;
		}
		if (r.is("content/get_by_topic/(\\w+)/(\\w*)/(\\d+)/(\\d+)/(\\w*)")) {
			Map<String, Object> t = topic(r.g(1));
			if (t == null) return err("Topik tidak ditemukan");
			List<Map<String, Object>> l = newest(a -> s(a, "topic").equals(r.g(1)) && !s(a, "id").equals(r.g(5)) && (r.g(2).matches("0?") || s(a, "type").equals(r.g(2))));
			return ok(map("topic_id", r.g(1), "title", s(t, "title"), "summary", s(t, "sum"), "thumbnail", img("t" + r.g(1), "300"), "channel_id", s(t, "ch"),
					"channel_name", name(s(t, "ch")), "date_created", date(t), "date_modified", l.isEmpty() ? date(t) : date(l.get(0)), "topics", kcs(page(l, r.g(3), r.g(4)))));
		}
		if (r.is("content-libraries/(\\w+)/comments")) return ok(commentsOf(r.g(1), "0", "1000"));
		if (r.is("content/comment/list/(\\w+)/(\\d+)/(\\d+)")) return ok(commentsOf(r.g(1), r.g(2), r.g(3)));
		if (r.is("user/comment")) {
			Map<String, Object> u = signedIn(r);
			if (u == null) return err("Silakan masuk terlebih dahulu");
			if (r.p("comment").trim().isEmpty()) return err("Komentar kosong");
			return ok(kcomment(comment(r.p("content_id"), s(u, "user_mobile_id"), r.p("comment"), date(now))));
		}
		if (r.is("mood/icon"))
			return ok(moods.stream().map(m -> map("mood_id", s(m, "id"), "title_mood", s(m, "title"), "icon_mood", img("mood" + s(m, "id"), "100"), "desc_mood", s(m, "desc")))
					.collect(Collectors.toList()));
		if (r.is("mood/send")) {
			if (signedIn(r) == null) return err("Silakan masuk terlebih dahulu");
			synchronized (NewsServer.class) {
				VOTES.removeIf(v -> s(v, "content_id").equals(r.p("content_id")) && s(v, "user_mobile_id").equals(r.p("user_mobile_id")));
				VOTES.add(map("content_id", r.p("content_id"), "mood_id", r.p("mood_id"), "user_mobile_id", r.p("user_mobile_id")));
			}
			return ok(moodDetail(r.p("content_id")));
		}
		if (r.is("mood/content/(\\w+)")) return ok(moodDetail(r.g(1)));
		if (r.is("epg/(\\d+)/(\\d+)/(\\d+)")) return ok(epg(r.g(1), r.g(2), r.g(3)));
		if (r.is("rating/send")) {
			synchronized (NewsServer.class) {
				RATINGS.add(map("content_id", r.p("content_id"), "rating", r.p("rating").isEmpty() ? "0" : r.p("rating"), "user_mobile_id", r.p("user_mobile_id")));
			}
			return ok(null);
		}
		if (r.is("devices/register")) {
			register(map("user_mobile_id", r.p("user_mobile_id"), "device_token", r.p("device_token"), "access_token", r.p("access_token"), "date", date(now)));
			return ok(null);
		}
		if (r.is("user/profile/update")) {
			Map<String, Object> u = signedIn(r);
			if (u == null) return err("Sesi berakhir, silakan masuk lagi");
			synchronized (NewsServer.class) {
				for (String k : new String[] {"fullname", "email", "birth_date", "gender", "photo"})
					if (r.params.containsKey(k)) u.put(k, r.p(k));
				byte[] pic = r.files.get("photo_upload");
				if (pic != null) {
					String key = s(u, "user_mobile_id") + "-" + UPLOADS.size() + ".png";
					UPLOADS.put(key, pic);
					u.put("photo", IMG + "upload/" + key);
				}
				u.put("date_modified", date(now));
			}
			return ok(profile(u));
		}
		if (r.is("user/login")) {
			Map<String, Object> u = users.stream().filter(x -> s(x, "email").equalsIgnoreCase(r.p("email")) && s(x, "password").equals(r.p("password"))).findFirst().orElse(null);
			return u == null ? err("Email atau kata sandi salah") : ok(profile(u));
		}
		if (r.is("user/register")) {
			if (r.p("email").isEmpty() || users.stream().anyMatch(x -> s(x, "email").equalsIgnoreCase(r.p("email")))) return err("Email sudah terdaftar");
			synchronized (NewsServer.class) {
				String id = "u" + (users.size() + 1);
				Map<String, Object> u = map("user_mobile_id", id, "fullname", r.p("fullname"), "email", r.p("email"), "password", r.p("password"),
						"birth_date", r.p("birth_date"), "gender", r.p("gender"), "status", "1", "sign_type", "email", "date_created", date(now), "access_token", "tok-" + id);
				users.add(u);
				return ok(profile(u));
			}
		}
		if (r.is("user/password/forgot"))
			return users.stream().anyMatch(x -> s(x, "email").equalsIgnoreCase(r.p("email"))) ? ok(null) : err("Email tidak terdaftar");
		if (r.is("user/password/change")) {
			Map<String, Object> u = signedIn(r);
			String nw = r.p("new_password").isEmpty() ? r.p("password") : r.p("new_password");
			if (u == null || r.params.containsKey("old_password") && !r.p("old_password").equals(s(u, "password"))) return err("Kata sandi lama salah");
			if (nw.isEmpty()) return err("Kata sandi baru kosong");
			u.put("password", nw);
			return ok(profile(u));
		}
		if (r.is("info/(about|term|privacy)")) {
			Map<String, Object> i = (Map<String, Object>) ((Map<String, Object>) kotlin.get("info")).get(r.g(1));
			return ok(map("subtitle", s(i, "subtitle"), "content", s(i, "content"), "image_dynamic", img("info" + r.g(1), "600")));
		}
		if (r.is("newsticker"))
			return ok(((List<String>) kotlin.get("ticker")).stream().map(id -> map("ticker_id", id, "title", s(article(id), "title"), "link", web(id))).collect(Collectors.toList()));
		if (r.is("search")) {
			String key = "";
			for (String k : new String[] {"keyword", "key", "q", "search", "title"}) if (key.isEmpty()) key = r.p(k).toLowerCase();
			String q = key;
			List<Map<String, Object>> l = newest(a -> (s(a, "title") + " " + s(a, "sum")).toLowerCase().contains(q));
			return ok(kcs(r.p("offset").isEmpty() ? l : page(l, r.p("start").isEmpty() ? "0" : r.p("start"), r.p("offset"))));
		}
		if (r.is("splash"))
			return ok(map("channel", children(tvId()).stream().map(id -> map("title", name(id), "summary", s(CH.get(id), "desc"), "thumbnail_portrait_dynamic", img("p" + id, "600"),
					"photo", Arrays.asList(map("summary", name(id), "photo_loc", img("p" + id, "600"), "photo_uri", img("p" + id, "600"), "photo_img", img("p" + id, "600"),
							"photo_dynamic", img("p" + id, "600"), "photographer", "Redaksi")))).collect(Collectors.toList())));
		// images: this server's image URLs, channel icons, report media and ad banners
		if (r.path.matches("(?!.*\\.mp4$)(.*\\.(png|jpe?g|gif)|.*/(img|photo|upload)/.*|.*/avw\\.php)")) return image(r.path);
		return null;
	}

	static synchronized void register(Map<String, Object> m) {
		REGISTRATIONS.add(m);
	}

	static byte[] image(String path) {
		String last = path.substring(path.lastIndexOf('/') + 1);
		byte[] up = UPLOADS.get(last);
		if (up != null && path.contains("/upload/")) return up;
		String name = last.replaceAll("\\.\\w+$", "").replaceAll("_\\d{3}$", "");
		String file = Arrays.asList(pngs).contains(name + ".png") ? name + ".png" : pngs[Math.floorMod(path.replaceAll("_\\d{3}$", "").hashCode(), pngs.length)];
		try {
			return Files.readAllBytes(new File(DATA, "img/" + file).toPath());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** While set, every request waits this long, or until it is set back to 0, before it is answered (a server that does not answer in time). */
	public static volatile long delayMillis;
	/** Requests received so far. */
	public static final java.util.concurrent.atomic.AtomicInteger requests = new java.util.concurrent.atomic.AtomicInteger();

	static void handle(HttpExchange x) throws IOException {
		requests.incrementAndGet();
		try {
			for (long end = System.currentTimeMillis() + delayMillis; delayMillis > 0 && System.currentTimeMillis() < end; ) Thread.sleep(20);
			Object out = route(new Req(x));
			byte[] body;
			String type = "application/json; charset=utf-8";
			if (out instanceof byte[]) {
				body = (byte[]) out;
				type = "image/png";
			} else if (out instanceof String) {
				body = ((String) out).getBytes(StandardCharsets.UTF_8);
				type = ((String) out).startsWith("{") ? type : "text/html; charset=utf-8";
			} else body = Json.write(out).getBytes(StandardCharsets.UTF_8);
			x.getResponseHeaders().set("Content-Type", type);
			x.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : body.length);
			if (out != null) x.getResponseBody().write(body);
		} catch (Exception e) {
			e.printStackTrace();
			x.sendResponseHeaders(500, -1);
		} finally {
			x.close();
		}
	}

	/** One request: its path, query, form and multipart fields, and uploaded files. */
	static class Req {
		final String path, ua;
		final Map<String, String> params = new LinkedHashMap<>();
		final Map<String, byte[]> files = new HashMap<>();
		Matcher m;

		Req(HttpExchange x) throws IOException {
			path = x.getRequestURI().getPath();
			ua = String.valueOf(x.getRequestHeaders().getFirst("User-Agent"));
			form(x.getRequestURI().getRawQuery());
			byte[] body = readAll(x);
			String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
			if (ct.contains("multipart/form-data")) multipart(body, ct.replaceAll(".*boundary=\"?([^\";]+).*", "$1"));
			else if (body.length > 0) form(new String(body, StandardCharsets.UTF_8));
		}

		static byte[] readAll(HttpExchange x) throws IOException {
			java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = x.getRequestBody().read(buf)) > 0;) b.write(buf, 0, n);
			return b.toByteArray();
		}

		void form(String q) throws IOException {
			if (q != null && !q.isEmpty()) for (String kv : q.split("&")) {
				int e = kv.indexOf('=');
				params.put(URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), "UTF-8"), e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
			}
		}

		void multipart(byte[] body, String boundary) {
			for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
				int h = part.indexOf("\r\n\r\n");
				Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
				if (h < 0 || !n.find() || n.start() > h) continue;
				String v = part.substring(h + 4);
				if (v.endsWith("\r\n")) v = v.substring(0, v.length() - 2);
				byte[] raw = v.getBytes(StandardCharsets.ISO_8859_1);
				if (part.substring(0, h).contains("filename=")) files.put(n.group(1), raw);
				else params.put(n.group(1), new String(raw, StandardCharsets.UTF_8));
			}
		}

		/** Matches the path's end against re (any prefix, such as a host_api base path, is allowed). */
		boolean is(String re) {
			m = Pattern.compile("^.*?/(?:" + re + ")/?$").matcher(path);
			return m.matches();
		}

		String g(int i) {
			return m.group(i);
		}

		String p(String k) {
			return params.getOrDefault(k, "");
		}
	}
}
