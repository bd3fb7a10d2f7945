/*
 * Hosts the student chat float layer, an overlay fragment that wires an emoji popup and an input
 * dialog to the chat view model. Listeners on two mute-controller buttons add or remove bits in a
 * shared mask. While any bit is set, a clickable background is shown, and tapping it calls
 * setActive on the mute controller. Injection must run before the lazy viewModel is first read.
 * The view lookups are only valid once onCreateView has returned a view.
 */
package com.edu.classroom.im.ui.study

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.im.ui.study.injector.FloatFragmentInjector
import com.edu.classroom.im.ui.study.viewmodel.StudentButtonViewModel
import com.edu.classroom.im.ui.study.viewmodel.StudyStudentChatViewModel
import com.edu.daliai.middle.R
import javax.inject.Inject

class StudyStudentChatFloatFragment : Fragment() {
    @Inject
    lateinit var modelFactory: ViewModelFactory<StudyStudentChatViewModel>

    /**
     * Looked up again from this fragment's scope on every access, not cached.
     */
    private val injector: FloatFragmentInjector
        get() = ScopedComponentFinder.find(FloatFragmentInjector::class.java, this)
    /**
     * First read happens in onViewCreated, which is after onAttach has injected modelFactory.
     */
    private val viewModel: StudyStudentChatViewModel by lazy { ViewModelProviders.of(this, modelFactory).get(
        StudyStudentChatViewModel::class.java) }
    /**
     * Uses view!!, so reading it before onCreateView returns throws.
     */
    private val backgroundView by lazy { view!!.findViewById<View>(R.id.study_chat_clickable_bg_v) }
    private val emojiView by lazy { view!!.findViewById<StudyEmojiPopView>(R.id.study_chat_float_emoji_view) }
    /**
     * A bitmask of the FLAG_ constants; the clickable background stays visible while it is
     * nonzero.
     */
    private var interceptBackgroundFlag = 0
    private var inputDialog: StudyChatInputDialog? = null

    override fun onAttach(context: Context) {
        // Injecting before super.onAttach sets modelFactory before any lifecycle code can reach
        // viewModel.
        injector.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.study_chat_float_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Searches from the root view, so these ids must exist in the hierarchy this fragment is
        // attached to.
        emojiView.anchorView = view.rootView.findViewById(R.id.study_emoji_btn)
        emojiView.parentView = view.rootView.findViewById(R.id.study_chat_pop_parent_view)
        (emojiView.mainView as StudyChatEmojiPanel).viewModel = viewModel
        (emojiView.mainView as StudyChatEmojiPanel).setEmojiItems(
            viewModel.emojiRepository.listEmojis().map { StudyChatEmojiItem(it.first) }
        )

        // 管理输入框启用状态
        viewModel.muteController.getAssistantTeacherColor().registerListener(object : StudentButtonViewModel.ListenerAdapter() {
            override fun onDeactivate() {
                addInterceptFlag(FLAG_INPUT)
            }

            override fun onHide() {
                removeInterceptFlag(FLAG_INPUT)
            }
        })

        // 管理emoji启用状态
        viewModel.muteController.getRoomTeacherColor().registerListener(object : StudentButtonViewModel.ListenerAdapter() {
            override fun onDeactivate() {
                addInterceptFlag(FLAG_EMOJI)
                emojiView.show()
            }

            override fun onHide() {
                removeInterceptFlag(FLAG_EMOJI)
                emojiView.hide()
            }
        })

        // Runs after both listeners are registered, so they can react to the resulting state.
        viewModel.muteController.setActive()

        inputDialog = StudyChatInputDialog(this, viewModel)
    }

    /**
     * Starting from 0, adding FLAG_INPUT (4) gives 4, which shows the background; adding
     * FLAG_EMOJI then gives 5.
     */
    private fun addInterceptFlag(flag: Int) {
        interceptBackgroundFlag = interceptBackgroundFlag or flag
        if (interceptBackgroundFlag != 0) {
            // 显示背景拦截点击
            showClickableBackground()
        }
    }

    /**
     * Removing FLAG_INPUT from 5 leaves 1, so the background stays; removing FLAG_EMOJI then gives
     * 0 and hides it.
     */
    private fun removeInterceptFlag(flag: Int) {
        interceptBackgroundFlag = interceptBackgroundFlag and flag.inv()
        if (interceptBackgroundFlag == 0) {
            // 移除点击拦截
            hideClickableBackground()
        }
    }

    private fun showClickableBackground() {
        backgroundView.visibility = View.VISIBLE
        backgroundView.setOnClickListener { viewModel.muteController.setActive() }
    }

    private fun hideClickableBackground() {
        backgroundView.visibility = View.GONE
        backgroundView.setOnClickListener(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Each flag is a distinct bit (1, 2, 4), so the flags combine independently in the mask.
     */
    companion object {
        const val FLAG_EMOJI = 1
        const val FLAG_ASR = FLAG_EMOJI shl 1
        const val FLAG_INPUT = FLAG_ASR shl 1
    }
}
