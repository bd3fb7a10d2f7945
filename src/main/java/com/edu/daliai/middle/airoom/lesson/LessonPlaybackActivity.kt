/*
 * Replays a recorded lesson room in the Playback scene, using a PlaybackSchemeModel from the
 * intent extras. The scene is set in the constructor, before any lifecycle call. initRoomRequest
 * binds the room id and a Playback LessonDetail to the view model. getRoomListener runs from
 * initListeners and from the retry button; it logs the entry parameters and calls playbackEnter
 * with a start offset. Both paths finish the activity when the model is missing.
 */
package com.edu.daliai.middle.airoom.lesson

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.bytedance.eai.monitor.LogTitles
import com.bytedance.eai.monitor.MonitorLogger
import com.bytedance.news.common.service.manager.ServiceFactory
import com.edu.daliai.middle.airoom.core.LessonDetail
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.edu.daliai.middle.airoom.core.room.BusinessScene
import com.edu.daliai.middle.airoom.core.util.AimRoomLogger
import com.edu.daliai.middle.airoom.lesson.playback.PlaybackTags
import com.edu.daliai.middle.common.PartType
import com.edu.daliai.middle.common.commonapi.study.StudyApi
import com.edu.daliai.middle.common.room.PartInfo
import com.edu.daliai.middle.roma.model.airoom.PlaybackSchemeModel
import org.json.JSONObject

class LessonPlaybackActivity : LessonActivity() {

    /**
     * Runs during construction, so the scene is already Playback before onCreate runs.
     */
    init {
        setBusinessScene(BusinessScene.Playback)
    }

    private val schemaModel: PlaybackSchemeModel? by lazy {
        intent?.extras?.getParcelable<Parcelable>("param_schema_model") as? PlaybackSchemeModel
    }

    private val logger = PlaybackLogger(LessonTracker.tracker)


    /**
     * Created lazily and reused. Each click repeats the whole entry, including the log record and
     * the null check.
     */
    private val retryOnClickListener by lazy {
        object : View.OnClickListener {
            override fun onClick(v: View?) {
                getRoomListener()
            }
        }
    }

    override fun shouldRestoreState(savedInstanceState: Bundle?) = true

    override fun initListeners() {
        addEyeShieldViews()
        getRoomListener()
    }

    override fun initRoomRequest() {
        // Without a model there is nothing to open, so the activity closes. getRoomListener
        // repeats this check.
        if (schemaModel == null) {
            finish()
            return
        }
        setRoomId(schemaModel!!.roomId)
        // A null keciId or keciIdx becomes an empty string, while roomId and aiWareId are passed
        // as they are.
        viewModel.roomListener = (
            LessonDetail(
                schemaModel!!.keciId ?: "",
                schemaModel!!.keciIdx ?: "",
                "",
                schemaModel!!.roomId,
                schemaModel!!.aiWareId,
                BusinessScene.Playback
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ServiceFactory.getService(StudyApi::class.java).markAIRoom(null)
    }

    private fun getRoomListener() {
        if (schemaModel == null) {
            finish()
            return
        }
        // initSec is turned into text with a string template, so a null value is logged as the
        // text "null".
        logger.logAction(
            "enter_params", JSONObject()
                .put("roomId", schemaModel!!.roomId)
                .put("aiWareId", schemaModel!!.aiWareId)
                .put("initSec", "${schemaModel!!.initSec}")
        )
        // cilkSec falls back to -1 when initSec is null. For example, initSec 90 passes 90, and a
        // missing initSec passes -1.
        playbackEnter(
            roomId = schemaModel!!.roomId,
            currentPart = PartInfo(
                0,
                "回放模式",
                PartType.PartTypeAIPart,
                0L,
                0L,
                0L,
                0L,
                "0",
                schemaModel!!.aiWareId
            ),
            cilkSec = schemaModel!!.initSec ?: -1L
        )
    }

    override fun getRetryClickListener(): View.OnClickListener {
        return retryOnClickListener
    }

    /**
     * Overrides getLogTitle to return PlaybackTags, so every record from this logger carries the
     * playback title.
     */
    class PlaybackLogger(logger: MonitorLogger) :
        AimRoomLogger(logger) {
        override fun getLogTitle(): LogTitles = PlaybackTags
    }
}
