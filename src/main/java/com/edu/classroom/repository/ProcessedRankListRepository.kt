/*
 * Loads the rank list for a room and state through StimulateDataFetcher. It then clears honors on
 * every ranked entry and on the self entry, and returns the same response object it changed.
 */
package com.edu.classroom.repository

import com.edu.classroom.base.network.ServiceProvider
import com.edu.classroom.core.entity.StatisticDimension
import com.edu.classroom.core.entity.StimulateRankResponse
import com.edu.classroom.fetcher.StimulateDataFetcher
import javax.inject.Inject

/**
 * 榜单
 * 返回前将榜单条目和自身条目的 honors 置空
 */
class ProcessedRankListRepository @Inject constructor(
    private val retrofit: ServiceProvider
) : BaseStimulateRepository(retrofit) {

    override suspend fun fetchRoomState(roomId: String, state: Int): StimulateRankResponse {
        val stimulateRankResponse = retrofit.getService(StimulateDataFetcher::class.java)
            .getRemoteRankListAsync(
                roomId,
                state,
                0,
                200,
                StatisticDimension.StatisticDimensionUnknown.value
            ).await()
        // A null rank_list is skipped, so it stays null rather than becoming an empty list.
        stimulateRankResponse.rank_list?.forEach {
            it.honors = emptyList()
        }
        // This is a no-op when self is null.
        stimulateRankResponse.self?.honors = emptyList()
        return stimulateRankResponse
    }
}
