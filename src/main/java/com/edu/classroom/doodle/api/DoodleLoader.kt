/*
 * Loads a DoodleSendPacketList, optionally forcing a refresh, reporting to an optional
 * DoodleActionListener.
 */
package com.edu.classroom.doodle.api

import com.edu.classroom.doodle.model.DoodleSendPacketList

interface DoodleLoader {
    fun load(packetList: DoodleSendPacketList, listener: DoodleActionListener?)
    fun loadWithRefresh(packetList: DoodleSendPacketList, refresh: Boolean, listener: DoodleActionListener?)
}
