package com.edu.daliai.middle.common.commonapi.bdtracker

/**
 * Single callback. Both arguments are non-null strings.
 */
interface BdTrackerListener {
    fun onReceive(key: String, jsb: String)
}
