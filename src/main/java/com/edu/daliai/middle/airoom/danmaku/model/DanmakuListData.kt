/*
 * Wraps a GetAiwareDanmakusResponse: dm_list is copied into a new mutable ArrayList, while
 * frequent_dm is kept as returned.
 */
package com.edu.daliai.middle.airoom.danmaku.model

import com.edu.daliai.middle.common.student.DanmakuDetail

class DanmakuListData constructor(response: GetAiwareDanmakusResponse) {

    val danmakuList = ArrayList<DanmakuDetail>(response.dm_list)
    val frequentDanmaku = response.frequent_dm
}
