/*
 * Playback screen for a tri-split lesson. initListeners enters a PartTypeLiveTriSplitPart part
 * under the Playback scene and passes the model's exactRoomId, which may be null, as the eighth
 * PartInfo argument. Each touch is first offered to the fragment in R.id.container.
 */
package com.edu.daliai.middle.airoom.lesson

import android.os.Bundle
import android.os.Parcelable
import android.view.MotionEvent
import android.view.View
import com.edu.daliai.middle.airoom.core.room.BusinessScene
import com.edu.daliai.middle.common.PartType
import com.edu.daliai.middle.common.room.PartInfo
import com.edu.daliai.middle.roma.model.airoom.TriSplitPlaybackModel

/**
 * 三分屏回放页面
 */
class LessonTriSplitPlaybackActivity : LessonActivity() {

    private val schemaModel: TriSplitPlaybackModel? by lazy {
        intent?.extras?.getParcelable<Parcelable>("param_schema_model") as? TriSplitPlaybackModel
    }

    override fun initListeners() {
        addEyeShieldViews()
        val partInfo = PartInfo(0, "", PartType.PartTypeLiveTriSplitPart, 0L, 0L, 0L, 0L,
                schemaModel?.exactRoomId, "")
        enterRoomPart(partInfo, BusinessScene.Playback)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val touchListener = supportFragmentManager.findFragmentById(R.id.container)
        if (touchListener != null && touchListener is View.OnTouchListener) {
            // The view argument is null. The return value is ignored, so the fragment only
            // observes the touch and normal dispatch still follows.
            touchListener.onTouch(null, ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun shouldRestoreState(bundle: Bundle?) = true
}
