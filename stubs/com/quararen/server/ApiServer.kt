// Stand-in for the app's API server (its backend can't be had): an HTTP server on the loopback that
// answers the endpoints of ICutService and IAppService from a JSON data file ({"roomCut": true,
// "rooms": [...]}), read again on each request.
package com.quararen.server

import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import kotlin.random.Random

object ApiServer {
    private const val PAGE_SIZE = 20

    /** The last code sent. */
    var code: String? = null
        private set

    fun start(data: File, port: Int): HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        createContext("/") { exchange ->
            val param = exchange.requestURI.query?.substringAfter("=")
            val ok = mapOf("code" to 0, "message" to "ok")
            val (status, answer) = when (exchange.requestURI.path) {
                "/room/roomTypeCut" -> 200 to Gson().fromJson(data.readText(), Map::class.java)["roomCut"]
                "/room/personRoomList" -> {
                    val rooms = Gson().fromJson(data.readText(), Map::class.java)["rooms"] as List<*>
                    200 to mapOf("list" to rooms.drop((param!!.toInt() - 1) * PAGE_SIZE).take(PAGE_SIZE))
                }
                "/user/sendCode" -> {
                    // stands for the text message that carries the code
                    code = "%06d".format(Random.nextInt(1000000)).also { println("ApiServer: code $it") }
                    200 to ok
                }
                "/user/verifyCode" -> if (param == code) 200 to ok else 400 to mapOf("code" to 1, "message" to "wrong code")
                else -> 404 to null
            }
            val bytes = Gson().toJson(answer).toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }
}
