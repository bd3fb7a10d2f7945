/*
 * A FrameLayout toolbar for the group student chat that wires an emoji button, a speech-to-text
 * button and a text-input hint to button states held by GroupStudentChatViewModel. Every
 * constructor inflates the same layout. On attach, the view injects its ViewModel factory from the
 * scope of the enclosing LiveGroupStudentChatFragment, and on the first attach it subscribes to
 * the first, second and third button states. Each state sets the opacity or hint text and installs
 * click handlers that call back into buttonManager. All clicks share a 500 ms throttle, and the
 * speech button first goes through a record-audio permission check.
 */
package com.edu.classroom.im.ui.group.view

import android.Manifest.permission.RECORD_AUDIO
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.edu.android.common.permission.PermissionCallback
import com.edu.android.common.permission.PermissionManager
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.im.ui.group.GroupStudentChatViewModel
import com.edu.classroom.im.ui.group.LiveGroupStudentChatFragment
import com.edu.classroom.im.ui.group.di.GroupChatToolsBarInjector
import com.edu.classroom.im.ui.group.viewmodel.GroupStudentButtonModel
import com.edu.daliai.middle.R
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import javax.inject.Inject

class GroupChatToolsBar : FrameLayout {

    /**
     * Set by inject() in onAttachedToWindow; the lazy viewModel reads it, so touching viewModel
     * before the first attach throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var modelFactory: ViewModelFactory<GroupStudentChatViewModel>

    private val emojiBtn by lazy { findViewById<View>(R.id.group_emoji_btn) }
    private val asrBtn by lazy { findViewById<View>(R.id.group_asr_icon_img) }
    private val inputHintTv by lazy { findViewById<TextView>(R.id.group_text_hint_tv) }
    /**
     * Scoped to the owner fragment, so this view gets the fragment's ViewModel instance for this
     * class rather than a private one; it is created once and kept even if the factory is injected
     * again.
     */
    private val viewModel: GroupStudentChatViewModel by lazy {
        ViewModelProviders.of(ownerFragment, modelFactory).get(GroupStudentChatViewModel::class.java)
    }
    /**
     * Resolved on every access by walking up the view tree; it only works while the view sits
     * inside a fragment's view hierarchy, which is why it is first used from onAttachedToWindow.
     */
    private val ownerFragment: LiveGroupStudentChatFragment
        get() = FragmentManager.findFragment(this)

    /**
     * Inflating with attachToRoot true makes the layout's views children of this FrameLayout,
     * which the lazy findViewById lookups depend on.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.group_chat_toolsbar_layout, this, true)
    }

    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        LayoutInflater.from(context).inflate(R.layout.group_chat_toolsbar_layout, this, true)
    }

    constructor(context: Context, set: AttributeSet?, defStyleAttr: Int) : super(context, set, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.group_chat_toolsbar_layout, this, true)
    }

    constructor(
        context: Context,
        set: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, set, defStyleAttr, defStyleRes) {
        LayoutInflater.from(context).inflate(R.layout.group_chat_toolsbar_layout, this, true)
    }

    /**
     * The observers use the fragment as lifecycle owner, so they stay registered until the
     * fragment is destroyed; observersAdded keeps repeated attaches from stacking duplicates.
     */
    private fun observeViewModels() {
        viewModel?.buttonManager?.getFirstButton()?.getState()?.observe(ownerFragment,
            object : Observer<GroupStudentButtonModel.ViewState> {
                override fun onChanged(it: GroupStudentButtonModel.ViewState?) {
                    applyState(it)
                }

                private fun applyState(state: GroupStudentButtonModel.ViewState?) {
                    when {
                        // A Message state only dims the button; a click listener installed by an
                        // earlier Hidden or Idle state stays attached.
                        state is GroupStudentButtonModel.ViewState.Message -> {
                            emojiBtn.alpha = 0.5f
                        }
                        // Hidden and Idle are handled identically: full opacity plus a throttled
                        // click that asks buttonManager about the first button.
                        state == GroupStudentButtonModel.ViewState.Hidden -> {
                            emojiBtn.alpha = 1f
                            emojiBtn.setOnClickListener {
                                if (!throttleClick()) {
                                    return@setOnClickListener
                                }
                                //表情
                                viewModel?.buttonManager?.isFirstAvailable()
                            }
                        }
                        state == GroupStudentButtonModel.ViewState.Idle -> {
                            emojiBtn.alpha = 1f
                            emojiBtn.setOnClickListener {
                                if (!throttleClick()) {
                                    return@setOnClickListener
                                }
                                //表情
                                viewModel?.buttonManager?.isFirstAvailable()
                            }
                        }
                        else -> {
                            // do nothing
                        }
                    }
                }
            })
        viewModel?.buttonManager?.getThirdButton()?.getState()?.observe(ownerFragment,
            object : Observer<GroupStudentButtonModel.ViewState> {
                override fun onChanged(it: GroupStudentButtonModel.ViewState?) {
                    applyHint(it)
                }

                private fun applyHint(state: GroupStudentButtonModel.ViewState?) {
                    when {
                        state is GroupStudentButtonModel.ViewState.Message -> {
                            // Message means chat is muted, so the hint says so instead of inviting
                            // input.
                            inputHintTv.text = "已禁言"
                        }
                        // Hidden and Idle both restore the send-message hint and make the hint
                        // open text input through buttonManager.
                        state == GroupStudentButtonModel.ViewState.Hidden -> {
                            inputHintTv.text = "发消息"
                            inputHintTv.setOnClickListener {
                                if (!throttleClick()) {
                                    return@setOnClickListener
                                }
                                //显示文本输入框
                                viewModel?.buttonManager?.isThirdAvailable()
                            }
                        }
                        state == GroupStudentButtonModel.ViewState.Idle -> {
                            inputHintTv.text = "发消息"
                            inputHintTv.setOnClickListener {
                                if (!throttleClick()) {
                                    return@setOnClickListener
                                }
                                //显示文本输入框
                                viewModel?.buttonManager?.isThirdAvailable()
                            }
                        }
                        else -> {
                            // do nothing
                        }
                    }
                }
            })
        viewModel?.buttonManager?.getSecondButton()?.getState()?.observe(ownerFragment,
            object : Observer<GroupStudentButtonModel.ViewState> {
                override fun onChanged(it: GroupStudentButtonModel.ViewState?) {
                    applyAsrState(it)
                }

                private fun applyAsrState(state: GroupStudentButtonModel.ViewState?) {
                    when {
                        // Same dimming rule as the emoji button; the listener from a prior state
                        // is not removed.
                        state is GroupStudentButtonModel.ViewState.Message -> {
                            asrBtn.alpha = 0.5f
                        }
                        state == GroupStudentButtonModel.ViewState.Hidden -> {
                            asrBtn.alpha = 1f
                            // Speech-to-text needs the microphone, so isSecondAvailable runs only
                            // after RECORD_AUDIO is held or granted; on denial a toast explains
                            // why.
                            asrBtn.setOnClickListener {
                                if (!throttleClick()) {
                                    return@setOnClickListener
                                }
                                //录音并转文字
                                checkAndRequestPermission(granted = {
                                    viewModel?.buttonManager?.isSecondAvailable()
                                }, denied = {
                                    UiConfig.instance.toast.showToast(context!!, "语音转文字功能需要录音权限")
                                })
                            }
                        }
                        state == GroupStudentButtonModel.ViewState.Idle -> {
                            asrBtn.alpha = 1f
                            asrBtn.setOnClickListener {
                                if (!throttleClick()) {
                                    return@setOnClickListener
                                }
                                //录音并转文字
                                checkAndRequestPermission(granted = {
                                    viewModel?.buttonManager?.isSecondAvailable()
                                }, denied = {
                                    UiConfig.instance.toast.showToast(context!!, "语音转文字功能需要录音权限")
                                })
                            }
                        }
                        else -> {
                            // do nothing
                        }
                    }
                }
            })
    }

    /**
     * Guards observeViewModels so detaching and reattaching the view registers each observer once.
     */
    private var observersAdded = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Injection runs on every attach and must precede observeViewModels, because the lazy
        // viewModel needs modelFactory.
        ScopedComponentFinder.find(
                GroupChatToolsBarInjector::class.java,
                ownerFragment
        ).inject(this)
        if (!observersAdded) {
            observersAdded = true
            observeViewModels()
        }
    }

    /**
     * Defaults to RECORD_AUDIO. If the permission is already held, granted runs right away on the
     * calling thread; otherwise the request goes through the owner fragment and the outcome
     * arrives later through PermissionResultCallback.
     */
    private fun checkAndRequestPermission(
        permissions: Array<String> = arrayOf(RECORD_AUDIO),
        granted: () -> Unit,
        denied: () -> Unit
    ) {
        if (PermissionManager.getInstance().hasPermissions(context!!, permissions)) {
            granted()
        } else {
            PermissionManager.getInstance().requestPermissions(
                ownerFragment,
                permissions,
                PermissionResultCallback(granted, denied)
            )
        }
    }

    /**
     * Adapts the two lambdas to PermissionCallback; onDenied ignores which permission was refused
     * and always runs the same denied action.
     */
    class PermissionResultCallback(
        private val granted: () -> Unit,
        private val denied: () -> Unit
    ) : PermissionCallback {
        override fun onGranted() {
            granted()
        }

        override fun onDenied(permission: String?) {
            denied()
        }
    }

    /**
     * One timestamp shared by all three controls, so a click on any of them blocks clicks on the
     * others for the next 500 ms.
     */
    private var lastClickTime = 0L

    // Ignores clicks that follow the previous accepted one within 500 ms.
    private fun throttleClick(): Boolean {
        // Example: last accepted click at 10,000 ms, next at 10,300 gives 300 < 500 and is
        // rejected without moving lastClickTime; a click at 10,600 is accepted and becomes the new
        // reference. The first click always passes because lastClickTime starts at 0.
        if (System.currentTimeMillis() - lastClickTime < 500) {
            return false
        }
        lastClickTime = System.currentTimeMillis()
        return true
    }
}
