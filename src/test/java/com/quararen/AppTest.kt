/*
 * Robolectric tests of application start-up and AppConfig: which process gets set up, each
 * setting's default and round trip, the capped message lists, the top message and the uuid.
 */
package com.quararen

import android.app.ActivityManager
import android.os.Process
import android.provider.Settings

import com.alibaba.android.arouter.launcher.ARouter
import com.quararen.base.been.im.MsgBean
import com.quararen.base.been.im.MsgGiftMsg
import com.quararen.base.config.AppConfig
import com.quararen.ut.store.CacheManager
import com.quararen.ut.store.UserInfoSaveUtils

import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import kotlin.reflect.KMutableProperty0

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @Test
    fun startUpSetsUpTheMainProcessOnly() {
        // Fakes the running-process list so that this pid reports the given name, clears both
        // contexts, then reruns the application's onCreate.
        fun startIn(processName: String) {
            shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(
                listOf(ActivityManager.RunningAppProcessInfo().apply { this.processName = processName; pid = Process.myPid() })
            )
            UserInfoSaveUtils.context = null
            CacheManager.getInstance().context = null
            app.onCreate()
        }
        // A name other than the package is not the main process, so the test expects both contexts
        // left null while AppConfig settings still read and write.
        startIn("com.tiantian.yuyin:push")
        assertNull(UserInfoSaveUtils.context)
        assertNull(CacheManager.getInstance().context)
        AppConfig.musicVolume = 30
        assertEquals(30, AppConfig.musicVolume)

        // The package name marks the main process: both stores must get the application, and
        // ARouter must be in debug mode, whose toast for an unserved route lastRoute reads back.
        startIn("com.tiantian.yuyin")
        assertSame(app, UserInfoSaveUtils.context)
        assertSame(app, CacheManager.getInstance().context)
        ARouter.getInstance().build("/none/route").navigation()
        assertEquals("/none/route", lastRoute())
    }

    @Test
    @Suppress("UNCHECKED_CAST")
    fun settingsGiveTheirDefaultUntilSet() {
        // Flat triples of property, expected default and new value, split by chunked(3); for
        // example, musicVolume must start at 100 and read 40 after being set.
        val settings = listOf<Any>(
            AppConfig::isYoungModelSetting, 0, 1, AppConfig::musicRepeatMode, 0, 2,
            AppConfig::isYoungModelShowToday, 0L, 5L, AppConfig::isSignInDialogShowToday, 0L, 6L,
            AppConfig::isFirstOpenApp, true, false, AppConfig::isReadProtocol, false, true,
            AppConfig::isNewUser, false, true, AppConfig::isFullChatOpen, true, false,
            AppConfig::isAnimOpen, true, false, AppConfig::musicVolume, 100, 40,
            AppConfig::isSmashEggMsgClosed, false, true, AppConfig::userInfoVideoLimitSize, 0, 50,
            AppConfig::frozenDiamondsMills, 0L, 7L, AppConfig::firstRechargeMills, 0L, 8L,
            AppConfig::isShowAttestationTip, false, true
        ).chunked(3)
        for ((setting, default, value) in settings) {
            // Unchecked cast so one loop handles every type; a default of the wrong type fails the
            // equality check, not the cast.
            setting as KMutableProperty0<Any>
            // The property name is the failure message, which shows which setting broke.
            assertEquals(setting.name, default, setting.get())
            setting.set(value)
            assertEquals(setting.name, value, setting.get())
        }
    }

    @Test
    fun messageListsKeepTheNewest100() {
        // Adds 101 entries to each list, numbered 0 through 100.
        repeat(101) {
            AppConfig.addBroadcastMsg(MsgBean("u$it", "n", "m$it"))
            AppConfig.addFullGift(MsgGiftMsg("a", "b", "rose", it))
        }
        // Only the newest 100 may remain, oldest first: entry 0 is dropped and entries 1 to 100
        // keep their insert order.
        assertEquals((1..100).map { "m$it" }, AppConfig.broadcastMsgs.map { it.content })
        assertEquals((1..100).toList(), AppConfig.fullGifts.map { it.giftNum })
    }

    @Test
    fun topMessageIsNullUntilSetThenTheLastSet() {
        // Nothing is set at the start of this test, so null is expected.
        assertNull(AppConfig.getTopMsg())
        AppConfig.setTopMsg(MsgBean("u1", "a", "first"))
        AppConfig.setTopMsg(MsgBean("u2", "b", "second"))
        assertEquals(MsgBean("u2", "b", "second"), AppConfig.getTopMsg())
    }

    @Test
    fun uuidIsTheDevicesUntilOneIsStored() {
        // Writes ANDROID_ID to the secure settings and reads the uuid, which is derived from it
        // while no value is stored.
        fun deviceUuid(androidId: String): String {
            Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, androidId)
            return AppConfig.yuyinUuid
        }
        // The same id must give the same uuid, and different ids different ones.
        assertEquals(deviceUuid("a"), deviceUuid("a"))
        assertNotEquals(deviceUuid("a"), deviceUuid("b"))
        // A stored value must then win over the derived one.
        AppConfig.yuyinUuid = "stored"
        assertEquals("stored", AppConfig.yuyinUuid)
    }
}
