// Stand-in for the view-model library (no registry serves it): its base view model, asyncErrorNull and
// LifeCircleCallBack.
package com.hipi.vm

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

open class BaseViewModel(application: Application, val bundle: Bundle?) : AndroidViewModel(application)

/** Starts the block at once in this scope; the Deferred gives null when the block throws. */
fun <T> CoroutineScope.asyncErrorNull(block: suspend CoroutineScope.() -> T): Deferred<T?> = async {
    try {
        block()
    } catch (e: Exception) {
        null
    }
}

/** Runs the block with a result unless the lifecycle is destroyed by then. */
class LifeCircleCallBack<T>(private val lifecycle: Lifecycle, private val block: (T) -> Unit) {
    fun onResult(result: T) {
        if (lifecycle.currentState != Lifecycle.State.DESTROYED) block(result)
    }
}
