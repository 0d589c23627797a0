/*
 * Keeps photo links in photo_table: addData stores a folder part and a file part per row, getData
 * joins them back into link strings for one content id, and deleteAllData empties the table. open
 * must be called first.
 */
package com.valdedex.metrotv.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class PhotoOperations {
	private SQLiteDatabase database;
	private DatabaseWrapper dbHelper;

	public PhotoOperations(Context context) {
		dbHelper = new DatabaseWrapper(context);
	}
	
	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}
	
	public void close() {
		dbHelper.close();
	}
	
	public void addData(String content_photo_id, String photo_id,
						  String image_folder, String image_medium) {
		
		ContentValues values = new ContentValues();
		values.put("CONTENT_ID", content_photo_id);
		values.put("PHOTO_ID", photo_id);
		values.put("IMAGE_FOLDER", image_folder);
		values.put("IMAGE_MEDIUM", image_medium);
		database.insert("photo_table", null, values);
	}
	
	public ArrayList<String> getData(String content_photo_id) {
		ArrayList<String> link = new ArrayList<String>();
		// Grouping by PHOTO_ID returns one row per photo id, so repeated inserts of the same photo
		// give a single link.
		Cursor cursor = database.rawQuery("SELECT IMAGE_FOLDER, " +
				"IMAGE_MEDIUM FROM photo_table where " +
				"CONTENT_ID= ?" + " group by " +
						  "PHOTO_ID", new String[] { String.valueOf(content_photo_id) });
		while (cursor.moveToNext()) {
			// The two parts are joined with no separator, so a folder a/ and a file b.jpg give
			// a/b.jpg; a NULL part becomes the text null.
			String linkImage = cursor.getString(0) + cursor.getString(1);
			link.add(linkImage);
		}
		cursor.close();
		return link;				  
	}
	
	public void deleteAllData() {
		// Clears every row for every content id, not just one item's photos.
		database.delete("photo_table", null, null);
	}
}
