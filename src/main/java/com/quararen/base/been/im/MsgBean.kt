package com.quararen.base.been.im

/** A chat message. */
data class MsgBean(val userId: String, val nickname: String, val content: String)

/** A gift message. */
data class MsgGiftMsg(val fromNickname: String, val toNickname: String, val giftName: String, val giftNum: Int)
