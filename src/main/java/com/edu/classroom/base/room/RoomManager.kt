package com.edu.classroom.base.room

/** The room settings a RoomConfig carries. */
interface RoomManager
