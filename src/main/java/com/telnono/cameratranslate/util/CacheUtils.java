package com.telnono.cameratranslate.util;

import android.content.Context;

import java.io.File;

/**
 * The app's cache folder.
 */
public class CacheUtils {
    private final File cacheDir;

    private CacheUtils(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static CacheUtils get(Context context) {
        return new CacheUtils(context.getCacheDir());
    }

    /** Deletes everything in the cache folder; the folder itself stays. */
    public void clear() {
        delete(cacheDir.listFiles());
    }

    private static void delete(File[] files) {
        if (files == null) {
            return;
        }
        for (File file : files) {
            delete(file.listFiles());
            file.delete();
        }
    }
}
