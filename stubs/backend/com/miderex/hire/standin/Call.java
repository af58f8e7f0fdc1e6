package com.miderex.hire.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Stands in for the app's backend: one decrypted request, its session and its uploaded file. */
final class Call {
    /** The endpoint path without the service folder and without the "v1/" prefix. */
    final String path;
    final JsonObject body;
    /** The session's user; null only on the endpoints open without a session. */
    final User user;
    final Wire.Part file;
    /** Set by sign-in and refresh: the user whose new tokens go out in the atkn / rtkn headers. */
    User issued;

    Call(String path, JsonObject body, User user, Wire.Part file) {
        this.path = path;
        this.body = body;
        this.user = user;
        this.file = file;
    }

    String s(String key) {
        return J.s(body, key);
    }

    /** The first non-empty value among the keys (the app names one value differently per screen). */
    String any(String... keys) {
        for (String k : keys) {
            String v = s(k);
            if (!v.isEmpty()) return v;
        }
        return "";
    }

    int i(String key, int fallback) {
        return J.i(body, key, fallback);
    }

    JsonArray arr(String key) {
        return J.arr(body, key);
    }

    JsonObject obj(String key) {
        return J.obj(body, key);
    }

    /** Answers 422 with this message in the encrypted error list. */
    static Refused refuse(String message) {
        return new Refused(message);
    }

    /** Answers 401: the session (or refresh token) is unknown, so the app signs out. */
    static UnknownSession unknownSession() {
        return new UnknownSession();
    }

    static final class UnknownSession extends RuntimeException {
    }

    static final class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }
}
