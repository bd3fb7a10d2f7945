package com.edu.classroom.pk.core.repo

import edu.drariza.pk.ChatMsg
import edu.drariza.pk.GetCurTeamRoundResponse
import edu.drariza.pk.GetDoneRoundListResponse
import edu.drariza.pk.GetFullTeamRoundResponse
import edu.drariza.pk.GetMVPListResponse
import edu.drariza.pk.GetMiniGroupSettleResultResponse
import edu.drariza.pk.LikeResponse
import edu.drariza.pk.RoundType
import edu.drariza.pk.StuGetPraiseListResponse
import edu.drariza.pk.TeamChatResponse

import io.reactivex.Single

/**
 * Wraps PkApi. Every call is scoped by roomId and groupId, and getStuPraiseList2 also takes
 * roundType and bizId. Each method returns the API's z unchanged.
 */
interface PkRepository {

    fun getCurTeamRound2(roomId: String, groupId: String): Single<GetCurTeamRoundResponse>

    fun getStuPraiseList2(roomId: String, roundType: RoundType, bizId: String, groupId: String): Single<StuGetPraiseListResponse>

    fun submitLike2(roomId: String, targetUserId: String, groupId: String): Single<LikeResponse>

    fun postTeamChat2(roomId: String, chatMsg: ChatMsg, groupId: String): Single<TeamChatResponse>

    fun getMvpRankList2(roomId: String, groupId: String): Single<GetMVPListResponse>

    fun getDoneRoundList2(roomId: String, groupId: String): Single<GetDoneRoundListResponse>

    fun getFullTeamRoundList2(roomId: String, groupId: String): Single<GetFullTeamRoundResponse>

    fun getMiniGroupSettle2(roomId: String, groupId: String): Single<GetMiniGroupSettleResultResponse>

}
