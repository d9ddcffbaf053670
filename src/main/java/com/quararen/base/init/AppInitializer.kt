/*
 * Builds the single Retrofit that every service comes from, on the API host string and the shared
 * OkHttp client, with Gson for bodies.
 */
package com.quararen.base.init

import com.quararen.base.net.ServiceProvider
import com.quararen.ut.AppCache
import com.quararen.ut.manager.NetManager
import com.tiantian.yuyin.R

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object AppInitializer {
    fun init() {
        // NetManager.init and AppCache.init must run first, or their lateinit reads throw; calling
        // again replaces the Retrofit and so the client every later service uses.
        ServiceProvider.retrofit = Retrofit.Builder()
            .baseUrl(AppCache.getContext().getString(R.string.api_host))
            .client(NetManager.client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
