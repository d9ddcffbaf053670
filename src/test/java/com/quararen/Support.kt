/*
 * Shared test helpers: the application, a local API server started once, main-looper pumping,
 * polling waits, activity launch, and route and request capture; network replies arrive on other
 * threads while the main looper stays paused, so waits alternate pumping with sleeping.
 */
package com.quararen

import android.net.Uri
import android.os.Looper

import com.quararen.audioliving.MainActivity
import com.quararen.base.init.AppInitializer
import com.quararen.server.ApiServer
import com.quararen.ut.manager.NetManager
import com.tiantian.yuyin.R
import com.sun.net.httpserver.HttpServer

import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

import java.io.File
import java.time.Duration

val app get() = RuntimeEnvironment.getApplication()

/**
 * Started on the first serve call and then reused; later calls only rewrite the data file.
 */
private var server: HttpServer? = null

/** Has the stand-in API server, at the API host setting, answer from this data. */
fun serve(data: String) {
    val file = File("target/api-data.json").apply { writeText(data) }
    // The port comes from the api_host setting, so the app's own requests reach this server.
    if (server == null) server = ApiServer.start(file, Uri.parse(app.getString(R.string.api_host)).port)
}

/** Runs the main looper's work due within these seconds. */
fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

/**
 * Polls up to 500 times, about 10 ms apart, roughly five seconds, running due main-looper work
 * before each check, and returns the first non-null value.
 */
fun <T> waitFor(value: () -> T?): T {
    repeat(500) {
        idle()
        value()?.let { return it }
        Thread.sleep(10)
    }
    throw AssertionError("timed out")
}

/**
 * About 200 ms of pumping and sleeping, so late replies land before a test asserts that nothing
 * more happened.
 */
fun settle() = repeat(20) {
    idle()
    Thread.sleep(10)
}

/**
 * setup drives the activity through create, start, resume and visible.
 */
fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

/** A debug build's ARouter toasts a route that nothing serves: the last one navigated. */
fun lastRoute(): String? = ShadowToast.getTextOfLatestToast()?.substringAfter("Path = [")?.substringBefore("]")

/** From now on, the path of each request the app has had answered. */
fun recordRequests(): List<String> {
    // A synchronized Vector, as OkHttp runs interceptors on its own threads while the test reads
    // the list.
    val paths = java.util.Vector<String>()
    // Adds to a copy of the client, then rebuilds Retrofit so services made after this use it.
    NetManager.client = NetManager.client.newBuilder().addInterceptor {
        // The path is added only after proceed returns, so a failed connection is not recorded,
        // while an HTTP error reply is.
        it.proceed(it.request()).also { _ -> paths.add(it.request().url().encodedPath()) }
    }.build()
    AppInitializer.init()
    return paths
}
