package com.edu.classroom.base.room

/** The room settings an RtcConfig carries. */
interface RoomManager
