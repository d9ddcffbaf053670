/*
 * Keeps one process-wide list of change listeners, and notifyChange calls each registered one in
 * list order.
 */
package com.quararen.audioliving

object ListenerHub {
    val listeners = ArrayList<ChangeListener>()

    fun notifyChange() = listeners.forEach { it.onChange() }

    interface ChangeListener {
        fun onChange()
    }
}
