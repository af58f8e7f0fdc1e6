package com.miderex.hire.standin;

import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stands in for the app's backend: the accounts, sessions, OTP inbox, uploads and request log it keeps in memory. */
final class Store {
    static final Map<String, User> BY_MOBILE = new LinkedHashMap<>();
    static final Map<String, User> BY_BEARER = new HashMap<>();
    static final Map<String, User> BY_REFRESH = new HashMap<>();
    /** The SMS inbox: the last OTP sent to each mobile number. */
    static final Map<String, String> OTP = new HashMap<>();
    /** Uploaded files by the id in their URL. */
    static final Map<String, Upload> FILES = new HashMap<>();
    /** Every decrypted request, by endpoint path. */
    static final Map<String, List<JsonObject>> REQUESTS = new LinkedHashMap<>();
    /** Call connection status by job id, as a test set it (0 = not connected, the default). */
    static final Map<String, Integer> CALL_STATUS = new HashMap<>();
    /** WhatsApp contact per job id as a test set it ("Y" / "N"); otherwise the job data's value. */
    static final Map<String, String> WHATSAPP = new HashMap<>();
    /** Maintenance message set by a test (null: none); shown by the OTP-status and tab-count replies. */
    static String maintenance;
    /** Forced-update message set by a test (null: none), and whether it may be dismissed. */
    static String forceUpdate;
    static boolean forceUpdateDismiss;
    static final SecureRandom RANDOM = new SecureRandom();
    static int counter;

    static final class Upload {
        final String name;
        final byte[] bytes;

        Upload(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }
    }

    private Store() {
    }

    static synchronized void clear() {
        BY_MOBILE.clear();
        BY_BEARER.clear();
        BY_REFRESH.clear();
        OTP.clear();
        FILES.clear();
        REQUESTS.clear();
        CALL_STATUS.clear();
        WHATSAPP.clear();
        counter = 0;
        maintenance = null;
        forceUpdate = null;
    }

    static synchronized User user(String mobile) {
        return BY_MOBILE.computeIfAbsent(mobile, m -> new User(m, ++counter));
    }

    static String token(int length) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz23456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < length; i++) b.append(chars.charAt(RANDOM.nextInt(chars.length())));
        return b.toString();
    }

    /** A new OTP for the number, kept in the inbox. */
    static synchronized String sendOtp(String mobile) {
        String otp = String.format("%04d", 1000 + RANDOM.nextInt(9000));
        OTP.put(mobile, otp);
        return otp;
    }

    /** Starts a new session for the user (sign-in): a new bearer and refresh token; the old session's stop working. */
    static synchronized void issueTokens(User u) {
        forgetTokens(u);
        u.refresh = token(40);
        BY_REFRESH.put(u.refresh, u);
        refreshBearer(u);
    }

    /**
     * A new bearer for the session (token refresh). The refresh token stays, and so do the bearers that other
     * refreshes of the session issued, so several calls that expired at once can each refresh and repeat.
     */
    static synchronized void refreshBearer(User u) {
        u.bearer = token(32);
        u.liveBearers.add(u.bearer);
        BY_BEARER.put(u.bearer, u);
    }

    /** Ends the session: its tokens are forgotten, so later calls answer 401. */
    static synchronized void endSession(User u) {
        forgetTokens(u);
        u.bearer = "";
        u.refresh = "";
        u.accessToken = "";
    }

    private static void forgetTokens(User u) {
        BY_BEARER.values().removeIf(x -> x == u);
        BY_REFRESH.remove(u.refresh);
        u.liveBearers.clear();
    }

    static String whatsapp(JsonObject job) {
        return WHATSAPP.getOrDefault(J.s(job, "jobId"), J.s(job, "whatsapp"));
    }

    /** The maintenance fields of the OTP-status and tab-count replies. */
    static Object[] maintenanceFields() {
        boolean on = maintenance != null;
        return new Object[]{"UnderMainatance", on ? "Y" : "N", "MaintanceTitle", on ? "Under maintenance" : "",
                "MaintanceDesc", on ? maintenance : "", "MaintanceImage", "", "MaintanceButtonText", on ? "OK" : ""};
    }

    static synchronized String store(String name, byte[] bytes) {
        String id = token(12);
        FILES.put(id, new Upload(name, bytes));
        return Backend.base() + "files/" + id + "/" + name.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    static synchronized void log(String path, JsonObject request) {
        REQUESTS.computeIfAbsent(path, p -> new ArrayList<>()).add(request);
    }
}
