// Stand-in for the maker's DelegatesExt: a property delegate kept in the app's SharedPreferences.
package com.evvenix.corelib.core

import android.content.Context
import android.content.SharedPreferences
import com.evvenix.corelib.GameApplication
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

object DelegatesExt {
    fun valuePreference(key: String, default: String): ReadWriteProperty<Any?, String> = object : ReadWriteProperty<Any?, String> {
        val prefs: SharedPreferences get() = GameApplication.mApp.getSharedPreferences("corelib_prefs", Context.MODE_PRIVATE)

        override fun getValue(thisRef: Any?, property: KProperty<*>): String = prefs.getString(key, default) ?: default

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) = prefs.edit().putString(key, value).apply()
    }
}
