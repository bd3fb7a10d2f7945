/*
 * Self-study variant of LessonActivity. It reads a SelfStudySchemeModel from the intent extra
 * "param_schema_model" and sets the SelfStudy scene while the object is built. It uses the model's
 * room, keci and aiWare ids to fill a LessonDetail on viewModel and to call enterSelfStudy.
 * initListeners and the retry listener both go through getRoomListener, so a retry repeats the
 * same enterSelfStudy call.
 */
package com.edu.daliai.middle.airoom.lesson

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.edu.daliai.middle.airoom.core.LessonDetail
import com.edu.daliai.middle.airoom.core.room.BusinessScene
import com.edu.daliai.middle.common.PartType
import com.edu.daliai.middle.common.room.PartInfo
import com.edu.daliai.middle.roma.model.airoom.SelfStudySchemeModel

class LessonSelfStudyActivity : LessonActivity() {

    /**
     * Read once, on first use. It is null when the extra is missing or is of another type; then
     * every id below becomes an empty string.
     */
    private val schemaModel: SelfStudySchemeModel? by lazy {
        intent?.extras?.getParcelable<Parcelable>("param_schema_model") as? SelfStudySchemeModel
    }

    init {
        // This runs in the constructor, so the scene is set before any lifecycle callback of the
        // base class.
        setBusinessScene(BusinessScene.SelfStudy)
    }

    override fun initListeners() {
        addEyeShieldViews()
        getRoomListener()
    }

    override fun initRoomRequest() {
        setRoomId(schemaModel?.roomId ?: "")
        // part_id stays empty because self-study enters by room and aiWare id alone.
        viewModel.roomListener =
                LessonDetail(
                        keci_id = schemaModel?.keciId ?: "",
                        keci_idx = schemaModel?.keciIdx ?: "",
                        part_id = "",
                        room_id = schemaModel?.roomId ?: "",
                        aiWareId = schemaModel?.aiWareId ?: "",
                        scene = BusinessScene.SelfStudy
                )
    }

    private fun getRoomListener() {
        // The PartInfo is an AI part whose numeric fields are zero and whose last argument is the
        // model's aiWareId.
        enterSelfStudy(
                schemaModel?.roomId ?: "",
                PartInfo(
                        0,
                        "自学模式",
                        PartType.PartTypeAIPart,
                        0L,
                        0L,
                        0L,
                        0L,
                        "0",
                        schemaModel?.aiWareId ?: ""),
                false)
    }

    override fun shouldRestoreState(bundle: Bundle?) = true
    override fun getRetryClickListener(): View.OnClickListener = retryOnClickListener

    private val retryOnClickListener by lazy {
        object : View.OnClickListener {
            override fun onClick(v: View?) {
                getRoomListener()
            }
        }
    }
}
