/*
 * Opens a lesson room for debugging, using a DebugLessonSchemeModel from the launching intent's
 * extras to pick the room id, the part type and the live or playback scene. It also passes every
 * touch to the container fragment when that fragment listens for touches.
 */
package com.edu.daliai.middle.airoom.lesson

import android.os.Bundle
import android.os.Parcelable
import android.view.MotionEvent
import android.view.View
import com.edu.daliai.middle.airoom.core.room.BusinessScene
import com.edu.daliai.middle.common.PartType
import com.edu.daliai.middle.common.room.PartInfo
import com.edu.daliai.middle.roma.model.project.DebugLessonSchemeModel

class LessonDebugActivity : LessonActivity() {

    /**
     * Read once, on first access. It is null when the intent, the extras or the key is missing, or
     * when the parcelable has another type.
     */
    private val schemaModel: DebugLessonSchemeModel? by lazy {
        intent?.extras?.getParcelable<Parcelable>("param_schema_model") as? DebugLessonSchemeModel
    }

    override fun shouldRestoreState(savedInstanceState: Bundle?) = true

    override fun initRoomRequest() {
        // With no model, the room id is set to an empty string rather than skipped.
        setRoomId(schemaModel?.roomId ?: "")
    }

    override fun initListeners() {
        addEyeShieldViews()
        // A null or unknown exactRoomType falls back to PartTypeAIPart. A missing model opens the
        // room as Live.
        enterRoomPart(
            PartInfo(
                0,
                "",
                when (schemaModel?.exactRoomType) {
                    "PartTypeLiveTriSplitPart" -> PartType.PartTypeLiveTriSplitPart
                    "PartTypeLiveAccompanyPart" -> PartType.PartTypeLiveAccompanyPart
                    else -> PartType.PartTypeAIPart
                },
                0L,
                0L,
                0L,
                0L,
                schemaModel?.roomId,
                ""
            ),
            if (schemaModel?.isLive != false) BusinessScene.Live else BusinessScene.Playback
        )
    }

    /**
     * The container fragment gets each touch first, with a null view. Its return value is ignored,
     * so normal dispatch always continues.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val fragment = supportFragmentManager.findFragmentById(R.id.container)
        (fragment as? View.OnTouchListener)?.onTouch(null, ev)
        return super.dispatchTouchEvent(ev)
    }
}
