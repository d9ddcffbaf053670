/*
 * Starts ARouter for the application, with debug mode on only for debuggable builds; RouterHelper
 * navigates a postcard from a given context.
 */
package com.quararen.prouter

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter

object ProRouter {
    fun init(application: Application, processInfo: ActivityManager.RunningAppProcessInfo?) {
        // a debug build reports a route that nothing serves
        if (application.applicationInfo.flags and FLAG_DEBUGGABLE != 0) ARouter.openDebug()
        // openDebug has to run before init to take effect, hence this order.
        ARouter.init(application)
    }
}

object RouterHelper {
    fun navigate(context: Context?, postcard: Postcard): Any? = postcard.navigation(context)
}
