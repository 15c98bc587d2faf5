package com.telnono.cameratranslate.translate;

/**
 * Receives the body of the picture translation service's answer, or the failure of the call.
 */
public class HttpStringCallback {
    protected void onSuccess(String response) {
    }

    protected void onFailure(Throwable e) {
    }
}
