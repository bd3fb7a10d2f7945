/*
 * Hosts three pop-up inputs for a group chat, an emoji panel, a speech-to-text (ASR) panel and a
 * text input dialog, each driven by one button's state LiveData from viewModel.buttonManager. The
 * first button drives the emoji panel, the second the ASR panel and the third the input dialog.
 * When a state turns Visible the matching panel opens and sets a bit in interceptBackgroundFlag;
 * when it turns Disabled the panel closes and clears that bit. While any bit is set, a full-size
 * clickable background is shown, and tapping it calls setAllActive.
 */
package com.edu.classroom.im.ui.group

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.im.ui.group.di.GroupStudentChatFragmentInjector
import com.edu.classroom.im.ui.group.view.GroupChatASRContentView
import com.edu.classroom.im.ui.group.view.GroupChatASRPopView
import com.edu.classroom.im.ui.group.view.GroupChatEmojiItem
import com.edu.classroom.im.ui.group.view.GroupChatInputDialog
import com.edu.classroom.im.ui.group.view.GroupEmojiPanel
import com.edu.classroom.im.ui.group.view.GroupEmojiPopView
import com.edu.classroom.im.ui.group.viewmodel.GroupStudentButtonModel
import com.edu.daliai.middle.R
import javax.inject.Inject

class GroupStudentChatFloatFragment : Fragment() {

    @Inject
    lateinit var modelFactory: ViewModelFactory<GroupStudentChatViewModel>
    private lateinit var inputDialog: GroupChatInputDialog
    /**
     * Lazy, so modelFactory must already be injected by onAttach before the first read.
     */
    private val viewModel: GroupStudentChatViewModel by lazy {
        ViewModelProviders.of(this, modelFactory).get(GroupStudentChatViewModel::class.java)
    }

    /**
     * Bitmask of open panels built from the companion FLAG values; zero means nothing is open and
     * the background is hidden.
     */
    private var interceptBackgroundFlag = 0

    /**
     * This must only be read after onCreateView returns, because it goes through view!!. The
     * lookup is done again on each read.
     */
    private val backgroundView: View
        get() = view!!.findViewById<View>(R.id.group_chat_clickable_bg_v)

    /**
     * Like backgroundView, this getter looks the view up through view!! on every read.
     */
    private val emojiView: GroupEmojiPopView
        get() = view!!.findViewById<GroupEmojiPopView>(R.id.group_chat_float_emoji_view)

    private val asrView: GroupChatASRPopView
        get() = view!!.findViewById<GroupChatASRPopView>(R.id.group_chat_float_asr_view)

    private fun getInjector(): GroupStudentChatFragmentInjector {
        return ScopedComponentFinder.find(GroupStudentChatFragmentInjector::class.java, this)
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so modelFactory is set before anything can touch
        // viewModel.
        getInjector().inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.group_chat_float_fragmnet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Anchor and parent are looked up from rootView because they live in the enclosing screen
        // layout, not in this fragment's own layout.
        emojiView.anchorView = view.rootView.findViewById(R.id.group_emoji_btn)
        emojiView.parentView = view.rootView.findViewById(R.id.group_chat_pop_parent_view)
        (emojiView.mainView as GroupEmojiPanel).viewModel = viewModel
        (emojiView.mainView as GroupEmojiPanel).submitItems(viewModel.emojiManager.listEmojis().map {
            // listEmojis returns pairs, and only the first element of each becomes a panel item.
            GroupChatEmojiItem(it.first)
        })

        asrView.anchorView = view.rootView.findViewById(R.id.group_asr_icon_img)
        asrView.parentView = view.rootView.findViewById(R.id.group_chat_pop_parent_view)
        (asrView.mainView as GroupChatASRContentView).setOnSend {
            viewModel.sendMessage(it)
            // Resetting all buttons after a send moves the second button out of Visible, which
            // closes the ASR panel through handleAsrState.
            viewModel.buttonManager.setAllActive()
        }
        (asrView.mainView as GroupChatASRContentView).setOnDismiss {
            viewModel.buttonManager.setAllActive()
        }
        (asrView.mainView as GroupChatASRContentView).setAsrEngine(viewModel.asrEngine)

        // Each handler reacts only to Visible and Disabled; any other state leaves panels and
        // flags unchanged.
        viewModel.buttonManager.getThirdButton().getState().observe(viewLifecycleOwner, Observer {
            handleInputState(it)
        })

        viewModel.buttonManager.getSecondButton().getState().observe(viewLifecycleOwner, Observer {
            handleAsrState(it)
        })

        viewModel.buttonManager.getFirstButton().getState().observe(viewLifecycleOwner, Observer {
            handleEmojiState(it)
        })

        viewModel.buttonManager.setAllActive()
        inputDialog = GroupChatInputDialog()
        inputDialog.parent = this
        inputDialog.viewModel = viewModel
        // This observer is registered only after inputDialog is assigned, because
        // handleInputDialogState reads that lateinit field.
        viewModel.buttonManager.getThirdButton().getState().observe(viewLifecycleOwner, Observer {
            handleInputDialogState(it)
        })
    }

    private fun handleInputState(it: GroupStudentButtonModel.ViewState) {
        if (it == GroupStudentButtonModel.ViewState.Visible) {
            // The input dialog sets a flag but, unlike the ASR and emoji panels, shows no pop view
            // here; handleInputDialogState opens the dialog itself.
            addInterceptFlag(FLAG_INPUT)
        } else if (it == GroupStudentButtonModel.ViewState.Disabled) {
            removeInterceptFlag(FLAG_INPUT)
        }
    }

    private fun handleAsrState(it: GroupStudentButtonModel.ViewState) {
        if (it == GroupStudentButtonModel.ViewState.Visible) {
            addInterceptFlag(FLAG_ASR)
            asrView.show()
        } else if (it == GroupStudentButtonModel.ViewState.Disabled) {
            removeInterceptFlag(FLAG_ASR)
            asrView.hide()
        }
    }

    private fun handleEmojiState(it: GroupStudentButtonModel.ViewState) {
        if (it == GroupStudentButtonModel.ViewState.Visible) {
            addInterceptFlag(FLAG_EMOJI)
            emojiView.show()
        } else if (it == GroupStudentButtonModel.ViewState.Disabled) {
            removeInterceptFlag(FLAG_EMOJI)
            emojiView.hide()
        }
    }

    private fun handleInputDialogState(it: GroupStudentButtonModel.ViewState) {
        if (it == GroupStudentButtonModel.ViewState.Visible) {
            // showNow commits the transaction at once, so the dialog exists before any later
            // Disabled state checks it.
            inputDialog.showNow(childFragmentManager, "GroupChatInputDialog")
        } else if (it == GroupStudentButtonModel.ViewState.Disabled) {
            // dialog is null until the dialog has been shown, so the safe call plus == true skips
            // dismiss in that case.
            if (inputDialog.dialog?.isShowing == true) {
                inputDialog.dismiss()
            }
        }
    }

    private fun addInterceptFlag(flag: Int) {
        // For example, with the emoji panel open (1), opening ASR gives 1 or 2 = 3.
        interceptBackgroundFlag = interceptBackgroundFlag or flag
        if (interceptBackgroundFlag != 0) {
            showClickableBackground()
        }
    }

    private fun removeInterceptFlag(flag: Int) {
        // Continuing the example, closing ASR gives 3 and not 2 = 1, so the background stays while
        // the emoji panel is open.
        interceptBackgroundFlag = interceptBackgroundFlag and flag.inv()
        if (interceptBackgroundFlag == 0) {
            hideClickableBackground()
        }
    }

    private fun showClickableBackground() {
        backgroundView.visibility = View.VISIBLE
        // A tap anywhere on the background resets every button. This closes all open panels
        // through their observers, which then clear the flags.
        backgroundView.setOnClickListener {
            viewModel.buttonManager.setAllActive()
        }
    }

    private fun hideClickableBackground() {
        backgroundView.visibility = View.GONE
        // Removing the listener stops a hidden background from still resetting the buttons.
        backgroundView.setOnClickListener(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Each flag uses its own bit (1, 2 and 4), so the flags can be combined and cleared
         * independently.
         */
        const val FLAG_EMOJI = 1 shl 0
        const val FLAG_ASR = 1 shl 1
        const val FLAG_INPUT = 1 shl 2
    }
}
