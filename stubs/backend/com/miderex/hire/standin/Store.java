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

    /** Issues a new bearer and refresh token pair for the user; the old pair stops working. */
    static synchronized void issueTokens(User u) {
        BY_BEARER.remove(u.bearer);
        BY_REFRESH.remove(u.refresh);
        u.bearer = token(32);
        u.refresh = token(40);
        u.tokenExpired = false;
        BY_BEARER.put(u.bearer, u);
        BY_REFRESH.put(u.refresh, u);
    }

    /** Ends the session: the tokens are forgotten, so later calls answer 401. */
    static synchronized void endSession(User u) {
        BY_BEARER.remove(u.bearer);
        BY_REFRESH.remove(u.refresh);
        u.bearer = "";
        u.refresh = "";
        u.accessToken = "";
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
