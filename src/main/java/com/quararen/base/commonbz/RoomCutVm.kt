/*
 * Fetches the room cut flag and the first page of person rooms, then publishes both as one
 * RoomCutState to observers of state.
 */
package com.quararen.base.commonbz

import android.app.Application
import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.hipi.vm.BaseViewModel
import com.hipi.vm.asyncErrorNull
import com.quararen.base.been.HttpPageDataBean
import com.quararen.base.been.room.PersonRoomItemBean
import com.quararen.base.net.ServiceProvider
import com.quararen.base.service.app.IAppService
import com.quararen.base.service.room.ICutService

import kotlinx.coroutines.launch

/**
 * @describe 语音房切换中间过程
 */
class RoomCutVm(application: Application, bundle: Bundle?) : BaseViewModel(application, bundle) {

    /**
     * Pairs the flag with its page data so observers get both in a single update.
     */
    class RoomCutState(val isRoomCut: Boolean, val pageData: HttpPageDataBean<PersonRoomItemBean>)

    private val stateLiveData = MutableLiveData<RoomCutState>()
    /**
     * Exposed read-only, so only loadRoomCut can set values.
     */
    val state: LiveData<RoomCutState> = stateLiveData

    fun loadRoomCut() {
        viewModelScope.launch {
            // Both requests are started before either result is awaited.
            val roomTypeCut = asyncErrorNull {
                ServiceProvider.get(this@RoomCutVm, ICutService::class.java).getRoomTypeCut()
            }
            val personList = asyncErrorNull {
                ServiceProvider.get(this@RoomCutVm, IAppService::class.java).getPersonRoomList("1")
            }
            // If either result is null, no state is posted. The LiveData is only set when both the
            // cut flag and the page data are present.
            val isRoomCut = roomTypeCut.await() ?: return@launch
            val pageData = personList.await() ?: return@launch
            // viewModelScope runs on the main dispatcher, so value can be set directly rather than
            // through postValue.
            stateLiveData.value = RoomCutState(isRoomCut, pageData)
        }
    }
}
