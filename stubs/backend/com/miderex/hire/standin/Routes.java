package com.miderex.hire.standin;

import com.google.gson.JsonElement;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the app's backend: the endpoint table. Each area class registers its paths here with
 * on(path, handler) (needs a session) or open(path, handler) (no session). Paths are written as
 * Constants.URLS names them, without a leading "v1/" (Constant.APP_PATH), which the lookup strips.
 */
final class Routes {
    interface Handler {
        JsonElement handle(Call c) throws Exception;
    }

    static final class Route {
        final boolean session;
        final Handler handler;

        Route(boolean session, Handler handler) {
            this.session = session;
            this.handler = handler;
        }
    }

    private static final Map<String, Route> TABLE = new HashMap<>();

    private Routes() {
    }

    static void on(String path, Handler h) {
        TABLE.put(path, new Route(true, h));
    }

    static void open(String path, Handler h) {
        TABLE.put(path, new Route(false, h));
    }

    /** The route key of a request path such as /app/v1/referral/register: "referral/register". */
    static String key(String requestPath) {
        String p = requestPath.startsWith("/") ? requestPath.substring(1) : requestPath;
        int slash = p.indexOf('/');
        if (slash > 0 && Backend.SERVICES.contains(p.substring(0, slash))) p = p.substring(slash + 1);
        return p.startsWith("v1/") ? p.substring(3) : p;
    }

    static Route find(String key) {
        if (TABLE.isEmpty()) {
            AuthApi.register();
            JobsApi.register();
            ApplyApi.register();
            ProfileApi.register();
            SkillsApi.register();
            MiscApi.register();
            InterviewApi.register();
        }
        return TABLE.get(key);
    }
}
