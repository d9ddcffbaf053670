/*
 * Holds the shared OkHttp client: init makes a default one, and reading it before then throws.
 */
package com.quararen.ut.manager

import android.content.Context

import okhttp3.OkHttpClient

/** The app's shared HTTP client. */
object NetManager {
    lateinit var client: OkHttpClient

    fun init(context: Context) {
        client = OkHttpClient()
    }
}
