/*
 * Wraps one private SharedPreferences file behind a lazily created singleton. Strings pass through
 * HashHelper.encrypt before saving and HashHelper.decrypt after loading. Objects become Gson JSON
 * first and then reuse that encrypted string path, so getData depends on getDataString. Booleans
 * are stored unencrypted.
 */
package com.lorridor.xtend.preference.core

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.GsonBuilder

class DataPreference(context: Context?) {

    /**
     * Null when the context is null, which makes every read return null or the default and every
     * write do nothing.
     */
    private var preferences: SharedPreferences? = context?.getSharedPreferences(prefName, Context.MODE_PRIVATE)

    /**
     * save String
     */
    fun setData(key: String, value: String?) {
        val encrypted = value?.let { HashHelper.encrypt(it) }
        preferences?.edit()?.putString(key, encrypted)?.apply()
    }

    /**
     * get String
     */
    fun getDataString(key: String): String? =
            preferences?.getString(key, null)?.let { HashHelper.decrypt(it) }

    /**
     * save boolean
     */
    fun setData(key: String, value: Boolean) =
        preferences?.edit()?.putBoolean(key, value)?.apply()

    /**
     * get boolean
     */
    fun getDataBoolean(key: String) =
            preferences?.getBoolean(key, false)

    /**
     * Falls back to default both when the key is missing and when preferences is null.
     */
    fun getDataBoolean(key: String, default: Boolean) =
        preferences?.getBoolean(key, default)?:default

    /**
     * save object
     */
    fun setData(key: String, value: Any?) {
        this.run {
            if (value != null) {
                val json = GsonBuilder().serializeNulls().create().toJson(value)
                val encrypt = HashHelper.encrypt(json)
                preferences?.edit()?.putString(key, encrypt)?.apply()
            } else {
                // A null string value removes the key from SharedPreferences.
                preferences?.edit()?.putString(key, null)?.apply()
            }
        }
    }

    /**
     * get object
     */
    fun <T : Any> getData(key: String, classOfT: Class<T>): T? {
        val encrypted = getDataString(key)
        return if (encrypted == null) null else GsonBuilder().serializeNulls().create().fromJson(encrypted, classOfT)
    }

    companion object {
        private var dataPreference: DataPreference? = null
        private const val prefName = "com.valdedex.metrotv"

        /**
         * Init Preference.
         */
        fun instance(context: Context?): DataPreference? {
            // Only the first call's context is used; once the instance is cached, later contexts
            // are ignored.
            if (dataPreference == null) dataPreference = DataPreference(context)
            return dataPreference
        }
    }
}
