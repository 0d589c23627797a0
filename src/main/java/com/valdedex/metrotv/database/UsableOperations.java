/*
 * Records the rating flag in usable_table: addData appends a row holding the given text, and
 * getAll returns that column from every row. open must be called before either.
 */
package com.valdedex.metrotv.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class UsableOperations {
	private SQLiteDatabase database;
	private DatabaseWrapper dbHelper;
	
	public UsableOperations(Context context) {
		dbHelper = new DatabaseWrapper(context);
	}
	
	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}
	
	public void close() {
		dbHelper.close();
	}
	
	public void addData(String GIVE_RATING_YET) {
		ContentValues values = new ContentValues();
		values.put("GIVE_RATING_YET", GIVE_RATING_YET);
		// Each call adds another row rather than replacing one, so two calls leave two values for
		// getAll to return.
		database.insert("usable_table", null, values);
	}
	
	public ArrayList<String> getAll() {
		ArrayList<String> data = new ArrayList<String>();
		// Without ORDER BY the row order is whatever SQLite yields; the list holds column 1 of
		// each row.
		Cursor cursor = database.rawQuery("select * from usable_table", null);
		while (cursor.moveToNext()) {
			data.add(cursor.getString(1));
		}
		cursor.close();
		return data;
	}
}
