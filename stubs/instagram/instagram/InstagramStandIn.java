// Stands in for Instagram's web API, media hosts and sign-in page, serving a data file on 127.0.0.1.
package instagram;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/*
 * Data file (JSON). Ids are numeric strings; media files are named relative to the data file's folder
 * and served at /media/<name>; times are epoch seconds.
 * {"accounts": [{"username", "password", "sessionid", "user_id"}],
 *  "users": [{"id", "username", "full_name", "pic", "is_private", "follows": [user ids],
 *             "stories": [story], "highlights": [{"id", "title", "cover", "items": [story]}],
 *             "igtv": [{"id", "shortcode", "title", "video", "thumbnail", "caption", "taken_at", "comments"}]}],
 *  "posts": [{"id", "shortcode", "owner": user id, "file", "video", "caption", "taken_at", "likes", "comments",
 *             "width", "height", "children": [{"id", "file", "video", "width", "height"}]}]}
 * story: {"id", "file", "video", "duration", "taken_at"}. "file" is the image (a video's thumbnail); "video" is set for
 * videos only. A post with children is a sidecar. A private user's media is shown only to him and his followers.
 * Signing in at /accounts/login/ with an account's username and password sets its sessionid; every API request
 * must carry a sessionid cookie of an account, and is answered as that account's user.
 */
public final class InstagramStandIn {
    static class Data { List<Account> accounts = new ArrayList<>(); List<User> users = new ArrayList<>(); List<Post> posts = new ArrayList<>(); }
    static class Account { String username, password, sessionid, user_id; }
    static class User {
        String id, username, full_name, pic; boolean is_private; List<String> follows = new ArrayList<>();
        List<Story> stories = new ArrayList<>(); List<Highlight> highlights = new ArrayList<>(); List<Igtv> igtv = new ArrayList<>();
    }
    static class Story { String id, file, video; double duration; long taken_at; }
    static class Highlight { String id, title, cover; List<Story> items = new ArrayList<>(); }
    static class Igtv { String id, shortcode, title, video, thumbnail, caption; long taken_at; int comments; }
    static class Post { String id, shortcode, owner, file, video, caption; long taken_at; int likes, comments, width, height; List<Post> children = new ArrayList<>(); }
    record Reply(int status, String type, byte[] body, List<String> cookies) {}

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern REEL = Pattern.compile("/api/v1/feed/user/(\\d+)/reel_media/"), TV = Pattern.compile("/tv/([^/]+)/"),
            PROFILE = Pattern.compile("/([A-Za-z0-9._]+)/");
    private static final String FORM = "<html><body><form method=\"post\" action=\"/accounts/login/\">"
            + "<input name=\"username\" placeholder=\"Username\"><input name=\"password\" type=\"password\" placeholder=\"Password\">"
            + "<button type=\"submit\">Log in</button></form></body></html>";
    private final Data data;
    private final Path dir;
    private final ServerSocket socket;
    private final String base;

    private InstagramStandIn(Path dataFile, int port) throws IOException {
        dir = dataFile.toAbsolutePath().normalize().getParent();
        data = GSON.fromJson(Files.readString(dataFile), Data.class);
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        base = "http://127.0.0.1:" + socket.getLocalPort();
        daemon(this::serve);
    }

    public static InstagramStandIn start(Path dataFile) { return start(dataFile, 0); }

    public static InstagramStandIn start(Path dataFile, int port) {
        try { return new InstagramStandIn(dataFile, port); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public String baseUrl() { return base; }

    public void stop() { try { socket.close(); } catch (IOException ignored) { } }

    public static void main(String[] args) throws InterruptedException {
        System.out.println(start(Path.of(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0).baseUrl());
        Thread.currentThread().join();
    }

    private static void daemon(Runnable r) { Thread t = new Thread(r); t.setDaemon(true); t.start(); }

    private void serve() {
        while (!socket.isClosed()) {
            try { Socket s = socket.accept(); daemon(() -> handle(s)); } catch (IOException ignored) { }
        }
    }

    /** One request per connection: the request target is taken as sent, since the app puts raw JSON in it. */
    private void handle(Socket s) {
        try (s; InputStream in = new BufferedInputStream(s.getInputStream()); OutputStream out = s.getOutputStream()) {
            String line = readLine(in);
            if (line.indexOf(' ') < 0) return;
            Map<String, String> headers = new HashMap<>();
            for (String l; !(l = readLine(in)).isEmpty(); ) {
                int c = l.indexOf(':');
                if (c > 0) headers.put(l.substring(0, c).trim().toLowerCase(), l.substring(c + 1).trim());
            }
            String body = new String(in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0"))), UTF_8);
            Reply r;
            try {
                r = answer(line.substring(0, line.indexOf(' ')), line.substring(line.indexOf(' ') + 1, line.lastIndexOf(' ')),
                        headers.getOrDefault("cookie", ""), body);
            } catch (RuntimeException e) {
                r = json(400, o("message", String.valueOf(e), "status", "fail"));
            }
            StringBuilder h = new StringBuilder("HTTP/1.1 " + r.status + " " + Map.of(200, "OK", 400, "Bad Request", 403, "Forbidden",
                    404, "Not Found").get(r.status) + "\r\nContent-Type: " + r.type + "\r\nContent-Length: " + r.body.length + "\r\nConnection: close\r\n");
            for (String c : r.cookies) h.append("Set-Cookie: ").append(c).append("\r\n");
            out.write(h.append("\r\n").toString().getBytes(ISO_8859_1));
            out.write(r.body);
        } catch (IOException ignored) { }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c; (c = in.read()) >= 0 && c != '\n'; ) if (c != '\r') b.write(c);
        return b.toString(ISO_8859_1);
    }

    private Reply answer(String method, String target, String cookie, String body) throws IOException {
        int qi = target.indexOf('?');
        String path = qi < 0 ? target : target.substring(0, qi), query = qi < 0 ? "" : target.substring(qi + 1);
        if (path.startsWith("/media/")) {
            Path f = dir.resolve(URLDecoder.decode(path.substring(7), UTF_8)).normalize();
            return f.startsWith(dir) && Files.isRegularFile(f) ? new Reply(200,
                    Objects.requireNonNullElse(URLConnection.guessContentTypeFromName(f.toString()), "application/octet-stream"),
                    Files.readAllBytes(f), List.of()) : json(404, o("message", "not found", "status", "fail"));
        }
        if (path.equals("/accounts/login/")) return login(method, params(body));
        String sid = null;
        for (String c : cookie.split(";")) if (c.trim().startsWith("sessionid=")) sid = c.trim().substring(10);
        String session = sid;
        Account account = data.accounts.stream().filter(a -> a.sessionid.equals(session)).findFirst().orElse(null);
        if (account == null) return json(403, o("message", "login_required", "status", "fail"));
        User me = user(account.user_id);
        Matcher m;
        if (path.matches("/api/v1/accounts/current_user/?")) {
            return ok(o("user", o("pk", Long.parseLong(me.id), "username", me.username, "full_name", me.full_name, "profile_pic_url", url(me.pic),
                    "is_private", me.is_private)));
        }
        if (path.equals("/api/v1/feed/reels_tray/")) {
            return ok(o("tray", data.users.stream().filter(u -> me.follows.contains(u.id) && !u.stories.isEmpty())
                    .sorted(Comparator.comparingLong(InstagramStandIn::latest).reversed())
                    .map(u -> o("id", Long.parseLong(u.id), "latest_reel_media", latest(u), "user", o("pk", Long.parseLong(u.id),
                            "username", u.username, "full_name", u.full_name, "profile_pic_url", url(u.pic), "is_private", u.is_private))).toList()));
        }
        if ((m = REEL.matcher(path)).matches()) {
            User u = user(m.group(1));
            List<Story> stories = u == null || !visible(me, u) ? List.of() : u.stories;
            return ok(o("items", stories.stream().map(s -> o("pk", Long.parseLong(s.id), "id", s.id + "_" + u.id, "taken_at", s.taken_at,
                    "media_type", s.video == null ? 1 : 2, "image_versions2", o("candidates", List.of(o("url", url(s.file)))),
                    "video_versions", s.video == null ? null : List.of(o("url", url(s.video))), "video_duration", s.video == null ? null : s.duration,
                    "user", o("pk", Long.parseLong(u.id), "username", u.username, "full_name", u.full_name))).toList()));
        }
        if (path.equals("/web/search/topsearch/")) {
            String q = params(query).getOrDefault("query", "").toLowerCase();
            // Matching is a case-insensitive substring test on username or full name, in data-file
            // order, and places and hashtags are always empty; Instagram ranks its results and
            // also returns places and hashtags.
            return ok(o("users", data.users.stream().filter(u -> u.username.toLowerCase().contains(q) || u.full_name.toLowerCase().contains(q))
                    .map(u -> o("user", o("pk", u.id, "username", u.username, "full_name", u.full_name, "profile_pic_url", url(u.pic),
                            "is_private", u.is_private, "friendship_status", o("following", me.follows.contains(u.id), "is_private", u.is_private))))
                    .toList(), "places", List.of(), "hashtags", List.of()));
        }
        if (path.equals("/graphql/query/")) return graphql(me, query);
        if ((m = TV.matcher(path)).matches()) {
            for (User u : data.users) for (Igtv t : u.igtv) if (t.shortcode.equals(m.group(1)) && visible(me, u)) return ok(o("graphql", o("shortcode_media", tv(t, u))));
        } else if ((m = PROFILE.matcher(path)).matches()) {
            for (User u : data.users) if (u.username.equals(m.group(1))) {
                Map<String, Object> j = owner(u);
                j.put("followed_by_viewer", me.follows.contains(u.id));
                j.put("edge_owner_to_timeline_media", page(visible(me, u) ? posts(u.id) : List.<Post>of(), 12, null, p -> node(p, null)));
                return ok(o("graphql", o("user", j)));
            }
        }
        return json(404, o("message", "not found", "status", "fail"));
    }

    /** The app's graphql URLs end in "&variables=" and raw (unencoded) JSON. */
    private Reply graphql(User me, String query) {
        int vi = query.indexOf("variables=");
        String raw = vi < 0 ? "{}" : query.substring(vi + 10);
        JsonObject v = JsonParser.parseString(raw.startsWith("%") ? URLDecoder.decode(raw, UTF_8) : raw).getAsJsonObject();
        String hash = params(vi < 0 ? query : query.substring(0, vi)).getOrDefault("query_hash", "");
        User u = user(str(v, v.has("user_id") ? "user_id" : "id"));
        boolean seen = u != null && visible(me, u);
        switch (hash) {
            case "e769aa130647d2354c40ea6a439bfc08":
                return ok(o("data", o("user", u == null ? null : o("edge_owner_to_timeline_media",
                        page(seen ? posts(u.id) : List.<Post>of(), v.get("first").getAsInt(), str(v, "after"), p -> node(p, null))))));
            case "bc78b344a68ed16dd5d7f264681c4c76":
                List<Igtv> videos = seen ? u.igtv.stream().sorted(Comparator.comparingLong((Igtv t) -> t.taken_at).reversed()).toList() : List.of();
                return ok(o("data", o("user", u == null ? null : o("edge_felix_video_timeline",
                        page(videos, v.get("first").getAsInt(), str(v, "after"), t -> tv(t, u))))));
            case "be74df6f00b60e676929508979bee98c":
                Map<String, Object> j = owner(me);
                j.put("edge_web_feed_timeline", page(data.posts.stream().filter(p -> p.owner.equals(me.id) || me.follows.contains(p.owner))
                        .sorted(Comparator.comparingLong((Post p) -> p.taken_at).reversed()).toList(),
                        v.get("fetch_media_item_count").getAsInt(), str(v, "fetch_media_item_cursor"), p -> node(p, null)));
                return ok(o("data", o("user", j)));
            case "c9100bf9110dd6361671f113dd02e7d6":
                return ok(o("data", o("user", u == null ? null : o("edge_highlight_reels", edges((seen ? u.highlights : List.<Highlight>of()).stream()
                        .map(h -> o("__typename", "GraphHighlightReel", "id", h.id, "title", h.title, "cover_media", o("thumbnail_src", url(h.cover)),
                                "cover_media_cropped_thumbnail", o("url", url(h.cover)), "owner", owner(u))).toList())))));
            case "52a36e788a02a3c612742ed5146f1676":
                List<Object> reels = new ArrayList<>();
                for (JsonElement id : v.getAsJsonArray("highlight_reel_ids")) {
                    for (User w : data.users) for (Highlight h : w.highlights) if (h.id.equals(id.getAsString()) && visible(me, w)) {
                        reels.add(o("__typename", "GraphHighlightReel", "id", h.id, "title", h.title, "owner", owner(w), "items", h.items.stream().map(s -> o(
                                "__typename", s.video == null ? "GraphStoryImage" : "GraphStoryVideo", "id", s.id, "display_url", url(s.file),
                                "display_resources", List.of(o("src", url(s.file))), "video_resources", s.video == null ? null : List.of(o("src", url(s.video))),
                                "video_duration", s.video == null ? null : s.duration, "is_video", s.video != null, "taken_at_timestamp", s.taken_at,
                                "expiring_at_timestamp", s.taken_at + 86400)).toList()));
                    }
                }
                return ok(o("data", o("reels_media", reels)));
            case "2b0673e0dc4580674a88d426fe00ea90":
                // IGTV videos are media with shortcodes too.
                List<Post> media = new ArrayList<>(data.posts);
                for (User owner : data.users) for (Igtv t : owner.igtv) media.add(igtvPost(t, owner));
                return ok(o("data", o("shortcode_media", media.stream().filter(p -> p.shortcode.equals(str(v, "shortcode")) && visible(me, user(p.owner)))
                        .findFirst().map(p -> node(p, null)).orElse(null))));
            default:
                return json(400, o("message", "unknown query_hash " + hash, "status", "fail"));
        }
    }

    private Reply login(String method, Map<String, String> form) {
        // Any POST whose username and password match an account signs in with no CSRF token check,
        // though Instagram requires one on its login request; the csrftoken cookie sent back is
        // random and never read.
        Account a = method.equals("POST") ? data.accounts.stream().filter(x -> x.username.equals(form.get("username"))
                && x.password.equals(form.get("password"))).findFirst().orElse(null) : null;
        if (a == null) return new Reply(200, "text/html; charset=utf-8", FORM.getBytes(UTF_8), List.of());
        return new Reply(200, "text/html; charset=utf-8", ("<html><body>Signed in as " + a.username + "</body></html>").getBytes(UTF_8),
                List.of("sessionid=" + a.sessionid + "; Path=/", "ds_user_id=" + a.user_id + "; Path=/",
                        "csrftoken=" + UUID.randomUUID().toString().replace("-", "") + "; Path=/"));
    }

    /** A post (or, with its parent, a sidecar child) as the graphql media node. */
    private Map<String, Object> node(Post p, Post parent) {
        String img = url(p.file);
        Map<String, Object> n = o("__typename", !p.children.isEmpty() ? "GraphSidecar" : p.video != null ? "GraphVideo" : "GraphImage",
                "id", p.id, "shortcode", p.shortcode, "is_video", p.video != null, "display_url", img, "thumbnail_src", img,
                "display_resources", List.of(o("src", img, "config_width", p.width, "config_height", p.height)),
                "video_url", p.video == null ? null : url(p.video), "dimensions", o("width", p.width, "height", p.height),
                "edge_media_to_caption", caption(p.caption), "edge_media_to_comment", o("count", p.comments),
                "edge_media_preview_comment", o("count", p.comments, "edges", List.of()), "edge_media_preview_like", o("count", p.likes, "edges", List.of()),
                "taken_at_timestamp", parent == null ? p.taken_at : parent.taken_at, "owner", owner(user((parent == null ? p : parent).owner)),
                "viewer_has_liked", false, "viewer_has_saved", false);
        if (!p.children.isEmpty()) n.put("edge_sidecar_to_children", edges(p.children.stream().map(c -> node(c, p)).toList()));
        return n;
    }

    private static Post igtvPost(Igtv t, User u) {
        Post p = new Post();
        p.id = t.id; p.shortcode = t.shortcode; p.owner = u.id; p.file = t.thumbnail; p.video = t.video; p.caption = t.caption;
        p.taken_at = t.taken_at; p.comments = t.comments;
        return p;
    }

    private Map<String, Object> tv(Igtv t, User u) {
        return o("__typename", "GraphVideo", "id", t.id, "shortcode", t.shortcode, "is_video", true, "display_url", url(t.thumbnail),
                "thumbnail_src", url(t.thumbnail), "video_url", url(t.video), "title", t.title, "edge_media_to_caption", caption(t.caption),
                "edge_media_to_comment", o("count", t.comments), "taken_at_timestamp", t.taken_at, "owner", owner(u));
    }

    /** Items from the cursor (the index of the next item; none, "" or "null" is the start), "first" at most. */
    private static <T> Map<String, Object> page(List<T> all, int first, String after, Function<T, Object> node) {
        // A cursor that is not a decimal index, such as an opaque end_cursor copied from
        // Instagram, throws here and comes back as the 400 reply built in handle.
        int from = after == null || after.isEmpty() || after.equals("null") ? 0 : Math.min(all.size(), Integer.parseInt(after));
        int to = Math.min(all.size(), from + first);
        Map<String, Object> page = edges(all.subList(from, to).stream().map(node).toList());
        page.put("count", all.size());
        // Here end_cursor is the plain index of the next item, unlike Instagram's opaque token.
        // With 30 posts, first 12 and after "12", the page holds items 12 to 23, has_next_page is
        // true and end_cursor is "24".
        page.put("page_info", o("has_next_page", to < all.size(), "end_cursor", String.valueOf(to)));
        return page;
    }

    private static Map<String, Object> edges(List<?> nodes) { return o("edges", nodes.stream().map(n -> o("node", n)).toList()); }

    private static Map<String, Object> caption(String text) { return edges(text == null ? List.of() : List.of(o("text", text))); }

    private Map<String, Object> owner(User u) {
        return o("id", u.id, "username", u.username, "full_name", u.full_name, "profile_pic_url", url(u.pic), "is_private", u.is_private);
    }

    private User user(String id) { return data.users.stream().filter(u -> u.id.equals(id)).findFirst().orElse(null); }

    private List<Post> posts(String owner) {
        return data.posts.stream().filter(p -> p.owner.equals(owner)).sorted(Comparator.comparingLong((Post p) -> p.taken_at).reversed()).toList();
    }

    private static boolean visible(User me, User u) { return !u.is_private || u == me || me.follows.contains(u.id); }

    private static long latest(User u) { return u.stories.stream().mapToLong(s -> s.taken_at).max().orElse(0); }

    /**
     * Every media URL points back to this server's /media/ path, whereas Instagram serves media
     * from separate content-delivery hosts.
     */
    private String url(String file) { return base + "/media/" + file; }

    private static String str(JsonObject o, String key) { return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null; }

    private static Map<String, String> params(String s) {
        Map<String, String> m = new HashMap<>();
        for (String kv : s.split("&")) {
            int e = kv.indexOf('=');
            if (e > 0) m.put(URLDecoder.decode(kv.substring(0, e), UTF_8), URLDecoder.decode(kv.substring(e + 1), UTF_8));
        }
        return m;
    }

    private static Reply ok(Map<String, Object> body) { body.put("status", "ok"); return json(200, body); }

    private static Reply json(int status, Object body) { return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(UTF_8), List.of()); }

    /** A JSON object from key, value pairs; null values are left out. */
    private static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
