/*
 * Wraps NoteDataBase's notes table. open() must be called before any add, update, remove or list,
 * because db is set only there. Rows are keyed by NoteDataBase.ID: addNote writes the new row id
 * back into the Note, and update and remove find the row by that id. values() maps a Note to
 * columns, storing null time and title as empty strings. close() closes the helper.
 */
package com.telnono.cameratranslate.note;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The notes table of NoteDataBase. A note without content is not stored: the column is not null.
 */
public class CHAOZHUO {
    private final NoteDataBase helper;
    private SQLiteDatabase db;

    public CHAOZHUO(Context context) {
        helper = new NoteDataBase(context);
    }

    public void open() {
        // Until this runs, db is null and every other data method throws NullPointerException.
        db = helper.getWritableDatabase();
    }

    public void close() {
        helper.close();
    }

    public void addNote(Note note) {
        // Null content is skipped silently, and the note keeps its old id.
        if (note.getContent() == null) {
            return;
        }
        // SQLiteDatabase.insert returns -1 when the row cannot be inserted, and that -1 becomes
        // the note's id.
        note.setId(db.insert(NoteDataBase.TABLE_NAME, null, values(note)));
    }

    public void updataNote(Note note) {
        // An id that matches no row changes nothing.
        db.update(NoteDataBase.TABLE_NAME, values(note), NoteDataBase.ID + "=?",
                new String[]{String.valueOf(note.getId())});
    }

    public void removeNote(Note note) {
        db.delete(NoteDataBase.TABLE_NAME, NoteDataBase.ID + "=?", new String[]{String.valueOf(note.getId())});
    }

    public List<Note> getAllNotes() {
        List<Note> notes = new ArrayList<>();
        // Sorted by ID ascending, so notes come back in insert order; try-with-resources closes
        // the cursor.
        try (Cursor cursor = db.query(NoteDataBase.TABLE_NAME, null, null, null, null, null, NoteDataBase.ID)) {
            while (cursor.moveToNext()) {
                Note note = new Note(cursor.getString(cursor.getColumnIndexOrThrow(NoteDataBase.CONTENT)),
                        cursor.getString(cursor.getColumnIndexOrThrow(NoteDataBase.TIME)),
                        cursor.getString(cursor.getColumnIndexOrThrow(NoteDataBase.TITLE)),
                        cursor.getInt(cursor.getColumnIndexOrThrow(NoteDataBase.TAG)));
                note.setId(cursor.getLong(cursor.getColumnIndexOrThrow(NoteDataBase.ID)));
                notes.add(note);
            }
        }
        return notes;
    }

    private static ContentValues values(Note note) {
        ContentValues values = new ContentValues();
        values.put(NoteDataBase.CONTENT, note.getContent());
        // Only time and title are defaulted; content goes in as it is.
        values.put(NoteDataBase.TIME, note.getTime() == null ? "" : note.getTime());
        values.put(NoteDataBase.TITLE, note.getTitle() == null ? "" : note.getTitle());
        values.put(NoteDataBase.TAG, note.getTag());
        return values;
    }
}
