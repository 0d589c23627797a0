/*
 * Stores one on/off flag per marker category in a private SharedPreferences file named by
 * MARKER_PREF. LagendaAdapter writes these flags, and every read of a key never written returns
 * true.
 */
package com.valdedex.lib.map;

import android.content.Context;
import android.content.SharedPreferences;

public class MarkerPreference {

	private static final String MARKER_PREF = "marker_pref";
	public static final String KEY_BERITA = "berita";
	public static final String KEY_CUACA = "cuaca";
	public static final String KEY_LALIN = "lalin";
	public static final String KEY_BENCANA = "bencana";
	public static final String KEY_UMUM = "umum";
	public static final String KEY_EMOTION = "emotion";


	public static void setValue(Context mContext, String key, boolean value) {
		SharedPreferences contentPreferences = mContext
				.getSharedPreferences(MARKER_PREF,
						mContext.MODE_PRIVATE);
		SharedPreferences.Editor contentEditor = contentPreferences.edit();
		contentEditor.putBoolean(key, value);
		// commit writes synchronously, so a read right after this call sees the new value.
		contentEditor.commit();
	}
	


	public static boolean getMarkerPref(Context mContext, String key) {
		SharedPreferences contentPreferences = mContext
				.getSharedPreferences(MARKER_PREF,
						mContext.MODE_PRIVATE);
		// Defaults to true, so a category counts as shown until it is switched off.
		return contentPreferences.getBoolean(key, true);
	}
}
