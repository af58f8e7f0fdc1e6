package com.miderex.hire.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Stands in for the app's backend: short helpers to build and read the JSON of requests and replies. */
final class J {
    private static final Gson GSON = new Gson();

    private J() {
    }

    /** An object from key, value pairs; values may be strings, numbers, booleans, JSON or lists. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }

    /** A reply object that starts with success "Y". */
    static JsonObject ok(Object... kv) {
        JsonObject o = o("success", "Y");
        for (java.util.Map.Entry<String, JsonElement> e : o(kv).entrySet()) o.add(e.getKey(), e.getValue());
        return o;
    }

    static JsonArray a(Object... items) {
        JsonArray a = new JsonArray();
        for (Object item : items) a.add(tree(item));
        return a;
    }

    static JsonElement tree(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return GSON.toJsonTree(v);
    }

    static JsonElement parse(String text) {
        return JsonParser.parseString(text);
    }

    /** Like JSONObject.optString: "" when absent or null, the JSON text for an object or array. */
    static String s(JsonObject o, String key) {
        if (o == null) return "";
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String key, int fallback) {
        try {
            String v = s(o, key).trim();
            return v.isEmpty() ? fallback : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A field that the app sends either as a JSON array or as the text of one. */
    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return new JsonArray();
        if (e.isJsonArray()) return e.getAsJsonArray();
        if (e.isJsonObject()) return a(e);
        String t = e.getAsString().trim();
        if (t.startsWith("[")) return JsonParser.parseString(t).getAsJsonArray();
        JsonArray out = new JsonArray();
        for (String part : t.split(",")) if (!part.trim().isEmpty()) out.add(part.trim());
        return out;
    }

    /** A field that the app sends either as a JSON object or as the text of one. */
    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return new JsonObject();
        if (e.isJsonObject()) return e.getAsJsonObject();
        if (e.isJsonArray()) return e.getAsJsonArray().size() > 0 && e.getAsJsonArray().get(0).isJsonObject()
                ? e.getAsJsonArray().get(0).getAsJsonObject() : new JsonObject();
        String t = e.getAsString().trim();
        return t.startsWith("{") ? JsonParser.parseString(t).getAsJsonObject() : new JsonObject();
    }

    static JsonArray array(java.util.Collection<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        return out;
    }

    static List<JsonObject> filter(JsonArray a, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : objects(a)) if (keep.test(o)) out.add(o);
        return out;
    }

    /** The first object of a whose key has the given value (compared as text), or null. */
    static JsonObject find(JsonArray a, String key, String value) {
        for (JsonObject o : objects(a)) if (s(o, key).equals(value)) return o;
        return null;
    }

    /** One page (from 1) of a list. */
    static <T> List<T> page(List<T> list, int page, int limit) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * limit);
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + limit)));
    }

    /** Copies of the listed keys of o; a key written "out=in" is copied under another name. */
    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            int eq = k.indexOf('=');
            String to = eq < 0 ? k : k.substring(0, eq);
            String from = eq < 0 ? k : k.substring(eq + 1);
            JsonElement v = o.get(from);
            out.add(to, v == null ? new JsonPrimitive("") : v.deepCopy());
        }
        return out;
    }

    static boolean contains(String text, String keyword) {
        return keyword.isEmpty() || text.toLowerCase().contains(keyword.toLowerCase());
    }
}
