/*
 * Names each stored setting's key and routes reads and writes through the shared DataPreference
 * singleton. Strings and the user model go through its encrypting path.
 */
package com.lorridor.xtend.preference

import android.content.Context
import com.lorridor.xtend.model.LoginUserModel
import com.lorridor.xtend.preference.core.DataPreference

object PreferenceHelper {

    private const val FCM_TOKEN = "fcm"
    private const val IS_FIRST = "isFirst"
    private const val USER = "user"
    private const val SHOW_WELCOME = "welcome"

    fun setFcm(context: Context?, data: String?) = DataPreference.instance(context)?.setData(FCM_TOKEN, data)

    fun getFcm(context: Context?) = DataPreference.instance(context)?.getDataString(FCM_TOKEN)

    fun setFirst(context: Context?, data: Boolean) = DataPreference.instance(context)?.setData(IS_FIRST, data)

    /**
     * Reports true when the flag was never saved or when no preference store exists.
     */
    fun isFirst(context: Context?) = DataPreference.instance(context)?.getDataBoolean(IS_FIRST,true) ?: true

    /**
     * The user is stored as Gson JSON and then encrypted; getUser reverses both steps.
     */
    fun setUser(context: Context?, userModel: LoginUserModel?) = DataPreference.instance(context)?.setData(USER, userModel)

    fun getUser(context: Context?) = DataPreference.instance(context)?.getData(USER, LoginUserModel::class.java)

    fun setWelcomeShown(context: Context?) = DataPreference.instance(context)?.setData(SHOW_WELCOME,true)

    fun isWelcomeShown(context: Context?) = DataPreference.instance(context)?.getDataBoolean(SHOW_WELCOME,false) ?: true

}
