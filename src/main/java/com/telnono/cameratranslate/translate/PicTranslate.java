/*
 * trans reads the whole picture file and builds ordered form fields with a random salt and a sign.
 * It posts them plus the file as multipart data to host() plus PIC_PATH and passes the answer body
 * to onSuccess. Any IOException on the way goes to onFailure instead: an unreadable file, a
 * network error, or an HTTP error status. Each call that does not throw ends in exactly one
 * callback. Everything runs and blocks on the calling thread, and Android forbids network calls on
 * the main thread. setConfig must come first, because config is read without a null check.
 */
package com.telnono.cameratranslate.translate;

import com.telnono.cameratranslate.BaiduTranslate.TransApi;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/**
 * Baidu's picture translation: posts the configured picture as multipart form data to the same
 * service address as TransApi and hands the answer's body, or the I/O failure (a missing picture
 * among them), to the callback on the calling thread.
 */
public class PicTranslate {
    /**
     * Appended to host(), so the system property read by TransApi.host() redirects picture
     * requests too.
     */
    private static final String PIC_PATH = "/api/trans/sdk/picture";
    /**
     * CUID and MAC are sent as fields and are also part of the sign.
     */
    private static final String CUID = "APICUID";
    private static final String MAC = "mac";
    private static final String VERSION = "3";

    private Config config;

    public void setConfig(Config config) {
        this.config = config;
    }

    public void trans(HttpStringCallback callback) {
        String body;
        // Checked before any file access, so a null path never reaches File.
        if (config.picPath == null) {
            callback.onFailure(new FileNotFoundException("no picture"));
            return;
        }
        try {
            // The whole file is held in memory; the same bytes are hashed for the sign and sent as
            // the image part.
            byte[] image = Files.readAllBytes(new File(config.picPath).toPath());
            String salt = String.valueOf(new Random().nextInt(Integer.MAX_VALUE));
            // LinkedHashMap keeps insertion order, so the form parts go out in this order.
            Map<String, String> fields = new LinkedHashMap<>();
            fields.put("from", config.from);
            fields.put("to", config.to);
            fields.put("appid", config.appId);
            fields.put("salt", salt);
            fields.put("cuid", CUID);
            fields.put("mac", MAC);
            fields.put("version", VERSION);
            // The int switches are sent as decimal text; 1 becomes "1".
            fields.put("paste", String.valueOf(config.paste));
            fields.put("erase", String.valueOf(config.erase));
            // Sign = md5(appId + hex md5 of the image + salt + CUID + MAC + secretKey). Example:
            // appId "a", image hash "h", salt "5", key "k" give the MD5 of "ah5APICUIDmack".
            fields.put("sign", TransApi.md5((config.appId + TransApi.md5(image) + salt + CUID + MAC
                    + config.secretKey).getBytes(StandardCharsets.UTF_8)));
            body = post(fields, image);
        } catch (IOException e) {
            callback.onFailure(e);
            return;
        }
        // Called outside the try, so an exception thrown by onSuccess is not reported as a
        // failure.
        callback.onSuccess(body);
    }

    private String post(Map<String, String> fields, byte[] image) throws IOException {
        // Four dashes plus a random long in hex; Long.toHexString prints negatives unsigned, so -1
        // gives "ffffffffffffffff".
        String boundary = "----" + Long.toHexString(new Random().nextLong());
        ByteArrayOutputStream form = new ByteArrayOutputStream();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            // Each field part is a delimiter line, a disposition header, a blank line, the value
            // and a CRLF.
            form.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field.getKey()
                    + "\"\r\n\r\n" + field.getValue() + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
        // The file part sends the picture's file name and a generic binary content type.
        form.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"image\"; filename=\""
                + new File(config.picPath).getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                .getBytes(StandardCharsets.UTF_8));
        form.write(image);
        // The leading CRLF ends the image data; the trailing "--" closes the form.
        form.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));

        HttpURLConnection connection = (HttpURLConnection) new URL(TransApi.host() + PIC_PATH).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setConnectTimeout(10000);
        // 30 s read timeout, longer than the 10 s used for text.
        connection.setReadTimeout(30000);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try {
            // The whole form is built in memory before sending. getInputStream throws IOException
            // for error statuses, so no body is returned for them.
            form.writeTo(connection.getOutputStream());
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            // Disconnects after the read or after a failure.
            connection.disconnect();
        }
    }
}
