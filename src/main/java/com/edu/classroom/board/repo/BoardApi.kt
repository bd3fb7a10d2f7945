/*
 * Declares the HTTP endpoints used for board packets. They cover fetching a board's packets or a
 * single packet, loading a packet list from a full URL, submitting and passing packets, and
 * updating auth extra data. Each method returns an RxJava Single, so no request is sent until
 * something subscribes to it. The extra argument travels with the request as ExtraInfo, and most
 * calls carry the Retry annotation with retries set to 1.
 */
package com.edu.classroom.board.repo

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.ExtraInfo
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.Url
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.authorize.UpdateAuthExtraRequest
import edu.drariza.authorize.UpdateAuthExtraResponse
import edu.drariza.board.GetBoardPacketRequest
import edu.drariza.board.GetBoardPacketResponse
import edu.drariza.board.GetPacketRequest
import edu.drariza.board.GetPacketResponse
import edu.drariza.board.PacketList
import edu.drariza.board.PassPacketRequest
import edu.drariza.board.PassPacketResponse
import edu.drariza.board.SubmitPacketRequest
import edu.drariza.board.SubmitPacketResponse
import io.reactivex.Single

interface BoardApi {
    @Retry(retries = 1)
    @POST("/classroom/courseware/board/v1/get_board_packet/")
    fun getBoardPacket(
            @Body request: GetBoardPacketRequest,
            @ExtraInfo extra: Any?): Single<GetBoardPacketResponse>

    @Retry(retries = 1)
    @POST("/classroom/courseware/board/v1/get_packet/")
    fun getPacket(
            @Body request: GetPacketRequest,
            @ExtraInfo extra: Any?): Single<GetPacketResponse>

    /**
     * Has no fixed path and no Retry annotation, so the caller supplies the whole URL. The
     * response is decoded straight into a PacketList.
     */
    @GET
    fun getPacketsFromCdn(
            @Url url: String,
            @ExtraInfo extra: Any?
    ): Single<PacketList>

    @Retry(retries = 1)
    @POST("/classroom/courseware/board/v1/submit_packet/")
    fun submitPacket(
            @Body request: SubmitPacketRequest,
            @ExtraInfo extra: Any?
    ): Single<SubmitPacketResponse>

    @Retry(retries = 1)
    @POST("/classroom/courseware/board/v1/pass_packet/")
    fun submitPassPacket(
            @Body request: PassPacketRequest,
            @ExtraInfo extra: Any?
    ): Single<PassPacketResponse>

    /**
     * Posts to the auth endpoint rather than a board one, sends an UpdateAuthExtraRequest, and
     * takes no ExtraInfo argument.
     */
    @Retry(retries = 1)
    @POST("/classroom/base/auth/v1/update_auth_extra/")
    fun setPaintColor(@Body request: UpdateAuthExtraRequest): Single<UpdateAuthExtraResponse>


}
