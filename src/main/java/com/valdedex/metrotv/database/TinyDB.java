/*
 * Wraps the app's default SharedPreferences with typed getters and setters that fall back to empty
 * defaults. Lists and maps are stored as JSON strings through Gson under a single key, so every
 * change to a list reads, changes and rewrites the whole value. Writes use apply: other readers
 * see the new value in memory at once, and the disk write happens later.
 */
package com.valdedex.metrotv.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

public class TinyDB {

	private SharedPreferences preferences;
	private Gson gson = new Gson();

	public TinyDB(Context context) {
		// The application context is used, so a short-lived activity is not kept alive by this
		// object.
		preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
	}

	public String getString(String key) {
		// Returns an empty string for a missing key.
		return preferences.getString(key, "");
	}

	public String getStringAds(String key) {
		// Same lookup as getString.
		return getString(key);
	}

	public void putString(String key, String value) {
		preferences.edit().putString(key, value).apply();
	}

	public int getInt(String key) {
		// Returns 0 for a missing key; getBoolean below returns false.
		return preferences.getInt(key, 0);
	}

	public void putInt(String key, int value) {
		preferences.edit().putInt(key, value).apply();
	}

	public boolean getBoolean(String key) {
		return preferences.getBoolean(key, false);
	}

	public void putBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).apply();
	}

	public ArrayList<String> getList(String key) {
		ArrayList<String> list = gson.fromJson(preferences.getString(key, null),
				new TypeToken<ArrayList<String>>() {}.getType());
		return list == null ? new ArrayList<String>() : list;
	}

	public void addList(String key, String value) {
		ArrayList<String> list = getList(key);
		// Duplicates are kept; the value is appended at the end.
		list.add(value);
		putString(key, gson.toJson(list));
	}

	public void removeList(String key, String value) {
		ArrayList<String> list = getList(key);
		// ArrayList.remove(Object) drops only the first equal entry.
		list.remove(value);
		putString(key, gson.toJson(list));
	}

	public void removeAllList(String key) {
		// Deletes the key, so getList afterwards returns an empty list.
		preferences.edit().remove(key).apply();
	}

	// null when nothing is stored under the key
	public ArrayList<HashMap<String, String>> getListHashmap(String key) {
		return gson.fromJson(preferences.getString(key, null),
				new TypeToken<ArrayList<HashMap<String, String>>>() {}.getType());
	}

	public void putListHashMap(String key, ArrayList<HashMap<String, String>> list) {
		putString(key, gson.toJson(list));
	}

	public void putListBeritaSekitar(String key, ArrayList<HashMap<String, String>> list) {
		// Stores exactly as putListHashMap does.
		putListHashMap(key, list);
	}

	public HashMap<String, String> getHashmap(String key) {
		HashMap<String, String> map = gson.fromJson(preferences.getString(key, null),
				new TypeToken<HashMap<String, String>>() {}.getType());
		// Returns an empty map, not null, for a missing key.
		return map == null ? new HashMap<String, String>() : map;
	}

	public void putHashMap(String key, HashMap<String, String> map) {
		putString(key, gson.toJson(map));
	}
}
