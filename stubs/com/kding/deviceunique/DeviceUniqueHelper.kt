// Stand-in for the device-id library (no registry serves it): a uuid made from the device's ANDROID_ID,
// the same on every call.
package com.kding.deviceunique

import android.content.Context
import android.provider.Settings
import java.util.UUID

object DeviceUniqueHelper {
    fun getUuid(context: Context): String {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        return UUID.nameUUIDFromBytes(androidId.toByteArray()).toString()
    }
}
