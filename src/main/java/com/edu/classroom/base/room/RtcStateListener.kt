package com.edu.classroom.base.room

/** Told of the RTC state, when a RoomConfig sets one. */
interface RtcStateListener
