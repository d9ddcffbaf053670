/*
 * Each request runs in viewModelScope on a service made per call; asyncErrorNull turns any thrown
 * failure into null, and return@launch then ends the coroutine before anything is posted or called
 * back.
 */
package com.quararen.base.commonbz

import android.app.Application
import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.hipi.vm.BaseViewModel
import com.hipi.vm.LifeCircleCallBack
import com.hipi.vm.asyncErrorNull
import com.quararen.base.been.BaseBean
import com.quararen.base.net.ServiceProvider
import com.quararen.base.service.app.IAppService

import kotlinx.coroutines.launch

/**
 * Sends a code to the signed-in user and checks it. A failed request posts nothing and calls nothing.
 */
class SendCodeVm(application: Application, bundle: Bundle?) : BaseViewModel(application, bundle) {

    private val sendCodeLiveData = MutableLiveData<BaseBean>()
    val sendCodeResult: LiveData<BaseBean> = sendCodeLiveData

    fun sendCode() {
        viewModelScope.launch {
            // The whole reply becomes sendCodeResult's value; viewModelScope runs on the main
            // thread, so setting value directly is allowed.
            sendCodeLiveData.value = asyncErrorNull { service().sendCode() }.await() ?: return@launch
        }
    }

    fun verifyCode(code: String, callback: LifeCircleCallBack<String>) {
        viewModelScope.launch {
            // Only the reply's message reaches the callback; a non-2xx answer makes the Retrofit
            // call throw, so a rejected code never reaches it.
            callback.onResult(asyncErrorNull { service().verifyCode(code) }.await()?.message ?: return@launch)
        }
    }

    private fun service() = ServiceProvider.get(this, IAppService::class.java)
}
