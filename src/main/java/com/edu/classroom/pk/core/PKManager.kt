/*
 * Defines the contract for competition state. Callers read the enable mode and phrase lists as
 * LiveData, and subscribe to competition state, TeamRound and TeamChat streams filtered by
 * CompetitionMode. Each subscription returns a Disposable the caller may dispose. PKStateListener
 * objects are told when the room is ready.
 */
package com.edu.classroom.pk.core

import androidx.lifecycle.LiveData
import com.edu.classroom.pk.core.minigroupmode.CompeteFsmData
import edu.drariza.common.CompetitionMode
import edu.drariza.common.PhraseList
import edu.drariza.pk.TeamChat
import edu.drariza.pk.TeamRound
import io.reactivex.disposables.Disposable

interface PKManager {

    /**
     * Which competition mode, if any, the current room enables.
     */
    val enableMode: LiveData<PKEnableMode>

    val phraseLists: LiveData<Map<Int, PhraseList>>

    /**
     * 按竞赛方式订阅竞赛状态数据
     */
    fun subscribeMiniGroup(mode: CompetitionMode, subscriber: (CompeteFsmData) -> Unit): Disposable

    /**
     * 按竞赛方式订阅 TeamRound 消息
     */
    fun subscribeTeamRound(mode: CompetitionMode, subscriber: (TeamRound) -> Unit): Disposable

    /**
     * 按竞赛方式订阅 TeamChat 消息
     */
    fun subscribeTeamChat(mode: CompetitionMode, subscriber: (TeamChat) -> Unit): Disposable

    /**
     * Listeners get onRoomReady after every room status, whether it succeeded or failed.
     */
    fun addListener(listener: PKStateListener)

    fun removeListener(listener: PKStateListener)

    fun release()

}
