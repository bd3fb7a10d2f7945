package com.edu.classroom.compat

/**
 * Marks an engine proxy that keeps one room per room id.
 */
interface IMultiRoomOnerSDKProxy
