/*
 * Opens a lesson's homework challenge as an AI part, using keciId, keciIdx and aiWareId from a
 * LessonHomeworkModel in the intent extras. onCreate logs the entry ids before the base setup
 * runs. initRoomRequest binds the room id and a HomeworkDoing LessonDetail to the view model.
 * initListeners enters the homework, and the retry listener repeats that same entry.
 */
package com.edu.daliai.middle.airoom.lesson

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.bytedance.news.common.service.manager.ServiceFactory
import com.edu.daliai.middle.airoom.core.LessonDetail
import com.edu.daliai.middle.airoom.core.room.BusinessScene
import com.edu.daliai.middle.airoom.lessonplayer.monitor_log.MonitorLogConfig
import com.edu.daliai.middle.common.PartType
import com.edu.daliai.middle.common.commonapi.study.StudyApi
import com.edu.daliai.middle.common.room.PartInfo
import com.edu.daliai.middle.roma.model.airoom.LessonHomeworkModel
import org.json.JSONObject

class LessonHomeworkActivity : LessonActivity() {

    private val schemaModel: LessonHomeworkModel? by lazy {
        intent?.extras?.getParcelable<Parcelable>("param_schema_model") as? LessonHomeworkModel
    }

    /**
     * Created lazily and then reused, so getRetryClickListener returns the same instance each
     * time. A click just calls getRoomListener again.
     */
    private val retryOnClickListener by lazy {
        object: View.OnClickListener {
            override fun onClick(v: View?) {
                getRoomListener()
            }
        }
    }

    override fun shouldRestoreState(savedInstanceState: Bundle?) = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate. Missing ids are logged as empty strings.
        MonitorLogConfig.provider.logAction(
            "enter_params", JSONObject(
                mapOf(
                    "room_id" to (schemaModel?.keciId ?: ""),
                    "homework_id" to (schemaModel?.aiWareId ?: "")
                )
            )
        )

        super.onCreate(savedInstanceState)
        ServiceFactory.getService(StudyApi::class.java).markAIRoom(null)
    }

    override fun initRoomRequest() {
        // Requires the model: a null one throws here, while the LessonDetail fields below fall
        // back to empty strings.
        setRoomId(schemaModel!!.keciId)
        // keciId fills both the first and the fourth position of the LessonDetail.
        viewModel.roomListener = (
            LessonDetail(
                schemaModel?.keciId ?: "",
                schemaModel?.keciIdx ?: "",
                "",
                schemaModel?.keciId ?: "",
                schemaModel?.aiWareId ?: "",
                BusinessScene.HomeworkDoing
            )
        )
    }

    override fun initListeners() {
        addEyeShieldViews()
        getRoomListener()
    }

    private fun getRoomListener() {
        // Like initRoomRequest, this needs keciId to be present, or the !! throws.
        enterHomework(
            keciId = schemaModel?.keciId!!,
            currentPart = PartInfo(
                0,
                "小挑战",
                PartType.PartTypeAIPart,
                0L,
                0L,
                0L,
                0L,
                "0",
                schemaModel?.aiWareId
            )
        )
    }

    override fun getRetryClickListener(): View.OnClickListener {
        return retryOnClickListener
    }
}
