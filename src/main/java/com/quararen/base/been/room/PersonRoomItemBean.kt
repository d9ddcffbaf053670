/*
 * One entry of the person-room page list, by id and name.
 */
package com.quararen.base.been.room

class PersonRoomItemBean(val roomId: Int, val roomName: String)
