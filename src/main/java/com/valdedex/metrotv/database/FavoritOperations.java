/*
 * Stores and reads the user's saved items in favorit_table, using a writable SQLiteDatabase from
 * its own DatabaseWrapper. Callers must call open() before any other method, since each one uses
 * the database field that open() assigns, and call close() when done. addData writes one row per
 * call and does not check for duplicates. checkByContentID tells whether an item is already saved,
 * getAll returns one map per CONTENT_ID, and the two delete methods remove rows by id or clear the
 * table.
 */
package com.valdedex.metrotv.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public class FavoritOperations {

	// Database fields
	private SQLiteDatabase database;
	/**
	 * Each instance builds its own helper, so close() here does not close a helper held by
	 * FontOperations.
	 */
	private DatabaseWrapper dbHelper;

	public FavoritOperations(Context context) {
		dbHelper = new DatabaseWrapper(context);
	}

	public void open() throws SQLException {
		// On first use, getWritableDatabase creates the file and runs DatabaseWrapper.onCreate. It
		// throws if the file cannot be opened.
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * Each parameter is stored under the DatabaseWrapper column of the same name, and a null
	 * argument is stored as SQL NULL. NEWS_ID is left out, so autoincrement assigns it.
	 */
	public void addData(String CONTENT_ID, String CONTENT_TYPE_NAME,
			String CONTENT_TITLE, String CONTENT_SUBTITLE,
			String CONTENT_SUMMARY, String CONTENT_ISI, String CHANNEL_NAME,
			String CHANNEL_IMAGE, String CONTENT_IMAGE,
			String CONTENT_THUMBNAIL, String CONTENT_MOVIE,
			String DATE_PUBLISHED, String DATE_CREATED, String TOPIC_NAME,
			String CATEGORY_NAME, String EDITOR_NAME, String REPORTER_NAME,
			String GEO_LAT, String GEO_LONG, String WEB_URL, String TOPIC_DATE) {

		ContentValues addObjectValue = new ContentValues();

		addObjectValue.put(DatabaseWrapper.CONTENT_ID, CONTENT_ID);
		addObjectValue.put(DatabaseWrapper.CONTENT_TYPE_NAME,
				CONTENT_TYPE_NAME);
		addObjectValue.put(DatabaseWrapper.CONTENT_TITLE, CONTENT_TITLE);
		addObjectValue.put(DatabaseWrapper.CONTENT_SUBTITLE, CONTENT_SUBTITLE);
		addObjectValue.put(DatabaseWrapper.CONTENT_SUMMARY, CONTENT_SUMMARY);
		addObjectValue.put(DatabaseWrapper.CONTENT_ISI, CONTENT_ISI);
		addObjectValue.put(DatabaseWrapper.CHANNEL_NAME, CHANNEL_NAME);
		addObjectValue.put(DatabaseWrapper.CHANNEL_IMAGE, CHANNEL_IMAGE);
		addObjectValue.put(DatabaseWrapper.CONTENT_IMAGE, CONTENT_IMAGE);
		addObjectValue.put(DatabaseWrapper.CONTENT_THUMBNAIL, CONTENT_THUMBNAIL);
		addObjectValue.put(DatabaseWrapper.CONTENT_MOVIE, CONTENT_MOVIE);
		addObjectValue.put(DatabaseWrapper.DATE_PUBLISHED, DATE_PUBLISHED);
		addObjectValue.put(DatabaseWrapper.DATE_CREATED, DATE_CREATED);
		addObjectValue.put(DatabaseWrapper.TOPIC_NAME, TOPIC_NAME);
		addObjectValue.put(DatabaseWrapper.CATEGORY_NAME, CATEGORY_NAME);
		addObjectValue.put(DatabaseWrapper.EDITOR_NAME, EDITOR_NAME);
		addObjectValue.put(DatabaseWrapper.REPORTER_NAME, REPORTER_NAME);
		addObjectValue.put(DatabaseWrapper.GEO_LAT, GEO_LAT);
		addObjectValue.put(DatabaseWrapper.GEO_LONG, GEO_LONG);
		addObjectValue.put(DatabaseWrapper.WEB_URL, WEB_URL);
		addObjectValue.put(DatabaseWrapper.TOPIC_DATE, TOPIC_DATE);

		// insert returns the new row id, or -1 on failure, and that value is not used here.
		database.insert(DatabaseWrapper.favorit_table, null, addObjectValue);
	}

	public ArrayList<HashMap<String, String>> getAll() {

		HashMap<String, String> resultMap;

		// GROUP BY collapses rows saved more than once into one per CONTENT_ID, and NEWS_ID DESC
		// puts later-saved items first. For example, saving A (NEWS_ID 1), then B (2), then A
		// again (3) yields two maps, one for A and one for B.
		String queryRawGetAll = "select * from "
				+ DatabaseWrapper.favorit_table
				+ " group by CONTENT_ID order by NEWS_ID DESC";

		ArrayList<HashMap<String, String>> favoritMap = new ArrayList<HashMap<String, String>>();

		Cursor cursor = database.rawQuery(queryRawGetAll, null);

		while (cursor.moveToNext()) {

			resultMap = new HashMap<String, String>();

			// These indices follow favorit_table's column order, skipping NEWS_ID at index 0. They
			// must change together with create_table_favorit.
			resultMap.put(DatabaseWrapper.CONTENT_ID, cursor.getString(1));
			resultMap.put(DatabaseWrapper.CONTENT_TYPE_NAME,
					cursor.getString(2));
			resultMap.put(DatabaseWrapper.CONTENT_TITLE, cursor.getString(3));
			resultMap.put(DatabaseWrapper.CONTENT_SUBTITLE, cursor.getString(4));
			resultMap.put(DatabaseWrapper.CONTENT_SUMMARY, cursor.getString(5));
			resultMap.put(DatabaseWrapper.CONTENT_ISI, cursor.getString(6));
			resultMap.put(DatabaseWrapper.CHANNEL_NAME, cursor.getString(7));
			resultMap.put(DatabaseWrapper.CHANNEL_IMAGE, cursor.getString(8));
			resultMap.put(DatabaseWrapper.CONTENT_IMAGE, cursor.getString(9));
			resultMap.put(DatabaseWrapper.CONTENT_THUMBNAIL,
					cursor.getString(10));
			resultMap.put(DatabaseWrapper.CONTENT_MOVIE, cursor.getString(11));
			resultMap.put(DatabaseWrapper.DATE_PUBLISHED, cursor.getString(12));
			resultMap.put(DatabaseWrapper.DATE_CREATED, cursor.getString(13));
			resultMap.put(DatabaseWrapper.TOPIC_NAME, cursor.getString(14));
			resultMap.put(DatabaseWrapper.CATEGORY_NAME, cursor.getString(15));
			resultMap.put(DatabaseWrapper.EDITOR_NAME, cursor.getString(16));
			resultMap.put(DatabaseWrapper.REPORTER_NAME, cursor.getString(17));
			resultMap.put(DatabaseWrapper.GEO_LAT, cursor.getString(18));
			resultMap.put(DatabaseWrapper.GEO_LONG, cursor.getString(19));
			resultMap.put(DatabaseWrapper.WEB_URL, cursor.getString(20));
			resultMap.put(DatabaseWrapper.TOPIC_DATE, cursor.getString(21));

			favoritMap.add(resultMap);

		}
		cursor.close();

		// If the table is empty, this returns an empty list, not null.
		return favoritMap;
	}

	public void deleteAll() {

		// A null where clause deletes every row in favorit_table.
		database.delete(DatabaseWrapper.favorit_table, null, null);

	}

	public void deleteByContentID(String CONTENT_ID) {

		// This removes every row with this CONTENT_ID, including duplicates left by repeated
		// addData calls.
		database.delete(DatabaseWrapper.favorit_table, DatabaseWrapper.CONTENT_ID
				+ " = ?", new String[] { CONTENT_ID });

	}

	public boolean checkByContentID(String CONTENT_ID) {

		String querySelect = DatabaseWrapper.CONTENT_ID + "= ?";

		String[] selection = { CONTENT_ID };

		// The null column array selects all columns, but only the row count is used.
		Cursor cursor = database.query(DatabaseWrapper.favorit_table, null, querySelect,
				selection, null, null, null, null);

		// A null cursor is reported as not saved.
		if (cursor == null) {
			return false;
		}

		int count = cursor.getCount();
		cursor.close();

		return count > 0;
	}

}
