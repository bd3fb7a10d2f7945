/*
 * Loads the rank list for a room and state and returns the response unchanged, honors included.
 * Apart from that, it matches ProcessedRankListRepository, which clears honors before returning.
 */
package com.edu.classroom.repository

import com.edu.classroom.base.network.ServiceProvider
import com.edu.classroom.core.entity.StatisticDimension
import com.edu.classroom.core.entity.StimulateRankResponse
import com.edu.classroom.fetcher.StimulateDataFetcher
import javax.inject.Inject

/**
 * 榜单
 */
class RankListRepository @Inject constructor(
    private val retrofit: ServiceProvider
) : BaseStimulateRepository(retrofit) {

    override suspend fun fetchRoomState(roomId: String, state: Int): StimulateRankResponse {
        // The fixed 0, 200 and unknown-dimension arguments are the same as in the processed
        // variant, so both repositories request the same data.
        return retrofit.getService(StimulateDataFetcher::class.java)
            .getRemoteRankListAsync(
                roomId,
                state,
                0,
                200,
                StatisticDimension.StatisticDimensionUnknown.value
            ).await()
    }
}
