/*
 * Connects the gesture manager's streams to the UI. observeGestures subscribes to two streams.
 * Each set of selected gestures rebuilds promptsByGesture with text, icon and animation data taken
 * from resources. Each gesture event is pushed into stateLiveData for observers. Both
 * subscriptions are held in the view model's disposables, which observeGestures clears first, so
 * calling it again replaces the subscriptions instead of adding more.
 */
package com.edu.classroom.gesture.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.rx.subscribeObservable
import com.edu.classroom.base.ui.viewmodel.DisposableViewModel
import com.edu.classroom.gesture.api.GestureLog
import com.edu.classroom.gesture.manager.GestureView
import com.edu.classroom.gesture.model.GestureState2
import com.edu.daliai.middle.R
import javax.inject.Inject

open class GestureViewModel
@Inject
constructor(
    val gestureManager: GestureView
) : DisposableViewModel() {
    // Holds the latest gesture state received from the manager's event stream through postState.
    val stateLiveData = MutableLiveData<GestureState2>()

    // Maps each gesture id to its UI data. The map is rebuilt from scratch whenever the selected
    // gesture set changes, and ids with no matching case are left out.
    val promptsByGesture = hashMapOf<Int, GestureUiData>()

    var isInitialLoad = true

    fun observeGestures(context: Context) {
        // Clearing first drops the subscriptions from any earlier call, so a repeat call does not
        // deliver every event twice; it also disposes anything else in the same container.
        getDisposables().clear()
        // Each emitted set of selected ids rebuilds the prompt map, using this context to load
        // strings.
        gestureManager.observeSelectedGestures().subscribeObservable(getDisposables()) {
            loadSupportedGestures(it, context)
        }

        // Each event replaces the current LiveData value.
        gestureManager.observeGestureEvents().subscribeObservable(getDisposables()) {
            postState(it)
        }
    }

    // Maps each id to a fixed set of resources: 1 to high five, 2 to heart, 3 to like and 4 to
    // 666. All teacher animations share the same appear raw resource, while the big animation is
    // different for each gesture.
    internal fun loadSupportedGestures(supportedGestures: Set<Int>, context: Context) {
        // Clearing first means an empty set leaves an empty map, and gestures that were removed
        // lose their entries.
        promptsByGesture.clear()

        supportedGestures.forEach {
            val gestureId = it
            // Any id outside 1 to 4 matches no branch and is skipped without a log.
            when (gestureId) {
                1 -> {
                    promptsByGesture[gestureId] = GestureUiData().apply {
                        this.gesturePrompt = GesturePrompt(
                            context.getString(R.string.gesture_prompt_highfive),
                            R.drawable.gesture_icon_highfive
                        )

                        this.actionText = context.getString(R.string.gesture_action_highfive)

                        // Teacher and big animations read their JSON from separate asset folders,
                        // and each folder has its own images directory.
                        this.teacherAnimData = AnimationData(
                            "gesture/teacher/gesture_teacher_highfive.json",
                            "gesture/teacher/images",
                            R.raw.gesture_teacher_anim_appear
                        )
                        this.bigAnimData = AnimationData(
                            "gesture/big/gesture_teacher_highfive.json",
                            "gesture/big/images",
                            R.raw.gesture_highfive
                        )
                    }
                }
                2 -> {
                    promptsByGesture[gestureId] = GestureUiData().apply {
                        this.gesturePrompt = GesturePrompt(
                            context.getString(R.string.gesture_prompt_heart),
                            R.drawable.gesture_icon_heart
                        )

                        this.actionText = context.getString(R.string.gesture_action_heart)

                        this.teacherAnimData = AnimationData(
                            "gesture/teacher/gesture_teacher_heart.json",
                            "gesture/teacher/images",
                            R.raw.gesture_teacher_anim_appear
                        )
                        this.bigAnimData = AnimationData(
                            "gesture/big/gesture_teacher_heart.json",
                            "gesture/big/images",
                            R.raw.gesture_heart
                        )
                    }
                }
                3 -> {
                    promptsByGesture[gestureId] = GestureUiData().apply {
                        this.gesturePrompt = GesturePrompt(
                            context.getString(R.string.gesture_prompt_like),
                            R.drawable.gesture_icon_like
                        )

                        this.actionText = context.getString(R.string.gesture_action_like)

                        this.teacherAnimData = AnimationData(
                            "gesture/teacher/gesture_teacher_like.json",
                            "gesture/teacher/images",
                            R.raw.gesture_teacher_anim_appear
                        )
                        this.bigAnimData = AnimationData(
                            "gesture/big/gesture_teacher_like.json",
                            "gesture/big/images",
                            R.raw.gesture_like
                        )
                    }
                }
                4 -> {
                    promptsByGesture[gestureId] = GestureUiData().apply {
                        this.gesturePrompt = GesturePrompt(
                            context.getString(R.string.gesture_prompt_666),
                            R.drawable.gesture_icon_666
                        )

                        this.actionText = context.getString(R.string.gesture_action_666)

                        this.teacherAnimData = AnimationData(
                            "gesture/teacher/gesture_teacher_666.json",
                            "gesture/teacher/images",
                            R.raw.gesture_teacher_anim_appear
                        )
                        this.bigAnimData = AnimationData(
                            "gesture/big/gesture_teacher_666.json",
                            "gesture/big/images",
                            R.raw.gesture_666
                        )
                    }
                }
            }
        }

        GestureLog.d("load ui data for support gestures")
    }

    // Uses LiveData.setValue, so this must run on the main thread; observers receive this same
    // instance.
    fun postState(gestureState: GestureState2) {
        stateLiveData.value = gestureState
    }
}
