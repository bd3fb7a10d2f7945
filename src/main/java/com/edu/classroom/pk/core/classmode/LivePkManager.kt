package com.edu.classroom.pk.core.classmode

import com.edu.classroom.pk.core.PKManager
import com.edu.classroom.pk.core.repo.PkRepository
import com.edu.classroom.room.RoomContext
import edu.drariza.pk.ChatMsg
import edu.drariza.pk.GetDoneRoundListResponse
import edu.drariza.pk.LikeResponse
import edu.drariza.pk.MVP
import edu.drariza.pk.TeamChatResponse
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named

/**
 * The live room's team PK: the state as the room's FSM and messages deliver it (the base), and the
 * likes, MVP list, done rounds and team chat asked of the server for the student's group.
 */
class LivePkManager @Inject constructor(
    @Named("roomId") private val roomId: String,
    pkDataManager: PKManager,
    roomManager: RoomContext,
    private val pkRepo: PkRepository
) : BasePkManager(pkDataManager, roomManager) {

    /** The play type the student picked last. */
    var selectedQuizType: String = ""
        private set

    override fun selectQuizType(type: String) {
        selectedQuizType = type
    }

    override fun likeMember(userId: String): Single<LikeResponse>? = pkRepo.submitLike2(roomId, userId, groupId)

    override fun getMvpList(): Single<List<MVP>>? = pkRepo.getMvpRankList2(roomId, groupId).map { it.mvp_list }

    override fun getDoneRoundList(): Single<GetDoneRoundListResponse>? = pkRepo.getDoneRoundList2(roomId, groupId)

    override fun sendTeamChat(chatMsg: ChatMsg): Single<TeamChatResponse>? = pkRepo.postTeamChat2(roomId, chatMsg, groupId)
}
