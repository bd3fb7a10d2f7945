/*
 * Defines the repository contract for team-competition requests, with one method for each exposed
 * endpoint. Its methods take plain parameters instead of the generated request objects.
 */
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
 * Wraps PkApi. Every call is scoped by roomId and groupId, and getStuPraiseList also takes
 * roundType and bizId. Each method returns the API's Single unchanged.
 */
interface PkRepository {

    fun getCurTeamRound(roomId: String, groupId: String): Single<GetCurTeamRoundResponse>

    /**
     * In every method, roomId comes first and groupId comes last. Extra arguments, such as
     * roundType and bizId here, sit between them.
     */
    fun getStuPraiseList(roomId: String, roundType: RoundType, bizId: String, groupId: String): Single<StuGetPraiseListResponse>

    fun submitLike(roomId: String, targetUserId: String, groupId: String): Single<LikeResponse>

    /**
     * chatMsg is forwarded as a whole message object, so callers must build the ChatMsg
     * themselves.
     */
    fun postTeamChat(roomId: String, chatMsg: ChatMsg, groupId: String): Single<TeamChatResponse>

    fun getMvpRankList(roomId: String, groupId: String): Single<GetMVPListResponse>

    fun getDoneRoundList(roomId: String, groupId: String): Single<GetDoneRoundListResponse>

    fun getFullTeamRoundList(roomId: String, groupId: String): Single<GetFullTeamRoundResponse>

    fun getMiniGroupSettle(roomId: String, groupId: String): Single<GetMiniGroupSettleResultResponse>

}
