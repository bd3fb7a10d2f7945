package com.edu.daliai.middle.common.commonapi.bdtracker

/**
 * Single callback with the device id and install id.
 */
interface BdTrackerListener {
    fun onReceive(key: String?, jsb: String?)
}
