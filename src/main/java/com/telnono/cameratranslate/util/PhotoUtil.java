/*
 * Shrinks bitmaps before they are saved and offers small helpers for photo files. bitmap2Path
 * first downscales with comp, then lowers JPEG quality with compressImage, and writes the result
 * as PNG to the given path. getSmallBitmap instead does a bounded decode straight from a file
 * using calculateInSampleSize. The other methods delete a file, ask the media scanner to index
 * one, and resolve the public Pictures/trans album directory.
 */
package com.telnono.cameratranslate.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class PhotoUtil {
    public static String bitmap2Path(Bitmap bitmap, String path) {
        try (OutputStream stream = new FileOutputStream(path)) {
            Bitmap compressImage = compressImage(comp(bitmap));
            // PNG is lossless, so the quality value 100 is ignored here; any JPEG artifacts from
            // compressImage are kept in the saved file.
            compressImage.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
        } catch (Exception e) {
            Log.e("TAG", "", e);
        }
        // The path is returned even when writing failed, because the exception is only logged.
        return path;
    }

    public static Bitmap compressImage(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

        // Lower the JPEG quality step by step until the data is at most 800 KB
        int quality;
        // Integer division means the loop stops once the data is below 801 × 1024 = 820224 bytes;
        // data from the quality-100 encode that is larger gets re-encoded at 90, then 80, and so
        // on.
        for(quality = 90; stream.toByteArray().length / 1024 > 800; quality -= 10) {
            stream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }

        return BitmapFactory.decodeStream(new ByteArrayInputStream(stream.toByteArray()), null, null);
    }

    public static Bitmap comp(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        // Only one extra pass: data over 1024 KB at quality 100 is re-encoded once at 90, whatever
        // size that gives.
        if(stream.toByteArray().length / 1024 > 1024) {
            stream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }

        ByteArrayInputStream inputStream = new ByteArrayInputStream(stream.toByteArray());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the size into options without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputStream, null, options);
        options.inJustDecodeBounds = false;
        int width = options.outWidth;
        int height = options.outHeight;
        // Example: 1920 × 1080 landscape gives 1920 / 480 = 4; 3000 × 4000 portrait gives 4000 /
        // 800 = 5; a square image matches neither branch, and the check below sets 1.
        if(width > height && width > 480.0F) {
            options.inSampleSize = (int)(options.outWidth / 480.0F);
        } else if(width < height && height > 800.0F) {
            options.inSampleSize = (int)(options.outHeight / 800.0F);
        }

        if(options.inSampleSize <= 0) {
            options.inSampleSize = 1;
        }

        return BitmapFactory.decodeStream(new ByteArrayInputStream(stream.toByteArray()), null, options);
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize;
        if(height > reqHeight || width > reqWidth) {
            // The smaller of the two rounded ratios wins: 2000 wide × 3000 high against 480 × 800
            // gives round(3000/800 = 3.75) = 4 and round(2000/480 ≈ 4.17) = 4, so 4.
            int heightRatio = Math.round((float)height / reqHeight);
            int widthRatio = Math.round((float)width / reqWidth);
            if(heightRatio < widthRatio) {
                inSampleSize = heightRatio;
            } else {
                inSampleSize = widthRatio;
            }
        } else {
            inSampleSize = 1;
        }

        return inSampleSize;
    }

    public static Bitmap getSmallBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight, which calculateInSampleSize reads;
        // the second decode returns the downsampled bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static void deleteTempFile(String path) {
        File file = new File(path);
        if(file.exists()) {
            file.delete();
        }

    }

    public static void galleryAddPic(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }

    public static String getAlbumName() {
        return "trans";
    }

    public static File getAlbumDir() {
        File albumDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getAlbumName());
        if(!albumDir.exists()) {
            albumDir.mkdirs();
        }
        return albumDir;
    }
}
