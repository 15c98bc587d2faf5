/*
 * Shares an image bundled in the app's assets through the system share chooser.
 * shareImageFromAssets copies the asset into a cache directory with copyAssetToCache, turns that
 * copy into a shareable Uri with getFileUri, and starts an ACTION_SEND chooser. Copies left behind
 * after a successful share are removed later by cleanOldTempFiles, which picks them out by their
 * share_ prefix and their age.
 */
package com.telnono.cameratranslate.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageShareHelper {
    
    private static final String TAG = "ImageShareHelper";
    
    /**
     * 从Assets分享图片
     */
    public static void shareImageFromAssets(Context context, String assetPath, String shareText) {
        // Declared outside the try so the catch block can still reach the copy and delete it when
        // a later step throws.
        File tempFile = null;
        try {
            // 1. 将Assets图片复制到外部缓存目录
            tempFile = copyAssetToCache(context, assetPath);
            
            if (tempFile != null && tempFile.exists()) {
                // 2. 获取FileProvider文件的Uri
                Uri fileUri = getFileUri(context, tempFile);
                
                // 3. 配置分享Intent
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                // Lets the app picked in the chooser read the content Uri; without it the receiver
                // could not open a FileProvider Uri.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                
                // 4. 启动分享选择器
                context.startActivity(Intent.createChooser(shareIntent, shareText));
            } else {
                Log.e(TAG, "图片文件不存在");
            }
            
        } catch (Exception e) {
            Log.e(TAG, "分享图片失败: " + e.getMessage());
            e.printStackTrace();
            
            // 清理失败时的临时文件
            if (tempFile != null && tempFile.exists()) {
                // tempFile is set only after the copy returns, so this removes a finished copy
                // when getFileUri or startActivity throws; after a successful share the file stays
                // until cleanOldTempFiles removes it.
                tempFile.delete();
            }
        }
    }
    
    /**
     * 将Assets图片复制到缓存目录
     */
    private static File copyAssetToCache(Context context, String assetPath) throws IOException {
        // 获取外部缓存目录
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            // 回退到内部缓存目录
            cacheDir = context.getCacheDir();
        }
        
        // 创建临时文件（使用时间戳避免冲突）
        String fileName = new File(assetPath).getName();
        // Example: assetPath "img/demo.png" at millis 12345 gives share_12345_demo.png; the share_
        // prefix is what cleanOldTempFiles matches on.
        File outFile = new File(cacheDir, "share_" + System.currentTimeMillis() + "_" + fileName);
        
        // 复制文件
        try (InputStream inputStream = context.getAssets().open(assetPath);
             FileOutputStream outputStream = new FileOutputStream(outFile)) {
            
            byte[] buffer = new byte[4096];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            outputStream.flush();
        }
        
        return outFile;
    }
    
    /**
     * 获取文件Uri适配不同Android版本
     */
    private static Uri getFileUri(Context context, File file) {
        // The authority packageName + ".fileprovider" must match a FileProvider declared for this
        // package, and the file must lie under a path it exposes, or getUriForFile throws
        // IllegalArgumentException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Android 7.0+ 使用FileProvider
            return FileProvider.getUriForFile(
                context,
                context.getPackageName() + ".fileprovider",
                file
            );
        } else {
            // Android 6.0及以下直接使用file://
            return Uri.fromFile(file);
        }
    }
    
    /**
     * 清理旧的临时分享文件
     */
    public static void cleanOldTempFiles(Context context) {
        try {
            // Uses the same external-then-internal fallback as copyAssetToCache, so it scans the
            // same directory the copies were written to.
            File cacheDir = context.getExternalCacheDir();
            if (cacheDir == null) {
                cacheDir = context.getCacheDir();
            }
            
            File[] files = cacheDir.listFiles();
            if (files != null) {
                long currentTime = System.currentTimeMillis();
                for (File file : files) {
                    // 清理1小时前的临时文件
                    if (file.getName().startsWith("share_") && 
                        (currentTime - file.lastModified()) > 3600000) {
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "清理临时文件失败: " + e.getMessage());
        }
    }
}
