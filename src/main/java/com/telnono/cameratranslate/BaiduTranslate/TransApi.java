/*
 * Sends one text translation to Baidu and returns the service's JSON answer. The request is a form
 * POST to host() plus TRANS_PATH. It is signed with the MD5 of appid, the raw query, a random salt
 * and the key, joined in that order. Network and parse failures are turned into an error object
 * instead of being thrown, so the declared UnsupportedEncodingException can come only from the
 * encoding steps before the try. PicTranslate reuses host() and md5, so one system property points
 * both kinds of request at the same service.
 */
package com.telnono.cameratranslate.BaiduTranslate;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

/**
 * Baidu's general text translation over HTTP. The service's address is the system property
 * "baidu.translate.host" (the real service by default); a failed call answers the service's
 * timeout error 52001 with the failure's message, so callers always get a JSONObject.
 */
public class TransApi {
    /**
     * Appended to host() for every text request.
     */
    private static final String TRANS_PATH = "/api/trans/vip/translate";

    private final String appid;
    private final String securityKey;

    public TransApi(String appid, String securityKey) {
        this.appid = appid;
        this.securityKey = securityKey;
    }

    public static String host() {
        return System.getProperty("baidu.translate.host", "https://fanyi-api.baidu.com");
    }

    public JSONObject getTransResult(String query, String from, String to) throws UnsupportedEncodingException {
        // Non-negative random int below Integer.MAX_VALUE, as decimal text. It goes into both the
        // sign and the form, so the service can recompute the sign.
        String salt = String.valueOf(new Random().nextInt(Integer.MAX_VALUE));
        // The sign uses the query before URL encoding. Example: appid "a", query "hi", salt "7",
        // key "k" give the MD5 of "ahi7k".
        String sign = md5((appid + query + salt + securityKey).getBytes("UTF-8"));
        // Only q is URL-encoded; from, to and appid are inserted as given, so they must not hold
        // characters such as & or =.
        String params = "q=" + URLEncoder.encode(query, "UTF-8") + "&from=" + from + "&to=" + to
                + "&appid=" + appid + "&salt=" + salt + "&sign=" + sign + "&tts=1";
        try {
            // Opens a new connection on each call, with 10 s connect and read timeouts.
            HttpURLConnection connection = (HttpURLConnection) new URL(host() + TRANS_PATH).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The body is written and its stream closed before the answer is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(params.getBytes(StandardCharsets.UTF_8));
            }
            // HttpURLConnection throws IOException here for error statuses, so such answers also
            // end in the error object below. disconnect runs whether or not parsing succeeds.
            try (InputStream in = connection.getInputStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } finally {
                connection.disconnect();
            }
        } catch (IOException | JSONException e) {
            // Fallback answer: error_code "52001" as a string and the exception's message;
            // String.valueOf turns a null message into "null".
            JSONObject error = new JSONObject();
            try {
                error.put("error_code", "52001");
                error.put("error_msg", String.valueOf(e.getMessage()));
            } catch (JSONException ignored) {
            }
            return error;
        }
    }

    /** MD5 of the bytes in lower-case hex, as the service's signs are made. */
    public static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                // With a byte argument, %02x prints the unsigned value, so -1 becomes "ff" and 10
                // becomes "0a".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so the checked exception is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
