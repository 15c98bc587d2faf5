package com.telnono.cameratranslate.translate;

/**
 * What one picture translation sends: the account, the languages, the picture and the erase and
 * paste switches.
 */
public class Config {
    final String appId;
    final String secretKey;
    String from;
    String to;
    String picPath;
    int erase;
    int paste;

    public Config(String appId, String secretKey) {
        this.appId = appId;
        this.secretKey = secretKey;
    }

    public void lang(String from, String to) {
        this.from = from;
        this.to = to;
    }

    public void pic(String picPath) {
        this.picPath = picPath;
    }

    public void erase(int erase) {
        this.erase = erase;
    }

    public void paste(int paste) {
        this.paste = paste;
    }
}
