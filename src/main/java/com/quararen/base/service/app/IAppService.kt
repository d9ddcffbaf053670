/*
 * Retrofit endpoints of the app: each suspend call returns the Gson-parsed body or throws when the
 * exchange fails or answers non-2xx.
 */
package com.quararen.base.service.app

import com.quararen.base.been.BaseBean
import com.quararen.base.been.HttpPageDataBean
import com.quararen.base.been.room.PersonRoomItemBean

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface IAppService {
    /**
     * The page number travels as a string query parameter.
     */
    @GET("room/personRoomList")
    suspend fun getPersonRoomList(@Query("page") page: String): HttpPageDataBean<PersonRoomItemBean>

    @POST("user/sendCode")
    suspend fun sendCode(): BaseBean

    /** Fails with HTTP 400 when the code is not the one sent. */
    @POST("user/verifyCode")
    suspend fun verifyCode(@Query("code") code: String): BaseBean
}
