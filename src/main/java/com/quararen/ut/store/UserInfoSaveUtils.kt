/*
 * Two holders of a Context, both null until init; CacheManager has one eager instance, reached
 * through getInstance.
 */
package com.quararen.ut.store

import android.content.Context

object UserInfoSaveUtils {
    var context: Context? = null

    fun init(context: Context) {
        this.context = context
    }
}

class CacheManager private constructor() {
    companion object {
        private val instance = CacheManager()

        fun getInstance() = instance
    }

    var context: Context? = null

    fun init(context: Context) {
        this.context = context
    }
}
