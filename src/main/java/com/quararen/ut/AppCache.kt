/*
 * Keeps one Context for the process; getContext before init throws, since the field is lateinit.
 */
package com.quararen.ut

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("StaticFieldLeak")
object AppCache {
    private lateinit var context: Context

    fun init(context: Context) {
        this.context = context
    }

    fun getContext() = context
}
