/*
 * A Retrofit endpoint whose body is a bare JSON boolean.
 */
package com.quararen.base.service.room

import retrofit2.http.GET

interface ICutService {
    /** Whether the party tab comes before the room tab. */
    @GET("room/roomTypeCut")
    suspend fun getRoomTypeCut(): Boolean
}
