/*
 * Implements fetchRoomInfo for the stimulate repositories. It gets a StimulateDataFetcher from the
 * provider on each call and awaits the account response, and subclasses implement fetchRoomState.
 */
package com.edu.classroom.repository

import com.edu.classroom.base.network.ServiceProvider
import com.edu.classroom.core.RoomRemoteSource
import com.edu.classroom.core.entity.UserStimulateResponse
import com.edu.classroom.fetcher.StimulateDataFetcher

abstract class BaseStimulateRepository(
    private val retrofit: ServiceProvider
) : RoomRemoteSource {

    override suspend fun fetchRoomInfo(roomId: String): UserStimulateResponse {
        return retrofit.getService(StimulateDataFetcher::class.java).getRemoteAccountAsync(roomId).await()
    }
}
