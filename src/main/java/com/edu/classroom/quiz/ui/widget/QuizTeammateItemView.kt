/*
 * Shows one group member's tile: name and avatar from GroupUserInfo, their camera TextureView
 * whenever the LiveData supplies one, and their answer-turn countdown. setStudentData swaps the
 * observed texture LiveData. Each view it emits moves into the video container, hides the avatar
 * and reports camera status through the QuizPlayerCallback. The mute button, visible only on the
 * student's own tile, asks that callback to open or close the camera. The LiveData is observed
 * forever, so the observer is removed when the data changes and when the tile leaves the window.
 */
package com.edu.classroom.quiz.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.edu.daliai.middle.R
import com.facebook.drawee.view.SimpleDraweeView
import edu.drariza.common.GroupUserInfo

/**
 * One teammate's tile in the group quiz's teammate panel: their camera picture (or avatar) and
 * name, the camera switch on the student's own tile, and the answer turn the group's
 * authorization gives them.
 */
class QuizTeammateItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val videoContainer: FrameLayout
    private val avatar: SimpleDraweeView
    private val nameText: TextView
    private val authText: TextView
    private val muteButton: ImageView

    private var viewInfo: TeammateViewInfo? = null
    private var viewUserId: String? = null
    private var selfItem = false
    /**
     * Starts muted, so the first tap asks for the camera to be opened.
     */
    private var muted = true
    private var playerCallback: QuizPlayerCallback? = null
    private var textureData: LiveData<TextureView>? = null
    /**
     * A single observer instance, so the one removed from the old LiveData is the one that was
     * added.
     */
    private val textureObserver = Observer<TextureView> { showTexture(it) }

    init {
        View.inflate(context, R.layout.layout_quiz_teammate_item, this)
        videoContainer = findViewById(R.id.quiz_teammate_video_container)
        avatar = findViewById(R.id.quiz_teammate_avatar)
        nameText = findViewById(R.id.quiz_teammate_name_tv)
        authText = findViewById(R.id.quiz_teammate_auth_tv)
        muteButton = findViewById(R.id.quiz_teammate_mute_iv)
        // a muted camera asks to be opened, an open one to be closed
        muteButton.setOnClickListener { playerCallback?.setCameraOpen(muted) }
    }

    fun setViewInfo(info: TeammateViewInfo) {
        viewInfo = info
    }

    fun setViewUserId(userId: String) {
        viewUserId = userId
    }

    fun getViewUserId(): String? = viewUserId

    fun isSelfItem(): Boolean = selfItem

    fun setStudentData(texture: LiveData<TextureView>?, info: GroupUserInfo, isSelf: Boolean) {
        selfItem = isSelf
        nameText.text = info.user_basic_info?.user_name.orEmpty()
        avatar.setImageURI(info.user_basic_info?.avatar_url)
        muteButton.visibility = if (isSelf) View.VISIBLE else View.GONE
        // An identity check: passing the same LiveData again keeps its single observer instead of
        // adding a second, and passing null only detaches the old one.
        if (texture !== textureData) {
            textureData?.removeObserver(textureObserver)
            textureData = texture
            // observeForever ignores lifecycles and delivers a value already set at once, so the
            // current camera shows right away.
            texture?.observeForever(textureObserver)
        }
    }

    fun setOnMutedClick(callback: QuizPlayerCallback) {
        playerCallback = callback
    }

    fun setMuted(isMuted: Boolean) {
        muted = isMuted
        // The selected state marks the camera as open.
        muteButton.isSelected = !isMuted
        // Only the student's own muted tile hides its video; a teammate's video stays visible
        // whatever the flag.
        videoContainer.visibility = if (isMuted && selfItem) View.INVISIBLE else View.VISIBLE
    }

    /** Whether it is this teammate's turn to answer, with the seconds the turn has left. */
    fun setAuthState(active: Boolean, authIndex: Long?, roundIndex: Int, timeCount: Int) {
        // When active, the tile is selected and the label shows timeCount as plain text, e.g. 5
        // shows "5"; when inactive, the label is cleared and hidden.
        isSelected = active
        authText.visibility = if (active) View.VISIBLE else View.GONE
        authText.text = if (active) timeCount.toString() else ""
    }

    fun reset() {
        // No turn: the tile is unselected and the label hidden.
        setAuthState(false, 0, 0, 0)
    }

    private fun showTexture(textureView: TextureView?) {
        // The container is emptied first, so it holds at most one texture.
        videoContainer.removeAllViews()
        if (textureView == null) {
            avatar.visibility = View.VISIBLE
            playerCallback?.onCameraStatus(false)
            return
        }
        (textureView.parent as? ViewGroup)?.removeView(textureView)
        videoContainer.addView(textureView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        avatar.visibility = View.INVISIBLE
        playerCallback?.onCameraStatus(true)
    }

    override fun onDetachedFromWindow() {
        // Stops updates after detaching; since textureData is then null, a later setStudentData
        // subscribes again even to the same LiveData.
        textureData?.removeObserver(textureObserver)
        textureData = null
        super.onDetachedFromWindow()
    }
}
