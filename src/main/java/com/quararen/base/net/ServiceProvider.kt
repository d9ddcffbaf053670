/*
 * Creates a Retrofit proxy for a service interface from the shared Retrofit, anew on every call.
 */
package com.quararen.base.net

import com.hipi.vm.BaseViewModel

import retrofit2.Retrofit

object ServiceProvider {
    /** Set up by AppInitializer. */
    lateinit var retrofit: Retrofit

    /**
     * Reading retrofit before AppInitializer sets it throws.
     */
    fun <T> get(vm: BaseViewModel, service: Class<T>): T = retrofit.create(service)
}
