/*
 * Declares the team-competition HTTP endpoints as a Retrofit-style service interface. Each method
 * sends its request object as the POST body to a fixed path under
 * /classroom/interact/team_competition/v1/. Each one returns an RxJava Single of the matching
 * response type. PkRepositoryImpl gets an instance of this interface from the classroom network
 * service.
 */
package com.edu.classroom.pk.core.repo

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry

import edu.drariza.pk.GetConfigRequest
import edu.drariza.pk.GetConfigResponse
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
import edu.drariza.pk.StuGetPraiseListRequest
import edu.drariza.pk.StuGetPraiseListResponse
import edu.drariza.pk.TeamChatRequest
import edu.drariza.pk.TeamChatResponse

import io.reactivex.Single

/**
 * Some method names differ from their paths: getMvpRankList posts to get_mvp_list,
 * getFullTeamRoundList to get_full_team_round, and getMiniGroupSettle to
 * get_mini_group_settle_result. Match calls to endpoints by path rather than by method name.
 */
interface PkApi {
    /**
     * The Retry annotation comes from the base network rxjava2 adapter package, and every endpoint
     * in this interface uses the same value of 2.
     */
    @Retry(2)
    @POST("/classroom/interact/team_competition/v1/get_cur_team_round/")
    fun getCurTeamRound(@Body request: GetCurTeamRoundRequest): Single<GetCurTeamRoundResponse>

    @Retry(2)
    @POST("/classroom/interact/team_competition/v1/stu_get_praise_list/")
    fun getStuPraiseList(@Body request: StuGetPraiseListRequest): Single<StuGetPraiseListResponse>

    @Retry(2)
    @POST("/classroom/interact/team_competition/v1/like/")
    fun submitLike(@Body request: LikeRequest): Single<LikeResponse>

    @Retry(2)
    @POST("/classroom/interact/team_competition/v1/team_chat/")
    fun postTeamChat(@Body request: TeamChatRequest): Single<TeamChatResponse>

    @Retry(2)
    @POST("/classroom/interact/team_competition/v1/get_mvp_list/")
    fun getMvpRankList(@Body request: GetMVPListRequest): Single<GetMVPListResponse>

    @Retry(2)
    @POST("/classroom/interact/team_competition/v1/get_done_round_list/")
    fun getDoneRoundList(@Body request: GetDoneRoundListRequest): Single<GetDoneRoundListResponse>

    @Retry(2)
    @POST("/classroom/interact/team_competition/v1/get_full_team_round/")
    fun getFullTeamRoundList(@Body request: GetFullTeamRoundRequest): Single<GetFullTeamRoundResponse>

    @Retry(2)
    @POST("/classroom/interact/team_competition/v1/get_mini_group_settle_result/")
    fun getMiniGroupSettle(@Body request: GetMiniGroupSettleResultRequest): Single<GetMiniGroupSettleResultResponse>



    /**
     * getConfig is the only endpoint here with no PkRepository method, so it can only be reached
     * by calling PkApi directly.
     */
    @Retry(2)
    @POST("/classroom/interact/team_competition/v1/get_config/")
    fun getConfig(@Body request: GetConfigRequest): Single<GetConfigResponse>

}
