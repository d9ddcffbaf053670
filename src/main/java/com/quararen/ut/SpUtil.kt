/*
 * Wraps one private SharedPreferences file per name; reads come untyped from the store's full map,
 * and writes are applied asynchronously.
 */
package com.quararen.ut

import android.content.Context
import android.content.SharedPreferences

import lib.storage.sp.SpManager

/** A preference store of the app, named under SpManager's store name. */
class SpUtil private constructor(private val sp: SharedPreferences) {
    companion object {
        /**
         * Each call returns a new wrapper; the file name is SpManager's config name, an
         * underscore, then the given name.
         */
        fun get(name: String) = SpUtil(
            AppCache.getContext().getSharedPreferences("${SpManager.config.name}_$name", Context.MODE_PRIVATE)
        )
    }

    /** The stored value, typed by the default, or the default when none is stored. */
    @Suppress("UNCHECKED_CAST")
    fun <T> value(key: String, default: T): T = (sp.all[key] ?: default) as T

    /**
     * Int, Long and Boolean keep their type; anything else, a Float included, is stored as its
     * toString, so it reads back as a String.
     */
    fun setValue(key: String, value: Any) = sp.edit().apply {
        when (value) {
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Boolean -> putBoolean(key, value)
            else -> putString(key, value.toString())
        }
    }.apply()
}
