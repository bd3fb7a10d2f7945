/*
 * Implements PkRepository by turning each call's arguments into the matching request object and
 * passing it to PkApi. The resulting Single is returned as it is, with no caching, mapping or
 * thread switching. The PkApi instance is created lazily from the classroom network service the
 * first time any method runs. It is then reused for the life of this object, which dependency
 * injection provides once per classroom UI scope.
 */
package com.edu.classroom.pk.core.repo

import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.di.ClassroomUiScope

import edu.drariza.pk.ChatMsg
import edu.drariza.pk.GetCurTeamRoundRequest
import edu.drariza.pk.GetCurTeamRoundResponse
import edu.drariza.pk.GetDoneRoundListRequest
import edu.drariza.pk.GetDoneRoundListResponse
import edu.drariza.pk.GetFullTeamRoundRequest
import edu.drariza.pk.GetFullTeamRoundResponse
import edu.drariza.pk.GetMVPListRequest
import edu.drariza.pk.GetMVPListResponse
import edu.drariza.pk.GetMiniGroupSettleResultRequest
import edu.drariza.pk.GetMiniGroupSettleResultResponse
import edu.drariza.pk.LikeRequest
import edu.drariza.pk.LikeResponse
import edu.drariza.pk.RoundType
import edu.drariza.pk.StuGetPraiseListRequest
import edu.drariza.pk.StuGetPraiseListResponse
import edu.drariza.pk.TeamChatRequest
import edu.drariza.pk.TeamChatResponse

import io.reactivex.Single

import javax.inject.Inject

@ClassroomUiScope
class PkRepositoryImpl @Inject constructor() : PkRepository {

    /**
     * The service is resolved on first use rather than at injection, so ClassroomConfig2 must be
     * set up before the first request. Kotlin's lazy delegate is synchronized by default, so
     * concurrent first calls share a single service instance.
     */
    private val api: PkApi by lazy { ClassroomConfig2.get().networkService.getService(PkApi::class.java) }

    override fun getCurTeamRound(roomId: String, groupId: String): Single<GetCurTeamRoundResponse> {
        // Request constructors take their arguments by position, and roomId and groupId are both
        // Strings, so swapping them would still compile. Keep the argument order in step with each
        // request class's fields.
        return api.getCurTeamRound(GetCurTeamRoundRequest(roomId, groupId))
    }

    override fun getStuPraiseList(roomId: String, roundType: RoundType, bizId: String, groupId: String): Single<StuGetPraiseListResponse> {
        return api.getStuPraiseList(StuGetPraiseListRequest(roomId, roundType, bizId, groupId))
    }

    override fun submitLike(roomId: String, targetUserId: String, groupId: String): Single<LikeResponse> {
        return api.submitLike(LikeRequest(roomId, targetUserId, groupId))
    }

    override fun postTeamChat(roomId: String, chatMsg: ChatMsg, groupId: String): Single<TeamChatResponse> {
        return api.postTeamChat(TeamChatRequest(roomId, chatMsg, groupId))
    }

    override fun getMvpRankList(roomId: String, groupId: String): Single<GetMVPListResponse> {
        return api.getMvpRankList(GetMVPListRequest(roomId, groupId))
    }

    override fun getDoneRoundList(roomId: String, groupId: String): Single<GetDoneRoundListResponse> {
        return api.getDoneRoundList(GetDoneRoundListRequest(roomId, groupId))
    }

    override fun getFullTeamRoundList(roomId: String, groupId: String): Single<GetFullTeamRoundResponse> {
        return api.getFullTeamRoundList(GetFullTeamRoundRequest(roomId, groupId))

    }

    override fun getMiniGroupSettle(roomId: String, groupId: String): Single<GetMiniGroupSettleResultResponse> {
        return api.getMiniGroupSettle(GetMiniGroupSettleResultRequest(roomId, groupId))
    }

}
