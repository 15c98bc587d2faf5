/*
 * Declares the SQLite schema for saved notes: one notes table whose column names are public
 * constants, so other code can query by the same names.
 */
package com.telnono.cameratranslate.note;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NoteDataBase extends SQLiteOpenHelper{
	public static final  String ID="_id";
	public static final  String TAG="tag";
	public static final  String CONTENT="content";
	public static final  String TABLE_NAME="notes";
	public static final String TIME="time";
	public static final String TITLE="title";
    public NoteDataBase(Context context){
		// The database file is named NoteDataBase at version 1, and onCreate below runs only when
		// that file does not yet exist.
		super(context,"NoteDataBase",null,1);
	}
	//建表语句
	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql="create table "+TABLE_NAME+"("+ID+" integer primary key autoincrement,"+
				CONTENT+" text not null ,"+
				  TIME+" text not null,"+
				 TITLE+" text not null,"+
                TAG   +" ingeter default 1"+
				")";
		db.execSQL(sql);
	}
	//这里保留
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
