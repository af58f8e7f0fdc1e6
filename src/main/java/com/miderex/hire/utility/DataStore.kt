/*
 * Wraps the private SharedPreferences file MY_APP_PREF, storing string and int values under keys
 * chosen by the caller.
 */
package com.miderex.hire.utility

import android.content.Context
import android.content.SharedPreferences

class DataStore(context: Context) {
    private var sharedPreferences: SharedPreferences =
        context.getSharedPreferences("MY_APP_PREF", Context.MODE_PRIVATE)
    private var editor: SharedPreferences.Editor = sharedPreferences.edit()

    fun clearData() {
        // Each write takes a fresh editor and commits synchronously, so the value is saved before
        // the method returns.
        editor = sharedPreferences.edit()
        editor.clear()
        editor.commit()
    }

    fun saveData(key: String, value: String) {
        editor = sharedPreferences.edit()
        editor.putString(key, value)
        editor.commit()
    }

    fun saveLanguage(key: String, value: Int) {
        editor = sharedPreferences.edit()
        editor.putInt(key, value)
        editor.commit()
    }

    /**
     * A missing key reads as an empty string here, as 0 in getDataInt and as "17" in getLanguage.
     */
    fun getData(key: String): String {
        return sharedPreferences.getString(key, "")!!
    }

    fun getDataInt(key: String): Int? {
        return sharedPreferences.getInt(key, 0)
    }

    fun getLanguage(key: String): String {
        return sharedPreferences.getString(key, "17")!!
    }
}
