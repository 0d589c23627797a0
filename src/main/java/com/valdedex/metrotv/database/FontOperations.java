/*
 * Reads and writes the text size stored in the font_table row with FONT_ID 1, through its own
 * DatabaseWrapper. open() must be called before getTextSize or updateFont, since both use the
 * database field it assigns.
 */
package com.valdedex.metrotv.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class FontOperations {

	// Database fields
	private SQLiteDatabase database;
	private DatabaseWrapper dbHelper;

	public FontOperations(Context context) {
		dbHelper = new DatabaseWrapper(context);
	}

	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	public float getTextSize() {

		// This stays 0 when no row with FONT_ID 1 exists, for example if the seed insert in
		// onCreate failed.
		float sets = 0;

		String queryRawGetAll = "select * from " + DatabaseWrapper.font_table
				+ " where " + DatabaseWrapper.FONT_ID + " = 1";

		Cursor cursor = database.rawQuery(queryRawGetAll, null);

		while (cursor.moveToNext()) {
			// Column 1 is FONT_SIZE, so after the seed insert this yields 17.
			sets = cursor.getInt(1);
		}
		cursor.close();

		return sets;
	}
	
	
	public void updateFont(float TEXT_SIZE){
		
		ContentValues changes = new ContentValues();
		changes.put(DatabaseWrapper.FONT_SIZE, TEXT_SIZE);
		// If row 1 is missing, no row matches and nothing is written.
		database.update(DatabaseWrapper.font_table, changes, DatabaseWrapper.FONT_ID + " = 1",
				null); 
		
	}
	
}
