/*
 * Encrypts and decrypts Base64 text with AES/CBC, taking the key and IV from setting, and splits a
 * request body into named parts: url-encoded pairs, or multipart sections found by scanning the
 * raw bytes for the boundary, where a part with a filename keeps its bytes and one without becomes
 * UTF-8 text.
 */
package com.miderex.hire.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the app's backend: the wire format. AES/CBC/PKCS5Padding with the key and IV of the
 * settings heptagon.aes.key / heptagon.aes.iv (UTF-8 bytes), Base64 text, and the two request bodies
 * HeptagonApiService sends (url-encoded form, multipart form).
 */
final class Wire {
    private Wire() {
    }

    /** A system property, else the environment variable of the same name upper-cased with '_' for '.'. */
    static String setting(String name, String fallback) {
        String v = System.getProperty(name);
        if (v == null || v.isEmpty()) v = System.getenv(name.toUpperCase().replace('.', '_'));
        return v == null || v.isEmpty() ? fallback : v;
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode,
                new SecretKeySpec(setting("heptagon.aes.key", "").getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(setting("heptagon.aes.iv", "").getBytes(StandardCharsets.UTF_8)));
        return c;
    }

    static String encrypt(String text) throws Exception {
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** Accepts Base64 with line breaks, as android.util.Base64.DEFAULT writes it. */
    static String decrypt(String code) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getMimeDecoder().decode(code.trim())), StandardCharsets.UTF_8);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** One field of a form: its text, or for a file part its file name and bytes. */
    static final class Part {
        String text;
        String fileName;
        byte[] bytes;
    }

    /** The fields of a url-encoded or multipart body, by name. */
    static Map<String, Part> parseBody(String contentType, byte[] body) {
        Map<String, Part> parts = new LinkedHashMap<>();
        String type = contentType == null ? "" : contentType;
        if (type.startsWith("multipart/")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
            parseMultipart(("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), body, parts);
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq < 0) continue;
                Part p = new Part();
                p.text = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                parts.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), p);
            }
        }
        return parts;
    }

    private static void parseMultipart(byte[] boundary, byte[] body, Map<String, Part> parts) {
        int at = indexOf(body, boundary, 0);
        while (at >= 0) {
            int start = at + boundary.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int next = indexOf(body, boundary, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attribute(head, "name");
            if (name != null) {
                Part p = new Part();
                p.fileName = attribute(head, "filename");
                if (p.fileName != null) p.bytes = content;
                else p.text = new String(content, StandardCharsets.UTF_8);
                parts.put(name, p);
            }
            at = next;
        }
    }

    private static String attribute(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int s = i + key.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
