/*
 * Navigation entry points for the study module: each method wraps its arguments in a roma scheme
 * model and passes it, with the context, to SchemeOpener.openScheme. Only openSelfStudyScheme
 * checks its input first. It refuses an empty or "0" aiwareId, shows a toast and reports a
 * monitoring event instead of opening anything.
 */
package com.edu.ai.middle.study.util

import android.content.Context
import com.bytedance.edu.common.roma.util.SchemeOpener
import com.bytedance.eai.monitor.MonitorManager
import com.edu.daliai.middle.common.tools.external.ToastUtils
import com.edu.daliai.middle.common.tools.tracking.EventBuilders
import com.edu.daliai.middle.common.tools.tracking.categoryPairs
import com.edu.daliai.middle.roma.model.airoom.LessonHomeworkModel
import com.edu.daliai.middle.roma.model.airoom.LessonSchemeModel
import com.edu.daliai.middle.roma.model.airoom.PlaybackSchemeModel
import com.edu.daliai.middle.roma.model.airoom.SelfStudySchemeModel
import com.edu.daliai.middle.roma.model.airoom.TriSplitPlaybackModel
import com.edu.daliai.middle.roma.model.study.AllSchedulesModel
import com.edu.daliai.middle.roma.model.study.PdfPreviewModel
import com.edu.daliai.middle.roma.model.study.StudyNoteModel
import com.edu.daliai.middle.roma.model.study.UnfinishedChallengesModel

object StudyRouter {

    /**
     * 跳课表
     */
    fun openAllSchedules(context: Context) {
        SchemeOpener.openScheme(AllSchedulesModel(), context)
    }

    /**
     * 跳未完成挑战
     */
    fun openUnfinishedChallenges(context: Context) {
        SchemeOpener.openScheme(UnfinishedChallengesModel(), context)
    }

    /**
     * 跳到学习笔记首页
     */
    fun openStudyNotes(context: Context) {
        SchemeOpener.openScheme(StudyNoteModel(), context)
    }

    /**
     * 预览PDF
     */
    fun openPdfPreview(context: Context, title: String, pdfUrl: String) {
        SchemeOpener.openScheme(PdfPreviewModel(title, pdfUrl), context)
    }

    /**
     * lessonId and source may be null and are passed to LessonSchemeModel as given.
     */
    fun openLessonScheme(context: Context, roomId: String, lessonId: String?, source: String?) {
        SchemeOpener.openScheme(LessonSchemeModel(roomId, lessonId, source), context)
    }

    /**
     * startTime may be null; subject and source default to null, so callers can leave them out.
     */
    fun openPlaybackScheme(
        context: Context,
        roomId: String,
        aiwareId: String,
        startTime: Long?,
        subject: String? = null,
        source: String? = null
    ) {
        SchemeOpener.openScheme(PlaybackSchemeModel(roomId, aiwareId, startTime, subject, source), context)
    }

    fun openTriSplitPlayback(context: Context, roomId: String) {
        SchemeOpener.openScheme(TriSplitPlaybackModel(roomId), context)
    }

    fun openSelfStudyScheme(context: Context, roomId: String,
                            aiwareId: String, subject: String?, source: String?) {
        // Both an empty id and the literal "0" count as unbound courseware; for example, aiwareId
        // = "0" shows the toast and reports the event, and never reaches openScheme.
        if (aiwareId.isEmpty() || aiwareId == "0") {
            ToastUtils.showToast(context, "课件未绑定")
            // The report uses event name study_route_err, with category pairs giving the scene
            // (to_self_study) and the rejected parameter (ai_ware_id).
            MonitorManager.report("study_route_err", EventBuilders.EventBuilder("study_route_err", "study_route_err").categoryPairs(
                "scene" to "to_self_study",
                "param_type" to "ai_ware_id"
            ).build())
            // Returning here keeps the self-study page from being opened with an unusable
            // courseware id.
            return
        }
        SchemeOpener.openScheme(SelfStudySchemeModel(roomId, aiwareId, subject, source), context)
    }

    /**
     * All three identifiers are non-null strings passed unchanged into LessonHomeworkModel; keCiId
     * and keciIdx are separate parameters.
     */
    fun openLessonHomework(context: Context, keCiId: String,
                            homeworkId: String, keciIdx: String) {
        SchemeOpener.openScheme(LessonHomeworkModel(keCiId, homeworkId, keciIdx), context)
    }
}
