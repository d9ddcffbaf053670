/*
 * Finds this process in the activity manager's running list by pid, and compares its name with the
 * package name to tell the main process.
 */
package com.quararen.ut

import android.app.ActivityManager
import android.content.Context
import android.os.Process

/**
 * A null process list or no pid match gives null info, and isMainProcess then gives false.
 */
object ProcessUtils {
    /** This process's info, found by pid. */
    fun getProcessInfo(context: Context): ActivityManager.RunningAppProcessInfo? =
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses
            ?.firstOrNull { it.pid == Process.myPid() }

    /** The main process is named after the app's package. */
    fun isMainProcess(context: Context) = getProcessInfo(context)?.processName == context.packageName
}
