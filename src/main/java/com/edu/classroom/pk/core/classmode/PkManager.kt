/*
 * Public contract for a class-mode PK manager: observable modes, the current group and quiz,
 * listener registration, quiz selection and server requests. BasePkManager supplies the mode,
 * group, quiz and listener parts.
 */
package com.edu.classroom.pk.core.classmode

import androidx.lifecycle.LiveData
import edu.drariza.common.PhraseList
import edu.drariza.pk.ChatMsg
import edu.drariza.pk.GetDoneRoundListResponse
import edu.drariza.pk.LikeResponse
import edu.drariza.pk.MVP
import edu.drariza.pk.TeamChatResponse
import io.reactivex.Single

interface PkManager {
    val pkModes: LiveData<Map<Int, PhraseList>>
    val currentGroupId: String
    val currentQuizInfo: QuizDescriptor
    fun addPkListener(pkListener: PkListener)
    fun removePkListener(pkListener: PkListener)
    fun selectQuizType(type: String) // 切换当前选择的玩法
    /**
     * These request methods return a nullable Single, so callers must check for null before
     * subscribing.
     */
    fun likeMember(userId: String): Single<LikeResponse>?
    fun getMvpList(): Single<List<MVP>>?
    fun getDoneRoundList(): Single<GetDoneRoundListResponse>?
    fun sendTeamChat(chatMsg: ChatMsg): Single<TeamChatResponse>?
    fun release()
}
