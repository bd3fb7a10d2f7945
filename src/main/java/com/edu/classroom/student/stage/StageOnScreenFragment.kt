/*
 * Shows a name tag for each user the stage manager moves out of the grid. Once its view exists,
 * the fragment registers as the out-screen listener, keeps one TextView per user id in a map, and
 * places, renames or removes the tags as the listener calls arrive. When the view is destroyed, it
 * unregisters and clears the map together.
 */
package com.edu.classroom.student.stage

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.board.BoardObserver
import com.edu.classroom.core.Scene
import com.edu.classroom.student.stage.item.StageOnScreenFragmentInjector
import com.edu.classroom.student.stage.userstage.UserStageDispatcher
import com.edu.classroom.student.stage.userstage.ViewUIInfo
import com.edu.classroom.user.api.UserInfoSource
import edu.drariza.stage.UserStageInfo
import javax.inject.Inject

/**
 * The users the teacher moved off the stage grid onto the screen: one name tag each, at the place
 * the stage grid reports, until they move back or leave.
 */
class StageOnScreenFragment : Fragment(), UserStageDispatcher.OutScreenListener {

    @Inject
    lateinit var scene: Scene

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<StageViewModel>

    @Inject
    lateinit var userInfoManager: UserInfoSource

    @Inject
    lateinit var boardManager: BoardObserver

    private val viewModel: StageViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)[StageViewModel::class.java]
    }

    private val userViews = hashMapOf<String, TextView>()

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the lateinit fields are set before anything
        // later reads them, such as the lazy view model's factory.
        ScopedComponentFinder.find(StageOnScreenFragmentInjector::class.java, this).inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return FrameLayout(inflater.context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.stageManager.outScreenListener = this
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, stage moves made after the view is gone would still call into this
        // fragment. The tags belonged to the destroyed root, so the map is emptied too.
        viewModel.stageManager.outScreenListener = null
        userViews.clear()
    }

    override fun goOutScreenPosition(user: UserStageInfo, location: ViewUIInfo) {
        val root = view as? FrameLayout ?: return
        // Keyed by user id, so a second call for the same user moves and renames that user's tag
        // instead of adding another.
        val tag = userViews.getOrPut(user.user_id) {
            TextView(root.context).also { root.addView(it) }
        }
        tag.text = user.user_name
        // The location is on screen; the tag is placed relative to this fragment's root.
        val origin = intArrayOf(0, 0)
        root.getLocationOnScreen(origin)
        tag.layoutParams = FrameLayout.LayoutParams(
            if (location.width > 0) location.width else ViewGroup.LayoutParams.WRAP_CONTENT,
            if (location.height > 0) location.height else ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The translation is the screen position minus the root's origin, floored at zero. A root
        // at (100, 200) and a location at (350, 260) give a translation of (250, 60), and a
        // location left of the root gives 0.
        tag.translationX = (location.screenX - origin[0]).coerceAtLeast(0).toFloat()
        tag.translationY = (location.screenY - origin[1]).coerceAtLeast(0).toFloat()
    }

    override fun goOutScreenPositionFromOff(user: UserStageInfo) {
        // The -1 values make the size WRAP_CONTENT. With the root at a non-negative screen origin
        // they also clamp both translations to 0, so the tag sits at the root's top-left.
        goOutScreenPosition(user, ViewUIInfo(-1, -1, -1, -1))
    }

    override fun movePositionToStage(oldUser: UserStageInfo, newUser: UserStageInfo) {
        leaveOutScreen(oldUser)
    }

    override fun movePositionToDefault(oldUser: UserStageInfo, newUser: UserStageInfo) {
        leaveOutScreen(oldUser)
    }

    override fun updateOutScreenLocation(user: UserStageInfo) {
        userViews[user.user_id]?.text = user.user_name
    }

    override fun leaveOutScreen(user: UserStageInfo) {
        // The map entry is removed even when the fragment's view is already gone.
        userViews.remove(user.user_id)?.let { (view as? ViewGroup)?.removeView(it) }
    }
}
