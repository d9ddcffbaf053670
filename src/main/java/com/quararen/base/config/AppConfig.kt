/*
 * Stores local settings and cached messages in the preference store SPConstant.Config. Every
 * property reads or writes its key through SpUtil on each access, with no in-memory copy. When a
 * key is absent, the getter falls back to the default shown in it. The broadcast and gift lists
 * are kept as JSON arrays capped at 100 entries, and the top message as a single JSON object. Each
 * add reads, changes and rewrites the whole array.
 */
package com.quararen.base.config

import android.text.TextUtils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kding.deviceunique.DeviceUniqueHelper
import com.quararen.base.been.im.MsgBean
import com.quararen.base.been.im.MsgGiftMsg
import com.quararen.base.constant.SPConstant
import com.quararen.ut.AppCache
import com.quararen.ut.SpUtil

/**
 *
 * 本地配置相关，一般存储于sp
 */
object AppConfig {

    /**
     * 是否年轻模式
     */
    var isYoungModelSetting: Int
        get() = SpUtil.get(SPConstant.Config).value("CONFIG_IS_YOUNG_MODEL_SETTING", 0)
        set(isYoungModelSetting) = SpUtil.get(SPConstant.Config)
            .setValue("CONFIG_IS_YOUNG_MODEL_SETTING", isYoungModelSetting)


    /**
     * Follows the same pattern as the other Int settings: 0 is returned until a value is written.
     */
    var musicRepeatMode: Int
        get() = SpUtil.get(SPConstant.Config).value("config_music_repeat_mode", 0)
        set(value) = SpUtil.get(SPConstant.Config)
            .setValue("config_music_repeat_mode", value)


    /**
     * 年轻模式弹框每天一次，记录进入年轻模式时间
     */
    var isYoungModelShowToday: Long
        get() = SpUtil.get(SPConstant.Config).value("CONFIG_IS_YOUNG_MODEL_SHOW_TODAY", 0L)
        set(time) = SpUtil.get(SPConstant.Config)
            .setValue("CONFIG_IS_YOUNG_MODEL_SHOW_TODAY", time)


    /**
     * 签到弹框每天一次，记录进入X时间
     */
    var isSignInDialogShowToday: Long
        get() = SpUtil.get(SPConstant.Config).value("CONFIG_IS_SIGN_IN_DIALOG_SHOW_TODAY", 0L)
        set(time) = SpUtil.get(SPConstant.Config)
            .setValue("CONFIG_IS_SIGN_IN_DIALOG_SHOW_TODAY", time)


    /**
     * 是否第一次打开程序
     */
    var isFirstOpenApp: Boolean
        get() = SpUtil.get(SPConstant.Config)
            .value("config_is_first_open_app", true)
        set(value) = SpUtil.get(SPConstant.Config)
            .setValue("config_is_first_open_app", value)


    /**
     * 是否读过用户协议
     */
    var isReadProtocol: Boolean
        get() = SpUtil.get(SPConstant.Config)
            .value("CONFIG_YUEWAN_IS_READ_PROTOCAL", false)
        set(value) = SpUtil.get(SPConstant.Config)
            .setValue("CONFIG_YUEWAN_IS_READ_PROTOCAL", value)

    /**
     * 新老用户
     */
    var isNewUser: Boolean
        get() = SpUtil.get(SPConstant.Config)
            .value("CONFIG_IS_NEW_USER", false)
        set(value) = SpUtil.get(SPConstant.Config)
            .setValue("CONFIG_IS_NEW_USER", value)

    /**
     * 全频道消息是否打开
     */
    var isFullChatOpen: Boolean
        get() = SpUtil.get(SPConstant.Config)
            .value("config_is_open_full_chat", true)
        set(value) = SpUtil.get(SPConstant.Config)
            .setValue("config_is_open_full_chat", value)

    /**
     * 动画是否打开
     */
    var isAnimOpen: Boolean
        get() = SpUtil.get(SPConstant.Config)
            .value("config_is_open_anim", true)
        set(value) = SpUtil.get(SPConstant.Config).setValue("config_is_open_anim", value)

    /**
     * 音乐音量
     */
    var musicVolume: Int
        get() = SpUtil.get(SPConstant.Config).value("config_music_volume", 100)
        set(value) = SpUtil.get(SPConstant.Config)
            .setValue("config_music_volume", value)

    /**
     * 全频道消息
     */
    val broadcastMsgs: ArrayList<MsgBean>
        get() {
            // An empty string is both the default and the marker for a list that was never saved.
            val msgStr = SpUtil.get(SPConstant.Config)
                .value("config_broadcast_msg", "")
            if (TextUtils.isEmpty(msgStr)) {
                return ArrayList()
            }
            // Each read parses a new list, so changing the returned list on its own does not
            // change what is stored.
            return Gson().fromJson(msgStr, object : TypeToken<ArrayList<MsgBean>>() {}.type)
        }

    /**
     * 添加消息
     */
    fun addBroadcastMsg(msg: MsgBean) {
        // Works on a fresh copy parsed from storage; the change only persists through the setValue
        // call below.
        val msgs: ArrayList<MsgBean> = broadcastMsgs
        // Keeps at most 100 entries: with 100 stored, the first is dropped and the new one
        // appended, leaving 100 with the oldest gone.
        if (msgs.size >= 100) {
            // Index 0 holds the oldest entry, because add always appends at the end.
            msgs.removeAt(0)
        }
        msgs.add(msg)
        // The whole list is written back as one JSON string, replacing the previous value.
        SpUtil.get(SPConstant.Config).setValue(
            "config_broadcast_msg", Gson().toJson(
                msgs
            )
        )
    }

    /**
     * 礼物消息
     */
    val fullGifts: ArrayList<MsgGiftMsg>
        get() {
            // Mirrors broadcastMsgs for gift messages, stored under config_full_gift.
            val msgStr = SpUtil.get(SPConstant.Config)
                .value("config_full_gift", "")
            if (TextUtils.isEmpty(msgStr)) {
                return ArrayList()
            }
            return Gson().fromJson(msgStr, object : TypeToken<ArrayList<MsgGiftMsg>>() {}.type)
        }

    /**
     * 添加全部礼物消息
     */
    fun addFullGift(msg: MsgGiftMsg) {
        // Uses the same cap of 100 and full rewrite as addBroadcastMsg, under its own key.
        val msgs: ArrayList<MsgGiftMsg> = fullGifts
        if (msgs.size >= 100) {
            msgs.removeAt(0)
        }
        msgs.add(msg)
        SpUtil.get(SPConstant.Config).setValue(
            "config_full_gift", Gson().toJson(
                msgs
            )
        )
    }

    /**
     * 设置置顶消息
     */
    fun setTopMsg(msg: MsgBean) {
        // Overwrites any earlier top message, so only one is kept.
        SpUtil.get(SPConstant.Config).setValue(
            "config_top_msg", Gson().toJson(
                msg
            )
        )
    }

    fun getTopMsg(): MsgBean? {
        val str = SpUtil.get(SPConstant.Config)
            .value("config_top_msg", "")
        // An empty stored string means setTopMsg was never called, so null is returned.
        if (str.isEmpty()) {
            return null
        }
        // Parses the object written by setTopMsg.
        return Gson().fromJson(str, object : TypeToken<MsgBean?>() {}.type)
    }

    /**
     * 关闭砸蛋消息弹动画
     */
    var isSmashEggMsgClosed: Boolean
        get() = SpUtil.get(SPConstant.Config)
            .value("CONFIG_IS_NOT_OPEN_SMASH_EGG_MSG", false)
        set(closed) = SpUtil.get(SPConstant.Config)
            .setValue(
                "CONFIG_IS_NOT_OPEN_SMASH_EGG_MSG",
                closed
            )


    /**
     * 用户视频上传限制大小
     */
    var userInfoVideoLimitSize: Int
        get() = SpUtil.get(SPConstant.Config)
            .value("CONFIG_USER_INFO_VIDEO_LIMIT_SIZE", 0)
        set(userInfoVideoLimitSize) = SpUtil.get(
            SPConstant.Config
        ).setValue("CONFIG_USER_INFO_VIDEO_LIMIT_SIZE", userInfoVideoLimitSize)

    /**
     * Defaults to 0L until a value is written; the same holds for firstRechargeMills below.
     */
    var frozenDiamondsMills: Long
        get() = SpUtil.get(SPConstant.Config)
            .value("CONFIG_SHOW_FROZEN_DIAMONDS_MILLS", 0L)
        set(time) = SpUtil.get(SPConstant.Config)
            .setValue(
                "CONFIG_SHOW_FROZEN_DIAMONDS_MILLS",
                time
            )

    var firstRechargeMills: Long
        get() = SpUtil.get(SPConstant.Config)
            .value("CONFIG_SHOW_FIRST_RECHARGE_MILLS", 0L)
        set(time) = SpUtil.get(SPConstant.Config)
            .setValue(
                "CONFIG_SHOW_FIRST_RECHARGE_MILLS",
                time
            )

    var isShowAttestationTip: Boolean
        get() = SpUtil.get(SPConstant.Config)
            .value("CONFIG_SHOW_ATTESTATION_TIP", false)
        set(value) = SpUtil.get(SPConstant.Config).setValue(
            "CONFIG_SHOW_ATTESTATION_TIP",
            value
        )

    /**
     * 语音uuid
     */
    var yuyinUuid: String
        get() {
            // When the key was never written, the value from DeviceUniqueHelper is returned but
            // not saved; only assigning yuyinUuid stores one.
            return SpUtil.get(SPConstant.Config)
                .value("CNFIG_YUYIN_UUID", DeviceUniqueHelper.getUuid(AppCache.getContext()))
        }
        set(uuid) = SpUtil.get(SPConstant.Config).setValue("CNFIG_YUYIN_UUID", uuid)
}
