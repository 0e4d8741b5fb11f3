// Stand-in for the app's game-data HTTP API server: answers ForniteModel, AdvertDao, TopicDao and WeaponDao from api-data.json.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {
    private static final Gson GSON = new Gson();
    private static HttpServer server;
    private static JsonObject data;
    private static File files;

    public static void main(String[] args) {
        ensureStarted();
    }

    public static synchronized void ensureStarted() {
        if (server != null) return;
        try {
            String base = System.getProperty("fortnite.api.url", "http://127.0.0.1:18080/");
            File file = new File(System.getProperty("fortnite.api.data", "stubs/apiserver/api-data.json"));
            data = GSON.fromJson(new String(Files.readAllBytes(file.toPath()), UTF_8).replace("{base}", base), JsonObject.class);
            files = new File(file.getParentFile(), "files");
            URI uri = URI.create(base);
            HttpServer s = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
            int skip = uri.getPath().length();
            s.createContext(uri.getPath(), ex -> handle(ex, skip));
            s.start();
            server = s;
        } catch (BindException e) {
            // another copy already serves this address
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private static void handle(HttpExchange ex, int skip) throws IOException {
        String path = ex.getRequestURI().getPath().substring(skip);
        String type = "application/json; charset=utf-8";
        int status = 200;
        byte[] body = new byte[0];
        try {
            if (path.startsWith("files/")) {
                File f = new File(files, path.substring(6));
                if (f.getParentFile().equals(files) && f.isFile()) {
                    body = Files.readAllBytes(f.toPath());
                    type = "image/png";
                } else status = 404;
            } else {
                Object r = answer(path, params(ex));
                if (r == null) status = 404;
                else body = (r instanceof String ? (String) r : GSON.toJson(r)).getBytes(UTF_8);
            }
        } catch (RuntimeException e) {
            status = 500;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** Query and form-encoded body parameters together, and the User-Agent header as ua. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        p.put("ua", ex.getRequestHeaders().getFirst("User-Agent"));
        String q = ex.getRequestURI().getRawQuery();
        String form = (q == null ? "" : q) + "&" + new String(ex.getRequestBody().readAllBytes(), UTF_8);
        for (String pair : form.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return p;
    }

    private static Object answer(String path, Map<String, String> p) {
        JsonArray weapons = data.getAsJsonArray("weapons");
        switch (path) {
            case "fortnite/rank":
                return ok(rank(p.get("mode"), p.get("platform")));
            case "fortnite/search":
            case "fortnite/player":
                Map<String, Object> player = player(p.get("name"));
                return player == null ? result(601, "player not found", null) : ok(player);
            case "fortnite/goods":
                return ok(data.get("goods"));
            case "fortnite/weapons":
            case "weapon/list":
                return ok(weapons);
            case "fortnite/weapon":
            case "weapon/info":
                JsonObject weapon = find(weapons, "id", p.get("id"));
                return weapon == null ? result(1, "weapon not found", null) : ok(weapon);
            case "fortnite/equip/categories":
                return ok(data.get("equipCategories"));
            case "fortnite/equip":
                JsonObject category = find(data.getAsJsonArray("equipCategories"), "id", p.get("category"));
                return ok(category == null ? new JsonArray() : category.get("items"));
            case "fortnite/maps":
                return ok(data.get("maps"));
            case "fortnite/map":
                JsonObject map = find(data.getAsJsonArray("maps"), "map_id", p.get("id"));
                return map == null ? result(1, "map not found", null) : ok(map);
            case "advert":
                return advert(p);
            case "advert/report":
                return p.containsKey("id") ? result(0, p.get("ua"), null) : result(1, "no advert id", null);
            case "advert/target":
                JsonObject target = find(data.getAsJsonArray("targets"), "id", p.get("id"));
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("ret", target == null ? 1 : 0);
                reply.put("msg", target == null ? "no target" : "");
                reply.put("data", target);
                return reply;
            case "topic/labels":
                JsonElement labels = data.getAsJsonObject("labels").get(p.get("params[alias]"));
                return ok(labels == null ? new JsonArray() : labels);
            case "weapon/category":
                List<String> names = new ArrayList<>();
                List<Map<String, Object>> list = new ArrayList<>();
                for (JsonElement w : weapons) {
                    String name = w.getAsJsonObject().get("category").getAsString();
                    if (names.contains(name)) continue;
                    names.add(name);
                    Map<String, Object> c = new LinkedHashMap<>();
                    c.put("id", String.valueOf(names.size()));
                    c.put("name", name);
                    list.add(c);
                }
                return ok(list);
            case "weapon/strategy":
                JsonElement strategy = data.getAsJsonObject("strategies").get(p.get("id"));
                return ok(strategy == null ? new JsonArray() : strategy);
            case "weapon/compare":
                return ok(compare(weapons, String.valueOf(p.get("ids")).split(",")));
            default:
                return null;
        }
    }

    private static Object advert(Map<String, String> p) {
        switch (String.valueOf(p.get("api"))) {
            case "app.own.advert":
                JsonElement adverts = data.getAsJsonObject("adverts").get(p.get("alias"));
                return adverts == null ? "" : ok(adverts);
            case "app.advert.config":
                JsonObject config = data.getAsJsonObject("advertConfig").deepCopy();
                config.addProperty("version", p.get("version"));
                return ok(config);
            case "app.advert.cps":
                return ok(data.get("advertCps"));
            default:
                return result(1, "unknown api", null);
        }
    }

    /** Each player's stats for one mode and platform, highest score first. */
    private static List<Map<String, Object>> rank(String mode, String platform) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("players")) {
            JsonObject pf = e.getAsJsonObject().getAsJsonObject("stats").getAsJsonObject(platform);
            if (pf != null && pf.has(mode)) list.add(stats(e.getAsJsonObject(), Arrays.asList(pf.getAsJsonArray(mode))));
        }
        list.sort((a, b) -> Double.compare(((Number) b.get("score")).doubleValue(), ((Number) a.get("score")).doubleValue()));
        return list;
    }

    /** A player (name matched ignoring case) with stats summed over every platform and mode. */
    private static Map<String, Object> player(String name) {
        for (JsonElement e : data.getAsJsonArray("players")) {
            JsonObject player = e.getAsJsonObject();
            if (!player.get("name").getAsString().equalsIgnoreCase(name)) continue;
            List<JsonArray> rows = new ArrayList<>();
            for (Map.Entry<String, JsonElement> pf : player.getAsJsonObject("stats").entrySet()) {
                for (Map.Entry<String, JsonElement> mode : pf.getValue().getAsJsonObject().entrySet()) {
                    rows.add(mode.getValue().getAsJsonArray());
                }
            }
            return stats(player, rows);
        }
        return null;
    }

    /** Counts are summed and most_/heighest_ values take the maximum; rates follow from them. */
    private static Map<String, Object> stats(JsonObject player, List<JsonArray> rows) {
        JsonArray keys = data.getAsJsonArray("statKeys");
        Map<String, Double> t = new HashMap<>();
        for (JsonArray row : rows) {
            for (int i = 0; i < keys.size(); i++) {
                String key = keys.get(i).getAsString();
                double v = row.get(i).getAsDouble();
                t.merge(key, v, key.startsWith("most_") || key.startsWith("heighest_") ? Math::max : Double::sum);
            }
        }
        double matches = Math.max(1, t.get("matches"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", player.get("name").getAsString());
        m.put("avatar", player.get("avatar").getAsString());
        for (Map.Entry<String, Double> e : t.entrySet()) m.put(e.getKey(), num(e.getValue()));
        m.put("kill_avg", num(t.get("kill") / matches));
        m.put("kd_rate", num(t.get("kill") / Math.max(1, t.get("matches") - t.get("win"))));
        m.put("win_rate", num(t.get("win") * 100 / matches));
        m.put("top10_5_3_rate", num(t.get("top10_5_3") * 100 / matches));
        m.put("top25_12_6_rate", num(t.get("top25_12_6") * 100 / matches));
        return m;
    }

    /** The asked weapons' compare stats, with mesh holding the largest value of each over all weapons. */
    private static List<Map<String, Object>> compare(JsonArray weapons, String[] ids) {
        String[][] stats = {{"stability", "stability"}, {"range", "range"}, {"ammo_count", "capacity"},
                {"fire_rate", "shot_speed"}, {"hit_damage", "dph"}};
        Map<String, Object> mesh = new LinkedHashMap<>();
        for (String[] s : stats) {
            double max = 0;
            for (JsonElement w : weapons) max = Math.max(max, w.getAsJsonObject().get(s[1]).getAsDouble());
            mesh.put(s[0], num(max));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : ids) {
            JsonObject w = find(weapons, "id", id.trim());
            if (w == null) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("avatar_url", w.get("img").getAsString());
            m.put("name", w.get("name").getAsString());
            for (String[] s : stats) m.put(s[0], num(w.get(s[1]).getAsDouble()));
            m.put("mesh", mesh);
            list.add(m);
        }
        return list;
    }

    private static Object num(double d) {
        double r = Math.round(d * 100) / 100.0;
        return r == Math.rint(r) ? (Object) (long) r : (Object) r;
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && v.getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static Map<String, Object> ok(Object data) {
        return result(0, "", data);
    }

    private static Map<String, Object> result(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }
}
