/*
 * Shows a quiz group's name, its score and up to three teammate tiles, and fills them from a
 * QuizVideoController that pushes data through a GroupQuizCallback. Group updates set the header,
 * user lists fill the tiles in order, and authorization states mark which teammates hold full quiz
 * authorization. Authorization states are ignored until startReceiveAuthStatus(true) arrives.
 * Turning them off clears every tile. The view times the current user's authorization and reports
 * its end to the controller. Each tile gets a CameraStatusListener that mutes or unmutes video
 * through the controller. setQuizInfo and bindController should run before user lists arrive,
 * since tiles copy roomId and quizId when they are filled.
 */
package com.edu.classroom.quiz.ui.widget

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.TextureView
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import com.edu.classroom.authorize.state.AuthState
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.quiz.api.QuizLogger
import com.edu.daliai.middle.R
import edu.drariza.common.AuthStatus
import edu.drariza.common.AuthType
import edu.drariza.common.GroupAuth
import edu.drariza.common.GroupUserInfo
import edu.drariza.common.UserAuth
import edu.drariza.common.UserCurStatus

class QuizTeammateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val groupNameText: AppCompatTextView
    private val groupScoreText: TextView
    private val studentLayout: ConstraintLayout
    private val teammateBaseBg: ConstraintLayout
    private val studentOne: QuizTeammateItemView
    private val studentTwo: QuizTeammateItemView
    private val studentThree: QuizTeammateItemView
    /**
     * Tiles in display order; the index of a user in the incoming list picks the tile at the same
     * index.
     */
    private val studentViews = mutableListOf<QuizTeammateItemView>()
    /**
     * Set when a tile is filled with the current user's id; a later list without that user does
     * not clear it.
     */
    private var selfItemView: QuizTeammateItemView? = null

    private var controller: QuizVideoController? = null
    private var roomId: String = ""
    private var quizId: String = ""
    private val selfUserId = ClassroomConfig2.get().accountInfo.userIdProvider()
    /**
     * Gate for onAuthorizeChanged, set only by startReceiveAuthStatus.
     */
    private var receiveAuthStatus = false
    /**
     * Tile count used for the last background resize; starting at 0 means the first non-empty list
     * always triggers a resize.
     */
    private var studentCount = 0
    private var authStartTime = 0L
    /**
     * Whether the current user was authorized at the last applied state; compared with the new
     * state to detect start and end.
     */
    private var authActive = false
    private var gestureCallback: QuizNotifier? = null

    init {
        // Passing this as the root attaches the inflated layout to this view, so the lookups below
        // search it.
        val root = View.inflate(context, R.layout.layout_quiz_teammate_view, this)
        groupNameText = root.findViewById(R.id.quiz_group_name_tv)
        groupScoreText = root.findViewById(R.id.quiz_group_score_tv)
        studentLayout = root.findViewById(R.id.quiz_teammate_student_layout)
        teammateBaseBg = root.findViewById(R.id.quiz_teammate_base_bg)
        studentOne = root.findViewById(R.id.quiz_teammate_student_one)
        studentTwo = root.findViewById(R.id.quiz_teammate_student_two)
        studentThree = root.findViewById(R.id.quiz_teammate_student_three)
        studentViews.addAll(listOf(studentOne, studentTwo, studentThree))

        groupScoreText.apply {
            val icon = ContextCompat.getDrawable(context, R.drawable.quiz_teammate_group_score_icon)
            // setCompoundDrawables draws with the drawable's own bounds, so they must be set; at
            // density 3, 21.33dp gives (63.99 + 0.5) → 64 px and 16dp gives 48 px.
            icon?.setBounds(0, 0, dpToPx(21.33f), dpToPx(16f))
            setCompoundDrawables(icon, null, null, null)
        }

        // Alpha runs 0..255, so 30 and 51 make the backgrounds mostly transparent.
        teammateBaseBg.background.alpha = 30
        groupScoreText.background.alpha = 51
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    fun getStudentList(): List<QuizTeammateItemView> = studentViews

    fun setGestureCallback(callback: QuizNotifier) {
        this.gestureCallback = callback
    }

    fun bindController(controller: QuizVideoController) {
        this.controller = controller
        // Replaces any listener set earlier on this controller.
        controller.setDataListener(object : GroupQuizCallback {
            override fun onGroupUpdated(groupName: String, score: Int?) {
                // A missing score is shown as 0.
                setGroupNameAndScore(groupName.orEmpty(), score ?: 0)
            }

            override fun onGroupUsersChanged(users: List<GroupUserInfo>) {
                updateStudentViews(users)
            }

            override fun onAuthorizeChanged(state: AuthState) {
                if (receiveAuthStatus) {
                    applyAuthInfo(state)
                }
            }

            override fun startReceiveAuthStatus(enable: Boolean) {
                receiveAuthStatus = enable
                // Disabling clears every tile's authorization and sets authActive false directly,
                // so no end event is reported for an authorization still running.
                if (!enable) {
                    applyAuthInfo(null)
                }
                QuizLogger.logInfo("QuizTeammateView, startReceiveAuthStatus, start=$enable")
            }
        })
    }

    fun setQuizInfo(roomId: String, quizId: String) {
        this.roomId = roomId
        this.quizId = quizId
    }

    /**
     * Returns the window coordinates of the self tile's bottom-right corner, or null before the
     * self tile is known or while its width is still 0 (not laid out).
     */
    fun getMyPositionInTeam(): Pair<Int, Int>? {
        if (selfItemView != null && selfItemView?.width != 0) {
            selfItemView?.let {
                val location = IntArray(2)
                it.getLocationInWindow(location)
                return Pair(location[0] + it.width, location[1] + it.height)
            }
        }
        return null
    }

    private fun setGroupNameAndScore(groupName: String, score: Int) {
        groupNameText.text = groupName
        groupScoreText.text = score.toString()
    }

    private fun updateStudentViews(users: List<GroupUserInfo>?) {
        var studentCountInner = 0
        // Only the first three users are shown, one per item view. These returns skip only the
        // current iteration, so the height below is still updated.
        users?.forEachIndexed { index, studentInfo ->
            if (index >= 3) {
                return@forEachIndexed
            }
            studentCountInner++
            val userId = studentInfo.user_basic_info.user_id
            val textureView = getTextureView(userId)
            // getOrNull guards against more users than tiles, although index is already below 3
            // here.
            studentViews.getOrNull(index)?.let { studentView ->
                studentView.setViewInfo(TeammateViewInfo(roomId, userId, quizId))
                studentView.visibility = View.VISIBLE
                studentView.setViewUserId(userId)
                if (selfUserId == userId) {
                    studentView.setStudentData(textureView, studentInfo, true)
                    selfItemView = studentView
                } else {
                    studentView.setStudentData(textureView, studentInfo, false)
                }
                // A teammate who has left is reported to the gesture callback by user id.
                if (studentInfo.user_current_state?.user_cur_status == UserCurStatus.Leave) {
                    gestureCallback?.notifyText(userId)
                }
                // studentCountInner equals index + 1 at this point, so each listener gets its
                // tile's 1-based position.
                studentView.setOnMutedClick(CameraStatusListener(studentView, userId, this@QuizTeammateView, studentCountInner))
            } ?: return@forEachIndexed
        }
        // The background is resized only when the tile count changes.
        if (this.studentCount != studentCountInner) {
            updateLayoutHeight(studentCountInner)
        }
    }

    private fun updateLayoutHeight(studentCount: Int) {
        this.studentCount = studentCount
        // Three tiles set the background height to 0 and fewer set it to 45dp. post defers the
        // layout change to a later turn of the main message queue.
        if (studentCount >= 3) {
            teammateBaseBg.post {
                teammateBaseBg.layoutParams = teammateBaseBg.layoutParams?.apply {
                    height = 0
                }
            }
        } else {
            teammateBaseBg.post {
                teammateBaseBg.layoutParams = teammateBaseBg.layoutParams?.apply {
                    height = dpToPx(45f)
                }
            }
        }
    }

    private fun applyAuthInfo(state: AuthState?) {
        if (state == null) {
            resetStudentAuth()
            authActive = false
            return
        }
        val fullAuthUserIds = getFullAuthUserIds(state.groupAuth)
        // The current user counts as authorized only with full quiz authorization and a positive
        // timeCount.
        val isSelfAuth = fullAuthUserIds.contains(ClassroomConfig2.get().accountInfo.userIdProvider()) && state.timeCount > 0
        // timeCount is passed on as occupyType, so 0 produces the "timeout" status below.
        updateAuthState(state.isSwitchOn, isSelfAuth, state.timeCount)
        studentViews.forEach { studentView ->
            val viewUserId = studentView.getViewUserId() ?: ""
            // authIndex stays null when the tile's user is not in userInfoList.
            val authIndex = state.userInfoList?.find { viewUserId == it.user_basic_info?.user_id }?.user_competition_info?.auth_index
            studentView.setAuthState(fullAuthUserIds.contains(viewUserId) && state.timeCount > 0, authIndex, state.roundIndex, state.timeCount)
        }
    }

    /**
     * Start and end are detected by comparing the new flag with authActive. For example, with a
     * start at 1000 ms and an end at 9500 ms the duration is 8 s, which is reported. An end at
     * 17000 ms gives 16 s, and only the status is sent.
     */
    private fun updateAuthState(isSwitchOn: Boolean, active: Boolean, occupyType: Int) {
        if (active && !authActive) {
            authStartTime = System.currentTimeMillis()
        } else if (active.not() && authActive) {
            val authDuration = (System.currentTimeMillis() - authStartTime) / 1000
            controller?.onAuthEndEvent(Bundle().apply {
                // The duration is only reported when it lies within 0..14 seconds
                authDuration.takeIf { it in 0..14 }?.run { putLong("duration", this) }
                putString("status", if (occupyType == 0) "timeout" else "right")
            })
        }
        // The self tile is reset only when the switch is on, the authorization just ended and
        // timeCount is 0.
        if (isSwitchOn && active.not() && authActive && occupyType == 0) {
            selfItemView?.reset()
        }
        authActive = active
    }

    private fun resetStudentAuth() {
        // Clears the authorized flag, index, round and count on all three tiles.
        studentViews.forEach { studentView ->
            studentView.setAuthState(false, 0, 0, 0)
        }
    }

    private fun getTextureView(userId: String): LiveData<TextureView>? {
        return controller?.getTextureViewByUid(userId)
    }

    private fun muteVideo(isMuted: Boolean, callback: (Boolean) -> Unit) {
        controller?.muteVideo(isMuted, callback)
    }

    private fun dpToPx(dp: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncation rounds to the nearest pixel for positive values.
        return (dp * scale + 0.5f).toInt()
    }

    private fun showToast(toastRes: Int) {
        context?.let {
            UiConfig.getInstance().toast.showToast(it, context.resources.getString(toastRes))
        }
    }

    /**
     * Collects the user ids whose quiz authorization entry has full-authorization status. A
     * missing map entry, or a null UserAuth, counts as not authorized.
     */
    private fun getFullAuthUserIds(groupAuth: GroupAuth?): List<String> {
        if (groupAuth == null) {
            return emptyList()
        }
        val resultList = mutableListOf<String>()
        groupAuth.UserAuthMap.forEach { (userId: String, userAuth: UserAuth?) ->
            val fullAuth = userAuth?.AuthMap?.get(AuthType.AuthTypeQuiz.value)?.auth_status == AuthStatus.AuthStatusFullAuth
            if (fullAuth) {
                resultList.add(userId)
            }
        }
        return resultList
    }

    fun getSelfView(): QuizTeammateItemView? {
        // Relies on each tile's own self flag rather than on selfItemView.
        return studentViews.find { it.isSelfItem() }
    }

    /**
     * Forwards one tile's camera events to the gesture callback and the controller, and toggles
     * that tile's video.
     */
    private class CameraStatusListener(private val itemView: QuizTeammateItemView, private val userId: String, private val teammateView: QuizTeammateView, private val studentCount: Int) : QuizPlayerCallback {
        override fun onCameraStatus(isOpened: Boolean) {
            QuizLogger.logInfo("onCameraStatus isOpened$isOpened")
            teammateView.gestureCallback?.notifyTextWithFlag(userId, isOpened)
        }

        override fun onDataReceived(payload: Bundle) {
            teammateView.controller?.onCameraOpenEvent(payload)
        }

        override fun setCameraOpen(open: Boolean) {
            // Opening means unmuting. If the callback reports failure, a toast is shown and the
            // tile is set back to its previous state with setMuted(open). On success,
            // setMuted(!open) shows the new state.
            teammateView.muteVideo(open.not()) {
                if (it.not()) {
                    if (open) {
                        teammateView.showToast(R.string.quiz_failed_open_video)
                    } else {
                        teammateView.showToast(R.string.quiz_failed_close_video)
                    }
                    itemView.setMuted(open)
                } else {
                    itemView.setMuted(open.not())
                    QuizLogger.logInfo("onOpenCamera")
                }
            }
        }

        /**
         * Runs the wrapped action only when the confirmation result is true.
         */
        class OpenCameraConfirmCallback(private val callback: () -> Unit) : (Boolean) -> Unit {
            override fun invoke(confirm: Boolean) {
                if (confirm) {
                    callback()
                }
            }
        }

        /**
         * Requests that the listener's camera be opened.
         */
        class CameraOpenAction(private val listener: CameraStatusListener) : () -> Unit {
            override fun invoke() {
                listener.setCameraOpen(true)
            }
        }
    }

    companion object
}
