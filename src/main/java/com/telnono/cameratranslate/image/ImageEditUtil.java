/*
 * Queries MediaStore's external images for the DATA column only, sorted by DATE_ADDED descending,
 * and wraps each path in an ImageItem.
 */
package com.telnono.cameratranslate.image;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public class ImageEditUtil {
    /** The device's photos from MediaStore, newest first, each with its file path. */
    public static List<ImageContent.ImageItem> getAllPhotos(Context context) {
        List<ImageContent.ImageItem> photos = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor gives an empty list instead of an error.
        if (cursor == null) {
            return photos;
        }
        try {
            // Throws IllegalArgumentException if the column is missing; the finally block still
            // closes the cursor.
            int data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                // A row whose path is null is still added, with a null path.
                photos.add(new ImageContent.ImageItem(cursor.getString(data)));
            }
        } finally {
            cursor.close();
        }
        return photos;
    }
}
