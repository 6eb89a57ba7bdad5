/*
 * A stand-in, written for this project's tests and start command, for the ministry's SSO
 * (OAuth token + API), QR-portal and visits servers, which cannot be had here.
 * It holds its data in memory, seeded from sso-data.json beside it.
 */
package standin;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static java.nio.charset.StandardCharsets.UTF_8;

public class SsoServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String JSON = "application/json; charset=utf-8";

    public final String url;
    public final JsonObject data;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, byte[]> images = new HashMap<>();
    private int imageCount;

    private record Reply(int code, String type, byte[] body) {}

    public SsoServer() throws IOException {
        data = JsonParser.parseString(Files.readString(Path.of("stubs/server/standin/sso-data.json"), UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            JsonObject body = parse(ex);
            synchronized (data) { r = route(ex, body); }
        } catch (JsonParseException | IllegalStateException e) {
            r = json(400, res("error", "data", "bad request"));
        } catch (RuntimeException e) {
            r = json(500, res("error", "data", String.valueOf(e)));
        }
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.code, r.body.length == 0 ? -1 : r.body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(r.body); }
        ex.close();
    }

    // JSON body; an empty or non-object body is {}
    private static JsonObject parse(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), UTF_8).trim();
        JsonElement e = text.isEmpty() ? null : JsonParser.parseString(text);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private Reply route(HttpExchange ex, JsonObject b) {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/images/")) {
            byte[] png = images.get(path.substring("/images/".length()));
            return png == null ? notFound() : new Reply(200, "image/png", png);
        }
        if (path.equals("/token") && ex.getRequestMethod().equals("POST")) return token(ex, b);
        String access = ex.getRequestHeaders().getFirst("x-sso-authorization");
        if (path.equals("/logout")) {
            revoke(access);
            return json(200, res("success", "data", "logged out"));
        }
        boolean api = path.startsWith("/api/"), qr = path.equals("/qr") || path.equals("/qr/"), visit = path.startsWith("/visits/");
        if (!api && !qr && !visit) return notFound();
        String who = s(obj("tokens"), access);
        if (who == null || !obj("users").has(who)) return json(401, res("error", "data", "unauthorized"));
        if (qr) {
            list("qr", who).add(s(b, "code"));
            return json(200, res("success", "message", "تم استلام الرمز"));
        }
        if (visit) {
            list("visits", who).add(path.substring("/visits/".length()));
            return json(200, res("success", "message", "تم تسجيل الزيارة"));
        }
        return api(ex, who, b, path.substring("/api/".length()).split("/", -1));
    }

    private Reply token(HttpExchange ex, JsonObject b) {
        JsonObject client = obj("client");
        String id = s(b, "client_id"), secret = s(b, "client_secret"), grant = s(b, "grant_type"), who = null;
        if (id == null || !id.equals(s(client, "id")) || secret == null || !secret.equals(s(client, "secret")))
            return json(401, res("error", "data", "unauthorized"));
        if ("password".equals(grant)) {
            String user = s(b, "username"), pw = s(b, "password");
            if (user != null && pw != null && obj("users").has(user) && pw.equals(s(obj("passwords"), user))) who = user;
        } else if ("refresh_token".equals(grant)) {
            String rt = s(b, "refresh_token");
            who = s(obj("refresh"), rt);
            if (who != null) {
                List<String> old = new ArrayList<>();
                for (Map.Entry<String, JsonElement> e : obj("pairs").entrySet())
                    if (e.getValue().getAsString().equals(rt)) old.add(e.getKey());
                old.forEach(this::revoke);
                obj("refresh").remove(rt);
            }
        }
        if (who == null) return json(401, res("error", "data", "unauthorized"));
        String newAccess = UUID.randomUUID().toString(), newRefresh = UUID.randomUUID().toString();
        obj("tokens").addProperty(newAccess, who);
        obj("refresh").addProperty(newRefresh, who);
        obj("pairs").addProperty(newAccess, newRefresh);

        JsonArray log = arr("ssoLog");
        String agent = Objects.requireNonNullElse(ex.getRequestHeaders().getFirst("User-Agent"), "");
        String ip = host(ex);
        log.add(fields("LOGID", String.valueOf(log.size() + 1), "USERIDENTITY", who, "USERNAME", who, "SPURL", url + "/token",
                "PAGEURL", ex.getRequestURI().getPath(), "PUBLICUSERIP", ip, "PRIVATEUSERIP", ip, "USERAGENT", agent,
                "Browser", agent, "LOGTIME", now(), "LOGSTATUS", "success"));

        JsonObject o = new JsonObject();
        o.addProperty("access_token", newAccess);
        o.addProperty("refresh_token", newRefresh);
        o.addProperty("token_type", "Bearer");
        o.addProperty("expires_in", 3600);
        return json(200, o);
    }

    private void revoke(String access) {
        if (access == null) return;
        String refresh = s(obj("pairs"), access);
        obj("tokens").remove(access);
        obj("pairs").remove(access);
        if (refresh != null) obj("refresh").remove(refresh);
    }

    private Reply api(HttpExchange ex, String who, JsonObject b, String[] p) {
        String arg = p.length > 1 ? p[1] : "";
        JsonObject u = obj("users").getAsJsonObject(who);
        switch (p[0]) {
            case "getUserFullInfo": return ok("data", user(who));
            case "updateUserFullInfo": return update(who, u, b);
            case "deleteUserImage":
                u.add("USERIMAGE", JsonNull.INSTANCE);
                return ok("data", new JsonPrimitive("تم حذف الصورة"));
            case "addFcm": {
                String t = s(b, "fcm_token");
                JsonArray l = list("fcm", who);
                if (t != null && !t.isEmpty() && !l.contains(new JsonPrimitive(t))) l.add(t);
                return json(200, res("success", null, null));
            }
            case "deleteFCM": {
                String t = s(b, "fcm_token");
                if (t != null) list("fcm", who).remove(new JsonPrimitive(t));
                return json(200, res("success", null, null));
            }
            case "getGovernorates": return ok("data", arr("governorates"));
            case "getCities": return ok("data", filter("cities", "GOV", arg));
            case "getParts": return ok("data", filter("parts", "CITY", arg));
            case "getMarksTypes": return ok("data", arr("marksTypes"));
            case "getMarks": {
                JsonArray out = new JsonArray();
                String type = p.length > 2 ? p[2] : "";
                for (JsonElement m : filter("marks", "PART", arg))
                    if (type.equals(s(m.getAsJsonObject(), "TYPE"))) out.add(m);
                return ok("data", out);
            }
            case "getMinistries": return ok("data", arr("ministries"));
            case "getCoordinators": return ok("data", arg.isEmpty() ? arr("coordinators") : filter("coordinators", "MINISTRYCODE", arg));
            case "getPublicMsg": return ok("data", arr("publicMsgs"));
            case "getPrivateMsg": return ok("data", filter("privateMsgs", "USERIDENTITY", who));
            case "getLog": return ok("data", filter("ssoLog", "USERIDENTITY", who));
            case "getResetLog": return ok("data", filter("pwLog", "USERIDENTITY", who));
            case "changePassword": return changePassword(ex, who, u, b);
            default: return notFound();
        }
    }

    private Reply update(String who, JsonObject u, JsonObject b) {
        String marks = s(b, "marks"), image = s(b, "image");
        if (marks != null && row("marks", marks) == null) return json(200, res("error", "message", "العنوان غير صحيح"));
        byte[] png = null;
        if (image != null && !image.isEmpty()) {
            try { png = Base64.getDecoder().decode(image); }
            catch (IllegalArgumentException e) { return json(200, res("error", "message", "الصورة غير صحيحة")); }
        }
        String[][] fields = {{"email", "USEREMAIL"}, {"phone", "USERTELEPHONE"}, {"mobile", "USERMOBILE"}, {"job", "USERJOB"},
                {"nickname", "NICKNAME"}, {"marks", "MARK_ID"}, {"street", "STREET"}};
        for (String[] f : fields) if (s(b, f[0]) != null) u.addProperty(f[1], s(b, f[0]));
        if (png != null) {
            String name = who + "-" + (++imageCount) + ".png";
            images.put(name, png);
            u.addProperty("USERIMAGE", url + "/images/" + name);
        }
        JsonObject o = res("success", "message", "تم حفظ البيانات بنجاح");
        o.add("data", user(who));
        return json(200, o);
    }

    private Reply changePassword(HttpExchange ex, String who, JsonObject u, JsonObject b) {
        String old = s(b, "old_password"), pw = s(b, "new_password");
        if (old == null || !old.equals(s(obj("passwords"), who)))
            return json(200, res("error", "data", "كلمة المرور الحالية غير صحيحة"));
        if (pw == null || pw.isEmpty()) return json(400, res("error", "data", "bad request"));
        obj("passwords").addProperty(who, pw);
        arr("pwLog").add(fields("USERIDENTITY", who, "USERMOBILE", s(u, "USERMOBILE"), "IPADDRESS", host(ex), "INSERTED_AT", now(),
                "TYPE_CD", "1", "TYPE_DESC", "تغيير كلمة المرور", "CODE", "", "VERIFIED_CD", "1", "VERIFIED_DESC", "تم التحقق",
                "RESET_BY_ID", who, "INSERT_BY_NAME", s(u, "FULLNAME"), "SERVICE_CD", "1", "SERVICE_DESC", "تطبيق الهاتف"));
        return ok("data", new JsonPrimitive("تم تغيير كلمة المرور بنجاح"));
    }

    // A copy of the stored user with the address names derived from MARK_ID through the tables
    private JsonObject user(String who) {
        JsonObject u = obj("users").getAsJsonObject(who).deepCopy();
        JsonObject mark = row("marks", s(u, "MARK_ID")), type = row("marksTypes", s(mark, "TYPE"));
        JsonObject part = row("parts", s(mark, "PART")), city = row("cities", s(part, "CITY")), gov = row("governorates", s(city, "GOV"));
        u.addProperty("ADDRESS_DET", s(mark, "NAME"));
        u.addProperty("PART_ID", s(mark, "PART"));
        u.addProperty("MAMRK_TYPE_ID", s(mark, "TYPE"));
        u.addProperty("MAMRK_TYPE_NAME", s(type, "NAME"));
        u.addProperty("PART_NAME", s(part, "NAME"));
        u.addProperty("CITY_ID", s(part, "CITY"));
        u.addProperty("CITY_NAME", s(city, "NAME"));
        u.addProperty("GOV_ID", s(city, "GOV"));
        u.addProperty("GOV_NAME", s(gov, "NAME"));
        if (!u.has("USERIMAGE")) u.add("USERIMAGE", JsonNull.INSTANCE);
        return u;
    }

    private JsonObject obj(String key) {
        if (!data.has(key) || !data.get(key).isJsonObject()) data.add(key, new JsonObject());
        return data.getAsJsonObject(key);
    }

    private JsonArray arr(String key) {
        if (!data.has(key) || !data.get(key).isJsonArray()) data.add(key, new JsonArray());
        return data.getAsJsonArray(key);
    }

    private JsonArray list(String map, String who) {
        JsonObject m = obj(map);
        if (!m.has(who)) m.add(who, new JsonArray());
        return m.getAsJsonArray(who);
    }

    private JsonArray filter(String table, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(table)) if (value.equals(s(e.getAsJsonObject(), field))) out.add(e);
        return out;
    }

    private JsonObject row(String table, String id) {
        if (id == null) return null;
        for (JsonElement e : arr(table)) if (id.equals(s(e.getAsJsonObject(), "ID"))) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject fields(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    private static String s(JsonObject o, String key) {
        if (o == null || key == null || !o.has(key) || o.get(key).isJsonNull()) return null;
        return o.get(key).getAsString();
    }

    private static JsonObject res(String status, String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        if (key != null) o.addProperty(key, value);
        return o;
    }

    private static Reply ok(String key, JsonElement value) {
        JsonObject o = res("success", null, null);
        o.add(key, value);
        return json(200, o);
    }

    private static Reply json(int code, JsonObject o) {
        return new Reply(code, JSON, GSON.toJson(o).getBytes(UTF_8));
    }

    private static Reply notFound() {
        return json(404, res("error", "data", "not found"));
    }

    private static String host(HttpExchange ex) {
        return ex.getRemoteAddress().getAddress().getHostAddress();
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }
}
