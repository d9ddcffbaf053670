/*
 * Sets up process-wide services when the app starts. It keeps the application as a static context,
 * records process info, and sets up caches, networking and a preference store named
 * "audio_living". Only in the main process does it also set up user info, the cache manager and
 * routing. MultiDex is installed in attachBaseContext, which runs before onCreate.
 */
package com.quararen.base

import android.app.Application
import android.content.Context

import androidx.multidex.MultiDex

import com.quararen.base.init.AppInitializer
import com.quararen.prouter.ProRouter
import com.quararen.ut.AppCache
import com.quararen.ut.ProcessUtils
import com.quararen.ut.manager.NetManager
import com.quararen.ut.manager.TaManager
import com.quararen.ut.store.CacheManager
import com.quararen.ut.store.UserInfoSaveUtils

import lib.storage.sp.SpConfig
import lib.storage.sp.SpManager

/**
 *
 * 描述：app application类
 */

abstract class BaseApplication : Application() {
    companion object {
        /**
         * Assigned in onCreate; calling getContext before that throws, because the property is
         * lateinit.
         */
        private lateinit var mContext:Context

        fun getContext():Context{
            return mContext
        }
    }

    override fun onCreate() {
        super.onCreate()
        mContext = this
        val isMainProcess = ProcessUtils.isMainProcess(this)
        // Must run before ProRouter.init, which receives this value.
        TaManager.processInfo = ProcessUtils.getProcessInfo(this)

        AppCache.init(this)
        NetManager.init(this)
        AppInitializer.init()
        SpManager.init(SpConfig.create("audio_living"))

        if (isMainProcess) {
            UserInfoSaveUtils.init(this)
            CacheManager.getInstance().init(this)
            ProRouter.init(this, TaManager.processInfo)
        }

    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(base)
    }

}
