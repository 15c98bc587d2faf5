/*
 * Replacement for Baidu's OCR SDK, which no registry serves. recognizeGeneralBasic hands the
 * picture to Debian's tesseract (the command named by the system property "ocr.tesseract",
 * "tesseract" by default) off the main thread and answers on the main thread with one WordSimple
 * a non-empty line. The system property "ocr.daily.limit", unset by default, caps the
 * recognitions a day; past it the answer is error 17, as the real service gives. See README.
 */
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.WordSimple;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class OCR {
    public static final int ERROR_DAILY_LIMIT = 17;
    public static final int ERROR_IMAGE_EMPTY = 216200;
    public static final int ERROR_IMAGE_FORMAT = 216201;
    public static final int ERROR_INTERNAL = 282000;

    private static OCR instance;
    private LocalDate day;
    private int usedToday;

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public void recognizeGeneralBasic(GeneralBasicParams params, OnResultListener<GeneralResult> listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                GeneralResult result = recognize(params.getImageFile());
                main.post(() -> listener.onResult(result));
            } catch (OCRError error) {
                main.post(() -> listener.onError(error));
            }
        }).start();
    }

    private GeneralResult recognize(File image) throws OCRError {
        countRequest();
        if (image == null || !image.isFile() || image.length() == 0) {
            throw new OCRError(ERROR_IMAGE_EMPTY, "image is empty");
        }
        String output;
        int exit;
        try {
            Process process = new ProcessBuilder(System.getProperty("ocr.tesseract", "tesseract"),
                    image.getAbsolutePath(), "stdout").redirectErrorStream(false).start();
            output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            String errors = new String(process.getErrorStream().readAllBytes(), StandardCharsets.UTF_8);
            exit = process.waitFor();
            if (exit != 0) {
                throw new OCRError(ERROR_IMAGE_FORMAT, "image format error: " + errors.trim());
            }
        } catch (java.io.IOException | InterruptedException e) {
            throw new OCRError(ERROR_INTERNAL, "internal error: " + e.getMessage());
        }
        List<WordSimple> words = new ArrayList<>();
        for (String line : output.split("\\R")) {
            if (!line.trim().isEmpty()) {
                words.add(new WordSimple(line.trim()));
            }
        }
        return new GeneralResult(words);
    }

    private synchronized void countRequest() throws OCRError {
        String limit = System.getProperty("ocr.daily.limit");
        if (limit == null) {
            return;
        }
        LocalDate today = LocalDate.now();
        if (!today.equals(day)) {
            day = today;
            usedToday = 0;
        }
        if (usedToday >= Integer.parseInt(limit)) {
            throw new OCRError(ERROR_DAILY_LIMIT, "Open api daily request limit reached");
        }
        usedToday++;
    }
}
