/*
 * Tracks link-mic state from the "link_mic" field of a subscribed state stream and passes each
 * change to registered MicStateListener objects. subscribe sends each non-null decoded field to
 * onFieldUpdate. That method skips repeated sequence ids, reports to StageEventReporter and
 * announces CLOSE or OPEN. It also turns the LINK_MIC message tag off when the link closes or its
 * id changes. On an open update it merges the previous update's users with the current ones, sorts
 * them and hands the list to listeners and to the subclass hooks onSelfOnMic, onLinkTypeChanged
 * and onSortedUsers. Sequence id, link id, type and user map persist across updates until reset.
 */
package com.edu.aperture

import android.text.TextUtils
import com.edu.aperture.linkmic.LinkMicFieldData
import com.edu.classroom.LinkStatus
import com.edu.classroom.LinkType
import com.edu.classroom.MessageMergeManager
import com.edu.classroom.MessageTag
import com.edu.classroom.MicStateListener
import com.edu.classroom.MicStateListener.UserOnMicInfo
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.message.fsm.FsmSubscriber
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry
import com.edu.classroom.rtc.api.UserStream
import com.edu.classroom.stagereport.StageEventReporter
import edu.drariza.common.FsmField
import edu.drariza.stage.LinkMicType
import edu.drariza.stage.OnMicUser
import io.reactivex.disposables.Disposable
import javax.inject.Inject

abstract class MicFsmManager constructor(private val fsmManager: FsmSubscriber):
    com.edu.classroom.MicFsmManager {

    /**
     * Sequence id of the last handled update; starts at 0, so a first update whose seqId is 0 is
     * skipped as a repeat.
     */
    private var lastSeqId = 0L
    private val tag = "MicFsmManagerImpl"
    /**
     * Handle from subscribe, disposed in unsubscribe.
     */
    private var fsmSubscription: Disposable? = null
    /**
     * Id of the currently open link, empty when none; a change from a non-empty value makes
     * onFieldUpdate close the old link first.
     */
    protected var linkMicId: String = ""
        private set
    protected var linkType: LinkType = LinkType.UNKNOWN
        private set
    //连麦状态变化的监听
    protected val listeners = mutableListOf<MicStateListener>()

    @Inject
    lateinit var playerHandler: PlaybackListenerRegistry

    @Inject
    lateinit var messageMergeManager: MessageMergeManager

    /**
     * Users keyed by uid from the latest open update; the next update merges against it.
     */
    private var userMap = hashMapOf<String,UserOnMicInfo>()

    override fun attach() {
        super.attach()
    }

    override fun detach() {
        super.detach()
    }

    override fun addListener(listener: MicStateListener) {
        listeners += listener
    }

    override fun removeListener(listener: MicStateListener) {
        listeners -= listener
    }

    /**
     * Key passed to mergeTag whenever the LINK_MIC tag is switched off.
     */
    private fun onRoomConnected(): String = ClassroomConfig2.getInstance().primaryText

    /**
     * Listeners only get events after this call; null field data is ignored.
     */
    override fun subscribe() {
        fsmSubscription = fsmManager.subscribe(tag, "link_mic") { fsmFieldData: LinkMicFieldData? ->
            if (fsmFieldData != null) {
                onFieldUpdate(fsmFieldData)
            }
        }
    }

    /**
     * Clears listeners before disposing, so no callbacks follow this call.
     */
    override fun unsubscribe() {
        listeners.clear()

        if (fsmSubscription != null && fsmSubscription?.isDisposed != true) {
            fsmSubscription?.dispose()
        }
    }

    private fun onFieldUpdate(fieldData: LinkMicFieldData) {
        val seqId = fieldData.seqId
        val toLong = fieldData.updateTimeMs
        val updatingLinkMicData = fieldData.linkMicData
        val status = fieldData.status

        // Drops an update that repeats the last sequence id.
        if (lastSeqId == seqId) return
        lastSeqId = seqId

        if (status != FsmField.FieldStatus.LinkMicOn) {
            StageEventReporter.reportLinkmicSeqIdChange(seqId,"",false,"","")
            // reset sets lastSeqId to 0, so the next line restores it; without that, a repeat of
            // this closing update would be handled again.
            reset()
            lastSeqId = seqId
            listeners.forEach {
                it.onLinkStatusChanged(LinkType.UNKNOWN, LinkStatus.CLOSE,"")
            }
            messageMergeManager.mergeTag(onRoomConnected(),MessageTag.LINK_MIC,false,false)
            return
        }

        // A missing payload ends handling here, but lastSeqId has already advanced, so a resend
        // with the same seqId is ignored.
        val data = updatingLinkMicData ?: return

        val s = data!!.link_mic_type
        // Collective speech maps to SPEECH; unknown wire types fall back to UNKNOWN.
        linkType = when (s) {
            LinkMicType.LinkMicTypeVideo -> LinkType.AUDIO_VIDEO
            LinkMicType.LinkMicTypeAudio -> LinkType.PURE_AUDIO
            LinkMicType.LinkMicTypeCollectiveSpeech -> LinkType.SPEECH
            else -> LinkType.UNKNOWN
        }

        // Listeners see a CLOSE for the old link before the OPEN for the new one.
        if (!TextUtils.isEmpty(linkMicId) && linkMicId != data.link_mic_id) {
            StageEventReporter.reportLinkmicSeqIdChange(seqId, linkMicId,false,"","")
            listeners.forEach {
                it.onLinkStatusChanged(LinkType.UNKNOWN, LinkStatus.CLOSE,"")
            }
            messageMergeManager.mergeTag(onRoomConnected(),MessageTag.LINK_MIC,false,false)
        }

        listeners.forEach {
            it?.onLinkStatusChanged(linkType,
                LinkStatus.OPEN,data.link_mic_id)
        }

        linkMicId = data.link_mic_id

        // Current users built with the active constructor; this map becomes userMap at the end.
        val newList = hashMapOf<String,UserOnMicInfo>()

        data.on_mic_user_list.forEach { user ->
            val activeUser = createActiveUser(user)
            newList[activeUser.uid] = activeUser
            val currentUid = ClassroomConfig2.getInstance().accountInfo.userIdProvider.invoke()
            // onSelfOnMic runs once per list entry with the local user's id, so duplicate entries
            // call it more than once.
            if (activeUser.uid == currentUid) {
                onSelfOnMic()
            }
        }
        StageEventReporter.reportLinkmicSeqIdChange(seqId, data.link_mic_id,true,linkType.name,newList.keys.toString())

        // Starts from the previous update's users with curUserInfo cleared. Users no longer listed
        // stay in the result with curUserInfo null. Example: previous {A, C}, current [A] gives A
        // with its new data and C with null.
        val result = hashMapOf<String,UserOnMicInfo>()
        userMap.values.forEach {
            it.curUserInfo = null
            val key = it.uid
            result[key] = it
        }

        // Listed users already known get fresh data; unknown users are added through the inactive
        // constructor.
        data.on_mic_user_list.forEach { user ->
            val userOnMicInfo = result[user.user_id]
            if (userOnMicInfo != null) {
                userOnMicInfo.curUserInfo = user
            } else {
                val activeUser = createInactiveUser(user)
                val key = activeUser.uid
                result[key] = activeUser
            }
        }
        onLinkTypeChanged(linkType,result.values.toList())

        // The sort is stable, so only curUserInfo presence reorders entries; in the {A, C} example
        // C (null) comes before A.
        val userSortedList = result.values.toList().sortedWith(OnMicUserComparator)
        listeners.forEach { listener ->
            listener.onUserOnMicInfoChanged(userSortedList)
        }
        StageEventReporter.reportUserStateUpdate(userSortedList.toString())

        // Saved only after listeners and hooks have run, so hooks still see the older map.
        userMap = newList
        onSortedUsers(toLong, userSortedList)
    }

    /**
     * Subclasses overriding this should call super so the sequence id, link id, type and user map
     * are cleared.
     */
    open fun reset() {
        userMap.clear()
        lastSeqId = 0
        linkMicId = ""
        linkType = LinkType.UNKNOWN
    }

    private fun createActiveUser(user: OnMicUser): UserOnMicInfo =
        UserOnMicInfo(user.user_id, null,user)

    private fun createInactiveUser(user: OnMicUser): UserOnMicInfo =
        UserOnMicInfo(user.user_id,user,null)

    /**
     * AUDIO_VIDEO gives (true, true), PURE_AUDIO and SPEECH give (true, false), and any other type
     * gives (false, false).
     */
    fun OnMicUser.toUserStream(curLinkType: LinkType) = when(curLinkType) {
        LinkType.AUDIO_VIDEO -> UserStream(user_id, true, true)
        LinkType.PURE_AUDIO -> UserStream(user_id, true, false)
        LinkType.SPEECH -> UserStream(user_id, true, false)
        else -> UserStream(user_id, false, false)
    }

    abstract fun onSelfOnMic()

    abstract fun onLinkTypeChanged(linkType: LinkType,sortList: List<UserOnMicInfo>)

    open fun onSortedUsers(updateTimeMs:Long,sortList: List<UserOnMicInfo>) {}



    /**
     * Puts entries with null curUserInfo before those with one; two entries of the same kind
     * compare equal.
     */
    object OnMicUserComparator : Comparator<UserOnMicInfo> {
        override fun compare(user1: UserOnMicInfo, user2: UserOnMicInfo): Int {
            val onMic1: OnMicUser? = user1.curUserInfo
            val onMic2: OnMicUser? = user2.curUserInfo
            if (onMic1 == null && onMic2 == null) {
                return 0
            } else if (onMic1 != null && onMic2 == null) {
                return 1
            } else if (onMic1 == null && onMic2 != null) {
                return -1
            }
            return 0
        }
    }

}
