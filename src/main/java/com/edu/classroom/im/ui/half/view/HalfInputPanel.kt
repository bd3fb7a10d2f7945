/*
 * Shows a chat text box as a dialog pinned to the bottom of the screen, keeps its text in an
 * injected shared text holder, and sends it through an injected callback. show() adds the panel to
 * the parent fragment's manager under a fixed tag unless one is already added, and hide()
 * dismisses it. After the view is created, initAction restores the held text and wires a watcher
 * that keeps the holder and the send button in step. Sending or cancelling sets the shared panel
 * state to HIDED, and onResume dismisses the panel when that state is HIDED while the dialog is
 * still showing.
 */
package com.edu.classroom.im.ui.half.view

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.edu.classroom.base.ui.utils.ValueAnimatorBuilder.AnimatorHandle
import com.edu.classroom.im.api.ChatSdkMonitor
import com.edu.classroom.im.ui.half.QuickWordLogger
import com.edu.classroom.im.ui.half.framework.input.TextCallback
import com.edu.classroom.im.ui.half.framework.panel.PanelState
import com.edu.classroom.im.ui.half.framework.state.FlagsHolder
import com.edu.classroom.im.ui.half.framework.state.InputPanelState
import com.edu.classroom.im.ui.half.framework.state.TextHolder
import com.edu.daliai.middle.R
import javax.inject.Inject

class HalfInputPanel : DialogFragment() {
    /**
     * Set in onViewCreated, so thisPanelView and every view getter below throws if read before
     * then.
     */
    private lateinit var _thisPanelView: View

    @Inject
    lateinit var inputPanelState: InputPanelState

    @Inject
    lateinit var visibilityModel: FlagsHolder

    @Inject
    lateinit var sendContent: TextHolder

    @Inject
    lateinit var sendMessageAction: TextCallback

    val thisPanelView: View
        get() = _thisPanelView

    /**
     * Must be set before show(): its parentFragmentManager hosts this dialog, and while it is null
     * show() does nothing.
     */
    var parent: Fragment? = null

    private val parentManager: FragmentManager?
        get() {
            return parent?.parentFragmentManager
        }

    /**
     * Each view getter runs findViewById again on every access; none of them caches its result.
     */
    private val contentEtContainer: HalfChatEditText
        get() {
            return thisPanelView.findViewById(R.id.edittext_container)
        }

    private val contentEt: EditText
        get() {
            return contentEtContainer.editText
        }
    private val sendBtn: View
        get() {
            return thisPanelView.findViewById(R.id.send_img)
        }

    /**
     * Text as sent: trailing characters at or below a space are dropped, then each run of spaces,
     * newlines or tabs becomes one space, so "hi \n\tthere \n" becomes "hi there". Leading
     * whitespace shrinks to one space but is kept.
     */
    private val content: String
        get() {
            return contentEt.text
                .toString()
                .trimEnd { it <= ' ' }
                .replace(Regex("[ \n\t]+"), " ")
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.half_ev_im_chat_input_panel, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment is not attached to an activity, which serves as both the dialog's
        // owner and its context.
        val activity = activity!!
        return BottomInputDialog(
            activity,
            activity,
            R.style.ImEditDialogTheme
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _thisPanelView = view
        this.initAction()
    }

    private fun initAction() {
        // Without the injected holder, no text is restored and the watcher and send click listener
        // are never attached.
        if (!::sendContent.isInitialized) {
            return
        }

        // A null held value shows as an empty box.
        contentEtContainer.setText(sendContent.text.value ?: "")

        contentEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // The holder gets the normalized content rather than the raw text, so restored
                // text comes back without trailing whitespace and with whitespace runs collapsed.
                sendContent.text.value = content
                updateSendBtnStatus()
            }

            override fun beforeTextChanged(
                sequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                sequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })

        // The panel is not dismissed here; it only marks the shared state HIDED after handing the
        // normalized text to the callback.
        sendBtn.setOnClickListener {
            sendMessageAction.onText(content)
            inputPanelState.setInputPanel(PanelState.HIDED)
            QuickWordLogger.logTextInputSend()
            ChatSdkMonitor.reportSendChatMessageClick(content)
        }
    }

    override fun onResume() {
        super.onResume()
        // Keeps the panel if the state is not HIDED or the dialog is not showing; otherwise it
        // dismisses, which also happens when the state was never injected.
        if (::inputPanelState.isInitialized
            && (inputPanelState.inputPanel.value != PanelState.HIDED || dialog?.isShowing != true)
        ) {
            updateSendBtnStatus()
        } else {
            super.dismiss()
        }
    }

    override fun onCancel(di: DialogInterface) {
        // Runs when the dialog is cancelled, such as by the back key, and throws if the state was
        // never injected.
        inputPanelState.setInputPanel(PanelState.HIDED)
    }

    private fun updateSendBtnStatus() {
        // isBlank also rejects Unicode whitespace above the space character, such as an
        // ideographic space, which the trimming in content leaves in place.
        sendBtn.isEnabled = content.isNotEmpty() && !content.isBlank()
    }

    fun show(isShowAnim: Boolean): AnimatorHandle? {
        // Returns null on every path and ignores isShowAnim; showNow commits at once, so a second
        // call finds this tag already added and returns early.
        parentManager?.also {
            if (parentManager?.findFragmentByTag(TAG)?.isAdded == true) {
                return null
            }
            showNow(it, TAG)
        }
        return null
    }

    fun hide(isHideAnim: Boolean): AnimatorHandle? {
        // Only removes the dialog fragment; the shared panel state is left unchanged.
        dismiss()
        return null
    }

    fun isPanelShown(): Boolean {
        // Reflects the dialog's own visibility, not the shared state, so the two can differ until
        // onResume brings them back in line.
        return dialog?.isShowing == true
    }

    /**
     * Dialog shown full width, with wrap-content height, at the bottom of its window.
     */
    class BottomInputDialog(val activity: FragmentActivity, context: Context, themeResId: Int) :
        Dialog(context, themeResId) {

        override fun show() {
            val window = window
            if (window != null) {
                // The window stays not focusable while it is shown and the fullscreen flags are
                // set, then becomes focusable again below, so the flags are in place before it can
                // take focus.
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                window.setGravity(Gravity.BOTTOM)

                super.show()
                // Vivo and Oppo devices keep their default system UI
                if (!(Build.MANUFACTURER.equals("vivo", ignoreCase = true)
                            || Build.MANUFACTURER.equals("oppo", ignoreCase = true))
                ) {
                    window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
                }
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            } else {
                super.show()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun init() {

    }

    companion object {
        /**
         * Tag under which show() adds the panel and by which it detects one already added.
         */
        private const val TAG = "HalfInputPanel"
    }
}
