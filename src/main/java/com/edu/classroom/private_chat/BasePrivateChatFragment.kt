/*
 * Drives a private chat overlay from view-model LiveData. After the view is created, it subscribes
 * to the current user's device state and to private chat messages, then hides the overlay and
 * fills in the local user's name and avatar. An InProgress message addressed to the local user's
 * uid plays a scale-and-fade show animation and starts observing that uid's texture view. A Close
 * message stops that observation, fades the overlay out and clears the texture once the animation
 * ends. A boolean flag keeps show and hide from repeating, and subclasses react through the empty
 * open hooks.
 */
package com.edu.classroom.private_chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.edu.classroom.ApertureProvider
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.ui.utils.AnimatorFactory
import com.edu.daliai.middle.common.R
import javax.inject.Inject

abstract class BasePrivateChatFragment : Fragment() {
    @Inject
    lateinit var applog: EventSink

    @Inject
    lateinit var apertureProvider: ApertureProvider

    /**
     * Guards show and hide so that repeated InProgress or Close messages do not restart the
     * animation or add the texture observer twice. It flips before the animation starts, not when
     * it ends.
     */
    private var privateChatViewShowing = false

    abstract val viewModel: BasePrivateChatViewModel

    /**
     * Looked up from the current view on every access, so it is null before the view exists and
     * after it is destroyed.
     */
    private val privateChatContainer: CardView?
        get() {
            return view?.findViewById(R.id.private_chat_container)
        }

    private val privateChatView: PrivateChatView?
        get() {
            return view?.findViewById(R.id.private_chat_view)
        }

    // Moves the received texture view out of its current parent and into the private chat view.
    private val textureObserver: Observer<TextureView> by lazy {
        // Built lazily so the same observer instance is passed to both observe and removeObserver;
        // a fresh lambda on each call could never be removed.
        Observer<TextureView> { textureView ->
            if (textureView == null) {
                return@Observer
            }
            if (textureView.parent != null) {
                (textureView.parent as? ViewGroup)?.removeView(textureView)
            }
            privateChatView?.textureView = textureView
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_private_chat, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeEquipmentInfo()
        observePrivateChatMessage()
        initView()
    }

    private fun observeEquipmentInfo() {
        // Audio shows NO_PERMISSION only when has_auth is explicitly false. A missing state or a
        // null has_auth counts as allowed, and then the mic is ON only if microphone_open is true;
        // for example, has_auth null with microphone_open null gives OFF. The camera counts as
        // open only when both camera_open and has_auth are true.
        this.viewModel.getCurrentUser().observe(getViewLifecycleOwner(), Observer {
            val microphoneState = it.microphoneState
            if (microphoneState == null || microphoneState.has_auth != false) {
                val microphoneState2 = it.microphoneState
                val privateChatView = this.privateChatView
                if (privateChatView != null) {
                    privateChatView.setAudioStatus(if (microphoneState2?.microphone_open == true) AudioStatus.ON else AudioStatus.OFF)
                }
            } else {
                val privateChatView2 = this.privateChatView
                if (privateChatView2 != null) {
                    privateChatView2.setAudioStatus(AudioStatus.NO_PERMISSION)
                }
            }
            val cameraState = it.cameraState
            if (cameraState != null && cameraState.camera_open == true) {
                val cameraState2 = it.cameraState
                if (cameraState2 != null && cameraState2.has_auth == true) {
                    val privateChatView3 = this.privateChatView
                    if (privateChatView3 != null) {
                        privateChatView3.cameraOpen = true
                        return@Observer
                    }
                    return@Observer
                }
            }
            val privateChatView4 = this.privateChatView
            if (privateChatView4 != null) {
                privateChatView4.cameraOpen = false
            }
        })
    }

    private fun observePrivateChatMessage() {
        // Open only reaches the subclass hook. InProgress shows the overlay only when the receiver
        // is the local user, so chats with other users leave it hidden. Close always calls hide,
        // which does nothing if the overlay is not showing.
        this.viewModel.liveMessages.observe(getViewLifecycleOwner(), Observer {
            when (it.status) {
                PrivateChatStatus.Open -> {
                    receiveOpenStatus(it)
                }
                PrivateChatStatus.InProgress -> {
                    receiveInProgressStatus(it)
                    if (it.receiverUid == ClassroomConfig2.getInstance().accountInfo.userIdProvider.invoke()) {
                        showPrivateChatView()
                    }
                }
                PrivateChatStatus.Close -> {
                    receiveCloseStatus(it)
                    hidePrivateChatView()
                }
            }
        })
    }

    private fun observeTextureView() {
        // Bound to the view lifecycle owner, so the subscription also ends when the view is
        // destroyed, even without a Close message.
        this.viewModel.privateChatProvider.getTextureViewByUid(ClassroomConfig2.getInstance().accountInfo.userIdProvider.invoke()).observe(getViewLifecycleOwner(), this.textureObserver)
    }

    private fun removeObserveTextureView() {
        // Works only because textureObserver is the same instance that observeTextureView
        // registered on the same uid's LiveData.
        this.viewModel.privateChatProvider.getTextureViewByUid(ClassroomConfig2.getInstance().accountInfo.userIdProvider.invoke()).removeObserver(this.textureObserver)
    }

    /**
     * Runs after both observers are registered; the overlay starts GONE until an InProgress
     * message for this user shows it.
     */
    open fun initView() {
        val privateChatView = this.privateChatView
        if (privateChatView != null) {
            privateChatView.setVisibility(View.GONE)
            val accountInfo = ClassroomConfig2.getInstance().accountInfo
            privateChatView.setUserInfo(accountInfo.nickName(), accountInfo.avatarUrl())
        }
    }

    private fun showPrivateChatView() {
        if (!this.privateChatViewShowing) {
            this.privateChatViewShowing = true
            playPrivateChatViewShowAnimation {
                onShowPrivateChatAnimationEnd()
            }
            observeTextureView()
        }
    }

    private fun playPrivateChatViewShowAnimation(onEnd: (() -> Unit)? = null) {
        playPrivateChatViewAnimation(0.0f, 1.0f, onEnd)
    }

    private fun hidePrivateChatView() {
        if (this.privateChatViewShowing) {
            this.privateChatViewShowing = false
            // Observation stops before the fade, so no new texture is attached while hiding. The
            // texture is cleared only in the end callback, so it stays visible while fading out.
            removeObserveTextureView()
            playPrivateChatViewHideAnimation {
                val privateChatView = this.privateChatView
                // If the view is gone when the animation ends, the texture is not cleared and the
                // subclass hook is skipped.
                if (privateChatView != null) {
                    privateChatView.clearTextureView()
                    privateChatView.setVisibility(View.GONE)
                    onHidePrivateChatAnimationEnd()
                }
            }
            return
        }
    }

    private fun playPrivateChatViewHideAnimation(onEnd: (() -> Unit)? = null) {
        playPrivateChatViewAnimation(1.0f, 0.0f, onEnd)
    }

    private fun playPrivateChatViewAnimation(start: Float, end: Float, onEnd: (() -> Unit)?) {
        // With no view, neither the animation nor onEnd runs, so the show and hide end hooks are
        // skipped in that case.
        val privateChatView = this.privateChatView ?: return
        AnimatorFactory.createHandle {
            // Lasts 300 ms and decelerates with factor 1.5. Alpha and scale run together in one
            // group with the same bounds, so showing goes 0 to 1 and hiding goes 1 to 0.
            setDuration(300L)
            setInterpolator(DecelerateInterpolator(1.5f))
            setOnStart {
                // Scale and fade around the middle of the container's right edge.
                privateChatView.setVisibility(View.VISIBLE)
                privateChatView.setAlpha(start)
                privateChatView.setScaleX(start)
                privateChatView.setScaleY(start)
                // For example, a 400 by 300 container gives a pivot of (400, 150). With no
                // container, the pivot is (0, 0).
                privateChatView.setPivotX(privateChatContainer?.width?.toFloat() ?: 0.0f)
                privateChatView.setPivotY((privateChatContainer?.height ?: 0) / 2.0f)
            }
            addGroup {
                addAnimation {
                    setTargets(listOf(privateChatView))
                    animateAlpha(floatArrayOf(start, end))
                }
                addAnimation {
                    setTargets(listOf(privateChatView))
                    animateScale(start, end)
                }
            }
            setOnEnd { onEnd?.invoke() }
        }.start()
    }

    open fun receiveOpenStatus(message: PrivateChatMessage) {
    }

    open fun receiveInProgressStatus(message: PrivateChatMessage) {
    }

    open fun receiveCloseStatus(message: PrivateChatMessage) {
    }

    open fun onHidePrivateChatAnimationEnd() {
    }

    open fun onShowPrivateChatAnimationEnd() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The next view starts hidden, so a chat still in progress shows on it again.
        privateChatViewShowing = false
    }
}
