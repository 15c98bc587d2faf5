/*
 * Backs a content provider with an in-memory SQLite table of _id, file path and date added.
 * Inserts return the uri with the new row id appended, and queries run straight against the table.
 * Delete and update change nothing and return 0.
 */
package com.telnono.cameratranslate;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

/** The device's media store for tests: an in-memory table of images that answers queries as SQL. */
public class FakeMediaStore extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // Passing null creates an in-memory database, so each provider instance starts with an
        // empty table.
        db = SQLiteDatabase.create(null);
        db.execSQL("create table images (_id integer primary key, " + MediaStore.Images.Media.DATA + " text, "
                + MediaStore.Images.Media.DATE_ADDED + " integer)");
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // db.insert returns -1 when the insert fails, and that value would then be appended to the
        // returned uri.
        return Uri.withAppendedPath(uri, String.valueOf(db.insert("images", null, values)));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db.query("images", projection, selection, args, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
