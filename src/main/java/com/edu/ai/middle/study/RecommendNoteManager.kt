package com.edu.ai.middle.study

import android.text.TextUtils
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bytedance.news.common.service.manager.d
import com.bytedance.router.h
import com.edu.ai.middle.study.activity.RecommendNote
import com.edu.ai.middle.study.repo.StudyNodeRepository
import com.edu.ai.middle.study.util.Module
import com.edu.ai.middle.study.util.StudyEventLogger
import com.edu.daliai.middle.common.bsframework.app.AppContextHolder
import com.edu.daliai.middle.common.bsframework.rx.singleIoToMain
import com.edu.daliai.middle.common.bsframework.baseview.CommonDialog
import com.edu.daliai.middle.common.commonapi.login.AccountService
import com.edu.daliai.middle.common.tools.external.ResourceFormatter
import com.edu.daliai.middle.common.tools.tracking.EventTracker
import com.edu.daliai.middle.study.GetRecommendPopUpResponse
import com.edu.daliai.middle.study.NotPopReason
import com.edu.daliai.middle.study.PopUpStatus
import com.edu.daliai.middle.study.R
import io.reactivex.functions.Consumer
import java.io.Serializable
import java.lang.ref.WeakReference
import org.json.JSONObject

object RecommendNoteManager {

    private var recommendDialog: CommonDialog? = null
    /**
     * Observers are held weakly, so this process-wide object never keeps a screen alive. Each tag
     * maps to at most one observer.
     */
    private val observers = HashMap<String, WeakReference<RecommendNoteObserver>>()
    private val tracker = StudyEventLogger.forModule(Module.STUDY_NOTE)

    fun addObserver(tag: String, observer: RecommendNoteObserver) {
        // Registering again under the same tag replaces the earlier observer.
        removeObserver(tag)
        observers[tag] = WeakReference(observer)
    }

    fun removeObserver(tag: String) {
        if (observers.containsKey(tag)) {
            observers.remove(tag)
        }
    }

    fun fetchRecommendPopUp() {
        // The stored room id is consumed once. It is cleared right after the request is issued, so
        // a failed request is not retried for the same room.
        val requestRoomId = StudySpStore.loadValue("key_rec_note_room_id")
        if (!TextUtils.isEmpty(requestRoomId)) {
            requestRecommendPopUp(requestRoomId)
            StudySpStore.saveValue("key_rec_note_room_id", "")
        }
    }

    private fun requestRecommendPopUp(roomId: String) {
        StudyNodeRepository.api.getRecommendPopUpRequest(
            d.a(AccountService::class.java).uid(),
            roomId
        ).singleIoToMain().subscribe(
            RecommendPopUpConsumer,
            ErrorLogConsumer
        )
    }

    private object RecommendPopUpConsumer : Consumer<GetRecommendPopUpResponse> {
        override fun accept(response: GetRecommendPopUpResponse) {
            handleResponse(response)
        }

        private fun handleResponse(response: GetRecommendPopUpResponse) {
            // Observers are told only about a successful response that asks to pop and carries at
            // least one note.
            if (response.err_no == 0 && response.pop_status == PopUpStatus.pop && response.note_info_list.isNotEmpty()) {
                tracker.sendEvent(
                    "recommend_note_data",
                    JSONObject().apply {
                        put("observer", observers.keys.toString())
                    }
                )
                // Observers that have been collected are skipped. Their entries stay in the map
                // until removed by tag.
                observers.values.forEach {
                    it.get()?.onRecommendNoteReceive(response)
                }
            }

            // The silent event fires for every non-pop status, whatever err_no is. silent_reason
            // is left out when not_pop_enum is null, and unlisted values are reported as "UnKnow".
            if (response.pop_status != PopUpStatus.pop) {
                //埋点
                EventTracker.instance.track("ai_note_recom_popup_silent", HashMap<String, Any?>().apply {
                    put("user_id", d.a(AccountService::class.java).uid())
                    response.not_pop_enum?.let { notPopReason ->
                        val reason = when (notPopReason.value) {
                            NotPopReason.UnMatch.value -> "unmatch"
                            NotPopReason.Unlocked.value -> "unlocked"
                            NotPopReason.UnFinish.value -> "unfinish"
                            NotPopReason.ten_minutes_to_next.value -> "ten_minutes_to_next"
                            else -> "UnKnow"
                        }
                        put("silent_reason", reason)
                    }
                })
            }
        }
    }

    /**
     * Failures are only printed. Observers get nothing and the room id is already cleared.
     */
    private object ErrorLogConsumer : Consumer<Throwable> {
        override fun accept(th: Throwable) {
            logError(th)
        }

        private fun logError(th: Throwable) {
            th.printStackTrace()
        }
    }

    fun showRecommendDialog(fragmentManager: FragmentManager, data: GetRecommendPopUpResponse) {
        // This prevents stacking a second dialog while the previous one is still showing.
        if (recommendDialog?.dialog?.isShowing == true) return

        tracker.sendEvent("recommend_note_dialog_show", JSONObject())

        // A missing description or teacher name is formatted as an empty string.
        val subTitle = ResourceFormatter.format(R.string.study_recommend_sub_title,
            d.a(AccountService::class.java).getUserName(),
            data.recommend_description ?: "",
            data.tutor_teacher_name ?: ""
        )

        // Notes are built once, when the dialog is created, and captured by the confirm handler.
        // Missing fields fall back to "", 0 or false. Every note carries the response's room_id as
        // its question_id.
        val recommendNotes = ArrayList<RecommendNote>()
        data.note_info_list.forEach {
            recommendNotes.add(RecommendNote(
                noteId = it.id ?: "",
                roomId = data.room_id ?: "",
                aiWareId = data.aiware_id ?: "",
                title = it.collection_content?.title ?: "",
                time = it.global_offset_time?.toLong() ?: 0L,
                url = it.collection_content?.url ?: "",
                couldPlay = it.can_play ?: false,
            ))
        }

        val dialog = CommonDialog.Builder()
            .setDialogType(CommonDialog.Type.TYPE_PIC_TEXT)
            .setMainTitleText("你有一份专属笔记")
            .setSubTitleText(subTitle)
            .setLeftBtnText("取消")
            .setRightBtnText("去看看")
            .setDrawableRes(R.drawable.study_icon_recommend_dialog)
            .setOnClickAdapter(object : CommonDialog.ClickListener {

                override fun onLeftButtonClick(dialogFragment: DialogFragment) {
                    dialogFragment.dismissAllowingStateLoss()

                    EventTracker.instance.track("ai_note_recom_popup_page_click", HashMap<String, Any?>().apply {
                        put("user_id", d.a(AccountService::class.java).uid())
                        put("btn_type", "cancel")
                    })
                }

                override fun onRightButtonClick(dialogFragment: DialogFragment) {
                    // dismissAllowingStateLoss lets a click that arrives after the host saved its
                    // state still close the dialog.
                    dialogFragment.dismissAllowingStateLoss()

                    h.a(AppContextHolder.getContext(), "//study/note_recommend")
                        .a("note_list", recommendNotes as Serializable)
                        .a("ke_ci_title", data.keci_title)
                        .a("home_work_id", (data.homework_info?.homework_id ?: ""))
                        .a("ke_ci_id", data.keci_id)
                        .a()

                    EventTracker.instance.track("ai_note_recom_popup_page_click", HashMap<String, Any?>().apply {
                        put("user_id", d.a(AccountService::class.java).uid())
                        put("btn_type", "confirm")
                    })
                }

            })
            .build()
        // The dialog is kept so the showing check above can see it.
        recommendDialog = dialog
        // Back or outside taps cannot close it, so it leaves only through one of the two buttons.
        dialog.isCancelable = false
        dialog.show(fragmentManager, "recommend_note")

        EventTracker.instance.track("ai_note_recom_popup_show", HashMap<String, Any?>().apply {
            put("user_id", d.a(AccountService::class.java).uid())
        })
    }
}
