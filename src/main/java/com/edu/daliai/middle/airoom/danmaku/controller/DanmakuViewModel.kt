/*
 * Loads danmaku lists per node from IDanmuNetApi and keeps the last result for each node in a map.
 * loadDanmakuList caches the wrapped response only on success, replacing any earlier list for that
 * node. insertDanmaku adds the new item to the cached list at once, in time order, then returns
 * the network call.
 */
package com.edu.daliai.middle.airoom.danmaku.controller

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.edu.daliai.middle.airoom.danmaku.api.IDanmuNetApi
import com.edu.daliai.middle.airoom.danmaku.model.CreateAiwareDanmakuRequest
import com.edu.daliai.middle.airoom.danmaku.model.CreateAiwareDanmakuResponse
import com.edu.daliai.middle.airoom.danmaku.model.DanmakuBean
import com.edu.daliai.middle.airoom.danmaku.model.DanmakuListData
import com.edu.daliai.middle.common.student.DanmakuDetail
import io.reactivex.Single
import java.util.Collections

class DanmakuViewModel(context: Application) : AndroidViewModel(context) {

    /**
     * Synchronization covers only the map's get and put, not edits to the lists stored in it.
     */
    private val danmakuListCache: MutableMap<String, DanmakuListData> = Collections.synchronizedMap(HashMap())

    fun loadDanmakuList(bean: DanmakuBean): Single<DanmakuListData> {
        val nodeId = bean.node_id
        return IDanmuNetApi.api.getDanmakuList(bean.danmakusRequest)
            .map {
                val danmuListData = DanmakuListData(it)
                danmakuListCache[nodeId] = danmuListData
                danmuListData
            }
    }

    fun insertDanmaku(danmakuDetail: DanmakuDetail, request: CreateAiwareDanmakuRequest): Single<CreateAiwareDanmakuResponse> {
        // Insert into the cached list, keeping it ordered by time offset
        danmakuListCache[request.dm_node_id]?.danmakuList?.let { danmakuDetailList ->
            var idx = danmakuDetailList.indexOfFirst {
                // Finds the first item strictly later, so equal offsets keep arrival order; e.g.
                // offsets 10, 20, 20, 30 with a new 20 gives index 3, after both 20s.
                it.time_offset > danmakuDetail.time_offset
            }
            // No later item, or an empty list, means append at the end.
            if (idx == -1) {
                danmakuDetailList.add(danmakuDetail)
            } else {
                danmakuDetailList.add(idx, danmakuDetail)
            }
        }
        // The cache is already changed before this request runs, and it stays changed whether or
        // not the send succeeds.
        return IDanmuNetApi.api.sendDanmaku(request)

    }

    fun getDanmakuListByNode(nodeId: String) : DanmakuListData? {
        return danmakuListCache[nodeId]
    }

}
