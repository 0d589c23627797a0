/*
 * Manages temp_topic_table: deleteAll removes every row, addData inserts one article per call, and
 * getAll reads every row back as string maps keyed by column name, newest NEWS_ID first. As in the
 * other operation classes, open must be called before these methods, and close releases the
 * helper.
 */
package com.valdedex.metrotv.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public class TempTopicOperations {
	private SQLiteDatabase database;
	private DatabaseWrapper dbHelper;
	
	public TempTopicOperations(Context context) {
		dbHelper = new DatabaseWrapper(context);
	}
	
	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}
	
	public void close() {
		dbHelper.close();
	}
	
	public void deleteAll() {
		database.delete("temp_topic_table", null, null);
	}
	
	public void addData(String content_id, String content_type_name, String content_title,
						  String content_subtitle, String content_summary, String content_isi,
						  String channel_name, String channel_image, String content_image,
						  String content_thumbnail, String content_movie, String date_published,
						  String date_created, String topic_name, String category_name,
						  String editor_name, String reporter_name, String geo_lat,
						  String geo_long, String web_url) {
		
		// NEWS_ID is not put, so each row's id comes from the table definition, and getAll's
		// ordering depends on it.
		ContentValues values = new ContentValues();
		values.put("CONTENT_ID", content_id);
		values.put("CONTENT_TYPE_NAME", content_type_name);
		values.put("CONTENT_TITLE", content_title);
		values.put("CONTENT_SUBTITLE", content_subtitle);
		values.put("CONTENT_SUMMARY", content_summary);
		values.put("CONTENT_ISI", content_isi);
		values.put("CHANNEL_NAME", channel_name);
		values.put("CONTENT_IMAGE", content_image);
		values.put("CONTENT_MOVIE", content_movie);
		values.put("DATE_PUBLISHED", date_published);
		values.put("DATE_CREATED", date_created);
		values.put("CATEGORY_NAME", category_name);
		values.put("EDITOR_NAME", editor_name);
		values.put("REPORTER_NAME", reporter_name);
		values.put("GEO_LAT", geo_lat);
		values.put("GEO_LONG", geo_long);
		values.put("WEB_URL", web_url);
		
		// Nothing here checks for an existing CONTENT_ID, so adding the same article twice stores
		// two rows.
		database.insert("temp_topic_table", null, values);
	}
	
	public ArrayList<HashMap<String, String>> getAll(String date, String topicId) {
		ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();
		// The query has no WHERE clause or LIMIT, so every row in the table is returned, and an
		// empty table gives an empty list.
		Cursor cursor = database.rawQuery("select * from " + 
				"temp_topic_table order by NEWS_ID DESC", null);
		while (cursor.moveToNext()) {
			HashMap<String, String> map = new HashMap<String, String>();
			// Positions run from 1 to 20 and skip 0, and this layout differs from
			// global_news_table's. CHANNEL_NAME sits at 7 here and WEB_URL at 20, and there are no
			// CHANNEL_ID or TOPIC_DATE keys, so these maps are not interchangeable with the ones
			// GlobalNewsOperations returns.
			map.put("CONTENT_ID", cursor.getString(1));
			map.put("CONTENT_TYPE_NAME", cursor.getString(2));
			map.put("CONTENT_TITLE", cursor.getString(3));
			map.put("CONTENT_SUBTITLE", cursor.getString(4));
			map.put("CONTENT_SUMMARY", cursor.getString(5));
			map.put("CONTENT_ISI", cursor.getString(6));
			map.put("CHANNEL_NAME", cursor.getString(7));
			map.put("CHANNEL_IMAGE", cursor.getString(8));
			map.put("CONTENT_IMAGE", cursor.getString(9));
			map.put("CONTENT_THUMBNAIL", cursor.getString(10));
			map.put("CONTENT_MOVIE", cursor.getString(11));
			map.put("DATE_PUBLISHED", cursor.getString(12));
			map.put("DATE_CREATED", cursor.getString(13));
			map.put("TOPIC_NAME", cursor.getString(14));
			map.put("CATEGORY_NAME", cursor.getString(15));
			map.put("EDITOR_NAME", cursor.getString(16));
			map.put("REPORTER_NAME", cursor.getString(17));
			map.put("GEO_LAT", cursor.getString(18));
			map.put("GEO_LONG", cursor.getString(19));
			map.put("WEB_URL", cursor.getString(20));
			
			arraylist.add(map);
		}
		cursor.close();
		return arraylist;
	}
}
