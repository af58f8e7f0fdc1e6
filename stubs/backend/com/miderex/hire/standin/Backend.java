package com.miderex.hire.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the app's backend (the servers behind HeptagonDataHelper), on loopback at the port of
 * the setting heptagon.domain (e.g. http://127.0.0.1:18089/). Each service is a folder under that base:
 * app/, web/, skill/, fastrack/, dash/, call/; the endpoint path follows it (POST /app/v1/referral/register).
 *
 * Protocol: form field HepUId (or a multipart form with a file part and HepUId) holds the request JSON,
 * AES/CBC encrypted with heptagon.aes.key / heptagon.aes.iv and Base64 encoded; header Keysrc must equal
 * heptagon.keysrc (else 403). A reply is 200 {"result": "<encrypted JSON>"}. Endpoints that need a session
 * check "Authorization: Bearer <token>": 401 for an unknown token, 498 for an expired one (the app then
 * calls referral/tokenrefresh). A refused request answers 422 with {"result": <encrypted {"error": [msg]}>}.
 * Sign-in and refresh send the new tokens in the atkn / rtkn headers as well as in the body. Uploaded files
 * are served back with GET from base + "files/<id>/<name>" (catalogue files from data/static under
 * "files/static/"); GET base + "web/..." answers a plain page (payment, offer letter, refer links).
 * Catalogue data comes from Data (JSON files); accounts and everything they do live in memory (Store).
 *
 * Static API for the start command and tests:
 *   start() / stop()                   run the server (idempotent); reset() forgets every account and log
 *   base()                             the heptagon.domain base URL
 *   lastOtp(mobile)                    the SMS inbox: the last OTP sent to that number (or, for an
 *                                      Aadhaar check, to that Aadhaar number), or null
 *   signIn(mobile)                     a signed-in account; one made here, without the screens, has
 *                                      what the language choice and every onboarding step save (a
 *                                      fresher, values from the data); one that signed in through the
 *                                      screens keeps what they left: {UserId, ApplicantId, AccessToken,
 *                                      token, refresh_token, reply (the OTP check's reply, JSON),
 *                                      LanguageId, Language (the account's app language)}
 *   requests(path)                     decrypted requests received on an endpoint path
 *                                      ("referral/register", "v2/job/jobList"), oldest first
 *   expireToken(mobile)                the session's bearers answer 498; each refresh issues a good one
 *   markPaid(mobile, courseId)         reports a course purchase paid (courses stay unpaid otherwise)
 *   setCallStatus(jobId, status)       what the call-connection check answers for a job (1 connected, 0 not)
 *   uploaded(url)                      the bytes of an uploaded file, by the URL the backend gave for it
 *   setWhatsApp(jobId, enabled)        whether a job offers WhatsApp contact (else the job data says)
 *   setMaintenance(message)            OTP status and tab count report maintenance (null: none)
 *   setForceUpdate(message, dismiss)   tab count asks for an update (null: none)
 *   setJobListType(mobile, type)       the home list that account's tab count names (NEW, else OLD)
 *   setCustomBanners(mobile, shown)    whether that account's home shows the custom banners (data/lists.json)
 *   setOfferDecision(mobile, jobId, stage, reason)  the employer's decision on that account's fast-track
 *                                      interview for the job: waiting, delay, rejected (with the reason);
 *                                      else selected
 */
public final class Backend {
    static final Set<String> SERVICES = Set.of("app", "web", "skill", "fastrack", "dash", "call");
    private static final Object LOCK = new Object();
    private static HttpServer server;

    private Backend() {
    }

    public static String base() {
        String b = Wire.setting("heptagon.domain", "");
        if (b.isEmpty()) throw new IllegalStateException("backend stand-in: set heptagon.domain (or HEPTAGON_DOMAIN)");
        return b.endsWith("/") ? b : b + "/";
    }

    /** A catalogue image or file named relative to the backend ("static/x.png"), as a URL on this server. */
    static String asset(String path) {
        return path.isEmpty() || path.startsWith("http") ? path : base() + "files/" + path;
    }

    public static void start() throws IOException {
        synchronized (LOCK) {
            if (server != null) return;
            URI uri = URI.create(base());
            server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
            server.createContext("/", Backend::exchange);
            server.start();
        }
    }

    public static void stop() {
        synchronized (LOCK) {
            if (server != null) server.stop(0);
            server = null;
        }
    }

    public static void reset() {
        synchronized (LOCK) {
            Store.clear();
            Data.reload();
        }
    }

    public static String lastOtp(String mobile) {
        synchronized (LOCK) {
            return Store.OTP.get(mobile);
        }
    }

    public static Map<String, String> signIn(String mobile) {
        synchronized (LOCK) {
            User u = Store.user(mobile);
            boolean made = !u.otpVerified;
            AuthApi.signedIn(u);
            if (made) ProfileApi.onboard(u);
            JsonObject language = J.find(Data.list("languages"), "LanguageId", u.langId);
            return Map.of("UserId", u.userId, "ApplicantId", u.applicantId, "AccessToken", u.accessToken,
                    "token", u.bearer, "refresh_token", u.refresh, "reply", AuthApi.signInReply(u).toString(),
                    "LanguageId", u.langId, "Language", language == null ? "" : J.s(language, "Language"));
        }
    }

    public static List<JsonObject> requests(String path) {
        synchronized (LOCK) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : Store.REQUESTS.getOrDefault(Routes.key("/" + path), List.of())) out.add(o.deepCopy());
            return out;
        }
    }

    public static void expireToken(String mobile) {
        synchronized (LOCK) {
            User u = Store.BY_MOBILE.get(mobile);
            if (u != null) u.liveBearers.clear();
        }
    }

    public static void markPaid(String mobile, String courseId) {
        synchronized (LOCK) {
            Store.user(mobile).paidCourses.add(courseId);
        }
    }

    public static void setCallStatus(String jobId, int status) {
        synchronized (LOCK) {
            Store.CALL_STATUS.put(jobId, status);
        }
    }

    public static void setWhatsApp(String jobId, boolean enabled) {
        synchronized (LOCK) {
            Store.WHATSAPP.put(jobId, enabled ? "Y" : "N");
        }
    }

    public static void setMaintenance(String message) {
        synchronized (LOCK) {
            Store.maintenance = message;
        }
    }

    public static void setForceUpdate(String message, boolean dismissible) {
        synchronized (LOCK) {
            Store.forceUpdate = message;
            Store.forceUpdateDismiss = dismissible;
        }
    }

    public static void setJobListType(String mobile, String type) {
        synchronized (LOCK) {
            Store.user(mobile).jobListType = type;
        }
    }

    public static void setOfferDecision(String mobile, String jobId, String stage, String reason) {
        synchronized (LOCK) {
            JsonObject i = Store.user(mobile).interviews.computeIfAbsent(jobId, k -> new JsonObject());
            i.addProperty("decision", stage);
            i.addProperty("reason", reason);
        }
    }

    public static void setCustomBanners(String mobile, boolean shown) {
        synchronized (LOCK) {
            Store.user(mobile).customBanners = shown;
        }
    }

    /** An in-app campaign for this account: the dashboard gets it until the app reports it read. */
    public static void addCampaign(String mobile, String campaignId, String action, String webPageUrl) {
        synchronized (LOCK) {
            Store.user(mobile).campaigns.add(J.o("campaignId", campaignId, "campaign", "Campaign " + campaignId, "action", action,
                    "webPageUrl", webPageUrl, "banner", asset("static/campaign" + campaignId + ".png")));
        }
    }

    public static byte[] uploaded(String url) {
        synchronized (LOCK) {
            String rest = url.substring(url.indexOf("files/") + 6);
            Store.Upload f = Store.FILES.get(rest.substring(0, rest.indexOf('/')));
            return f == null ? null : f.bytes;
        }
    }

    private static void exchange(HttpExchange ex) throws IOException {
        try {
            synchronized (LOCK) {
                serve(ex);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void serve(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/files/")) {
            String[] parts = path.substring(7).split("/");
            Store.Upload f = Store.FILES.get(parts[0]);
            if (f == null && parts[0].equals("static")) {
                java.nio.file.Path p = java.nio.file.Path.of(Wire.setting("heptagon.standin.data", "stubs/backend/data"), "static", parts[parts.length - 1]);
                if (java.nio.file.Files.isRegularFile(p)) f = new Store.Upload(p.getFileName().toString(), java.nio.file.Files.readAllBytes(p));
            }
            if (f == null) send(ex, 404, "text/plain", new byte[0]);
            else send(ex, 200, contentType(f.name), f.bytes);
            return;
        }
        if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/web/")) {
            String page = "<html><body><h3>Stand-in page</h3><p>" + path.substring(5).replace("<", "&lt;")
                    + "</p><p>This stand-in takes no payments; a purchase stays unpaid.</p></body></html>";
            send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            return;
        }
        String key = Routes.key(path);
        Routes.Route route = Routes.find(key);
        if (route == null) {
            System.err.println("backend stand-in: no endpoint " + path);
            send(ex, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (!Wire.setting("heptagon.keysrc", "").equals(ex.getRequestHeaders().getFirst("Keysrc"))) {
            send(ex, 403, "text/plain", "wrong Keysrc".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, Wire.Part> form = Wire.parseBody(ex.getRequestHeaders().getFirst("Content-Type"),
                Wire.readAll(ex.getRequestBody()));
        Wire.Part hep = form.remove("HepUId");
        JsonObject body = hep == null || hep.text == null ? new JsonObject()
                : J.parse(Wire.decrypt(hep.text)).getAsJsonObject();
        Wire.Part file = null;
        for (Wire.Part p : form.values()) if (p.fileName != null) file = p;
        Store.log(key, body);

        User user = null;
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String bearer = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
        user = Store.BY_BEARER.get(bearer);
        if (route.session) {
            if (user == null) {
                send(ex, 401, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!user.liveBearers.contains(bearer)) {
                send(ex, 498, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        JsonElement reply;
        int status = 200;
        Call call = new Call(key, body, user, file);
        try {
            reply = route.handler.handle(call);
        } catch (Call.UnknownSession s) {
            send(ex, 401, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
            return;
        } catch (Call.Refused r) {
            status = 422;
            reply = J.o("success", "N", "error", J.a(r.getMessage()));
        }
        if (call.issued != null) {
            ex.getResponseHeaders().add("atkn", call.issued.bearer);
            ex.getResponseHeaders().add("rtkn", call.issued.refresh);
        }
        String json = J.o("result", Wire.encrypt(reply == null ? "{}" : reply.toString())).toString();
        send(ex, status, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".pdf")) return "application/pdf";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".wav")) return "audio/wav";
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
