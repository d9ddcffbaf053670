/*
 * A settable holder for the current process's info, null until set.
 */
package com.quararen.ut.manager

import android.app.ActivityManager

object TaManager {
    var processInfo: ActivityManager.RunningAppProcessInfo? = null
}
