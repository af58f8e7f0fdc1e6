package com.miderex.hire.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the app's backend: its catalogue, read from the small JSON files in the folder that the
 * setting heptagon.standin.data names (default stubs/backend/data, from the working directory).
 */
final class Data {
    private static final Map<String, JsonElement> CACHE = new HashMap<>();

    private Data() {
    }

    static synchronized JsonElement file(String name) {
        return CACHE.computeIfAbsent(name, n -> {
            Path p = Path.of(Wire.setting("heptagon.standin.data", "stubs/backend/data"), n + ".json");
            try {
                return J.parse(Files.readString(p, StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in data missing: " + p.toAbsolutePath(), e);
            }
        });
    }

    /** A list file (a JSON array), or the list under key of an object file when the name is "file.key". */
    static JsonArray list(String name) {
        int dot = name.indexOf('.');
        if (dot < 0) return file(name).getAsJsonArray();
        return file(name.substring(0, dot)).getAsJsonObject().getAsJsonArray(name.substring(dot + 1));
    }

    static JsonObject object(String name) {
        return file(name).getAsJsonObject();
    }

    static synchronized void reload() {
        CACHE.clear();
    }
}
