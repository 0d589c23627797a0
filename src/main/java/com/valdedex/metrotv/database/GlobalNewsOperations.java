/*
 * Stores news rows in global_news_table and reads them back as lists of string maps keyed by
 * column name. The constructor only builds the DatabaseWrapper; open must run before any insert,
 * query or delete, because the database field stays null until then, and close releases the helper
 * afterwards. addData writes one row per call. Each reader runs a raw query, copies columns by
 * position into a new HashMap per row, closes the cursor and returns the list. deleteTempRelated
 * removes rows that carry a marker value in CHANNEL_IMAGE.
 */
package com.valdedex.metrotv.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public class GlobalNewsOperations {
	/**
	 * Null until open is called; every method other than the constructor and close dereferences
	 * it.
	 */
	private SQLiteDatabase database;
	private DatabaseWrapper dbHelper;
	
	public GlobalNewsOperations(Context context) {
		dbHelper = new DatabaseWrapper(context);
	}
	
	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}
	
	public void close() {
		dbHelper.close();
	}
	
	public void addData(String content_id, String content_type_name, String content_title,
						  String content_subtitle, String content_summary, String content_isi,
						  String channel_id, String channel_name, String channel_image,
						  String content_image, String content_thumbnail, String content_movie,
						  String date_published, String date_created, String topic_name,
						  String category_name, String editor_name, String reporter_name,
						  String geo_lat, String geo_long, String web_url, String topic_date) {
		
		// NEWS_ID is not put here, so its value comes from the table definition, and which rows
		// the readers treat as latest rests on how the table assigns it.
		ContentValues values = new ContentValues();
		values.put("CONTENT_ID", content_id);
		values.put("CONTENT_TYPE_NAME", content_type_name);
		values.put("CONTENT_TITLE", content_title);
		values.put("CONTENT_SUBTITLE", content_subtitle);
		values.put("CONTENT_SUMMARY", content_summary);
		values.put("CONTENT_ISI", content_isi);
		values.put("CHANNEL_ID", channel_id);
		values.put("CHANNEL_NAME", channel_name);
		values.put("CHANNEL_IMAGE", channel_image);
		values.put("CONTENT_IMAGE", content_image);
		values.put("CONTENT_THUMBNAIL", content_thumbnail);
		values.put("CONTENT_MOVIE", content_movie);
		values.put("DATE_PUBLISHED", date_published);
		values.put("DATE_CREATED", date_created);
		values.put("TOPIC_NAME", topic_name);
		values.put("CATEGORY_NAME", category_name);
		values.put("EDITOR_NAME", editor_name);
		values.put("REPORTER_NAME", reporter_name);
		values.put("GEO_LAT", geo_lat);
		values.put("GEO_LONG", geo_long);
		values.put("WEB_URL", web_url);
		values.put("TOPIC_DATE", topic_date);
		
		// SQLiteDatabase.insert reports a failure by returning -1 rather than throwing, and that
		// value is discarded here.
		database.insert("global_news_table", null, values);
	}
	
	// latest 8 rows of the channel, returned oldest first
	public ArrayList<HashMap<String, String>> getAll(String channelName) {
		// Each row becomes its own HashMap; an empty result yields an empty list, never null.
		ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();
		// The inner query keeps the 8 highest NEWS_IDs for the channel, and the outer query puts
		// them in ascending order. For example, with ids 1 to 12 stored for a channel, the inner
		// query picks 12 down to 5 and the list comes back as 5 through 12. String.valueOf turns a
		// null name into the text null, which then matches only rows holding that literal.
		Cursor cursor = database.rawQuery("select * from " +
				"(select * from global_news_table" +
				" where CHANNEL_NAME =?" +
				" order by NEWS_ID desc limit 8) " +
				"order by NEWS_ID asc", new String[] { String.valueOf(channelName) });
		while (cursor.moveToNext()) {
			HashMap<String, String> map = new HashMap<String, String>();
			// Columns are read by position starting at 1, so position 0 is never copied and the
			// indices must match the table's column order; adding or reordering a column shifts
			// every key after it.
			map.put("CONTENT_ID", cursor.getString(1));
			map.put("CONTENT_TYPE_NAME", cursor.getString(2));
			map.put("CONTENT_TITLE", cursor.getString(3));
			map.put("CONTENT_SUBTITLE", cursor.getString(4));
			map.put("CONTENT_SUMMARY", cursor.getString(5));
			map.put("CONTENT_ISI", cursor.getString(6));
			map.put("CHANNEL_ID", cursor.getString(7));
			map.put("CHANNEL_NAME", cursor.getString(8));
			map.put("CHANNEL_IMAGE", cursor.getString(9));
			map.put("CONTENT_IMAGE", cursor.getString(10));
			map.put("CONTENT_THUMBNAIL", cursor.getString(11));
			map.put("CONTENT_MOVIE", cursor.getString(12));
			map.put("DATE_PUBLISHED", cursor.getString(13));
			map.put("DATE_CREATED", cursor.getString(14));
			map.put("TOPIC_NAME", cursor.getString(15));
			map.put("CATEGORY_NAME", cursor.getString(16));
			map.put("EDITOR_NAME", cursor.getString(17));
			map.put("REPORTER_NAME", cursor.getString(18));
			map.put("GEO_LAT", cursor.getString(19));
			map.put("GEO_LONG", cursor.getString(20));
			map.put("WEB_URL", cursor.getString(21));
			map.put("TOPIC_DATE", cursor.getString(22));
			
			arraylist.add(map);
		}
		cursor.close();
		return arraylist;
	}
	
	public ArrayList<HashMap<String, String>> getWidgetData() {
		ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();
		// Grouping by CHANNEL_NAME with select * gives one row per distinct channel. SQLite takes
		// the other columns from one row of each group with no ordering, so which article
		// represents a channel is not fixed, and rows with a null channel name form a single
		// group.
		Cursor cursor = database.rawQuery("select * from " +
				"global_news_table" +
				" group by CHANNEL_NAME", null);
		while (cursor.moveToNext()) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("CONTENT_ID", cursor.getString(1));
			map.put("CONTENT_TYPE_NAME", cursor.getString(2));
			map.put("CONTENT_TITLE", cursor.getString(3));
			map.put("CONTENT_SUBTITLE", cursor.getString(4));
			map.put("CONTENT_SUMMARY", cursor.getString(5));
			map.put("CONTENT_ISI", cursor.getString(6));
			map.put("CHANNEL_ID", cursor.getString(7));
			map.put("CHANNEL_NAME", cursor.getString(8));
			map.put("CHANNEL_IMAGE", cursor.getString(9));
			map.put("CONTENT_IMAGE", cursor.getString(10));
			map.put("CONTENT_THUMBNAIL", cursor.getString(11));
			map.put("CONTENT_MOVIE", cursor.getString(12));
			map.put("DATE_PUBLISHED", cursor.getString(13));
			map.put("DATE_CREATED", cursor.getString(14));
			map.put("TOPIC_NAME", cursor.getString(15));
			map.put("CATEGORY_NAME", cursor.getString(16));
			map.put("EDITOR_NAME", cursor.getString(17));
			map.put("REPORTER_NAME", cursor.getString(18));
			map.put("GEO_LAT", cursor.getString(19));
			map.put("GEO_LONG", cursor.getString(20));
			map.put("WEB_URL", cursor.getString(21));
			map.put("TOPIC_DATE", cursor.getString(22));
			arraylist.add(map);
		}
		cursor.close();
		return arraylist;
	}
	
	public ArrayList<HashMap<String, String>> getRelatedArticle(String topicName) {
		ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();
		// Rows of the topic are first collapsed to one per CONTENT_TITLE. Then the 5 with the
		// highest NEWS_ID among those are kept and returned in ascending order, so a topic with 3
		// distinct titles yields 3 maps.
		Cursor cursor = database.rawQuery("select * from " +
				"(select * from global_news_table" +
				" where TOPIC_NAME =?" +
				" group by CONTENT_TITLE" +
				" order by NEWS_ID desc limit 5) " +
				"order by NEWS_ID asc", new String[] { String.valueOf(topicName) });
		while (cursor.moveToNext()) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("CONTENT_ID", cursor.getString(1));
			map.put("CONTENT_TYPE_NAME", cursor.getString(2));
			map.put("CONTENT_TITLE", cursor.getString(3));
			map.put("CONTENT_SUBTITLE", cursor.getString(4));
			map.put("CONTENT_SUMMARY", cursor.getString(5));
			map.put("CONTENT_ISI", cursor.getString(6));
			map.put("CHANNEL_ID", cursor.getString(7));
			map.put("CHANNEL_NAME", cursor.getString(8));
			map.put("CHANNEL_IMAGE", cursor.getString(9));
			map.put("CONTENT_IMAGE", cursor.getString(10));
			map.put("CONTENT_THUMBNAIL", cursor.getString(11));
			map.put("CONTENT_MOVIE", cursor.getString(12));
			map.put("DATE_PUBLISHED", cursor.getString(13));
			map.put("DATE_CREATED", cursor.getString(14));
			map.put("TOPIC_NAME", cursor.getString(15));
			map.put("CATEGORY_NAME", cursor.getString(16));
			map.put("EDITOR_NAME", cursor.getString(17));
			map.put("REPORTER_NAME", cursor.getString(18));
			map.put("GEO_LAT", cursor.getString(19));
			map.put("GEO_LONG", cursor.getString(20));
			map.put("WEB_URL", cursor.getString(21));
			map.put("TOPIC_DATE", cursor.getString(22));
			
			arraylist.add(map);
		}
		cursor.close();
		return arraylist;
	}
	
	// temporary related rows are marked by a fixed CHANNEL_IMAGE value
	public void deleteTempRelated() {
		// A row matches only when CHANNEL_IMAGE equals that literal exactly, so any addData call
		// that passes the same text as channel_image makes its row removable here, whatever its
		// channel.
		database.delete("global_news_table",
				"CHANNEL_IMAGE = 'tempmarker'",
				null);
	}
}
