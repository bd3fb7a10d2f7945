/*
 * A bottom-anchored chat input dialog for the study-room student chat, shown and hidden by
 * listener callbacks on the mute controller's assistant-teacher-colour object. onDeactivate shows
 * the dialog through the parent fragment's manager under a fixed tag, and onHide dismisses it.
 * Typed text is copied into viewModel.inputText on every change, so the text comes back whenever
 * the dialog resumes. Cancel, back and send call muteController.setActive() instead of closing the
 * dialog themselves. Views are bound in onViewCreated, the watcher is attached in onResume and
 * removed in onPause, and that pairing keeps exactly one watcher active.
 */
package com.edu.classroom.im.ui.study

import android.app.Dialog
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.edu.classroom.base.ui.widget.ShadowLayout
import com.edu.classroom.im.ui.study.viewmodel.StudentButtonViewModel
import com.edu.classroom.im.ui.study.viewmodel.StudyStudentChatViewModel
import com.edu.daliai.middle.R

class StudyChatInputDialog(
    private val parent: Fragment,
    private val viewModel: StudyStudentChatViewModel,
) : DialogFragment() {

    /**
     * Only afterTextChanged does work: it stores the full text in the view model, then refreshes
     * the send button and the counter from the EditText's current content.
     */
    private val textChangeListener = object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            viewModel.inputText = editable.toString()
            updateSendStatus()
            updateCountHintText()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }
    }

    /**
     * The observer is registered at construction, before any view exists, so the listener can show
     * this dialog later; the lateinit views stay unset until onViewCreated.
     */
    init {
        initObserver()
        FragmentManager.enableDebugLogging(true)
    }

    private lateinit var inputEt: EditText
    private lateinit var limitHintTv: TextView
    private lateinit var sendTv: TextView
    private lateinit var sendContainer: ShadowLayout

    /**
     * True only when the text has a non-whitespace character; "   " gives false. Reading it before
     * onViewCreated throws, because inputEt is lateinit.
     */
    private val sendGranted: Boolean get() = !inputEt.text.isBlank()

    private val parentManager: FragmentManager?
        get() = parent.parentFragmentManager

    /**
     * Returns the parent fragment's view lifecycle owner, which Fragment throws on if the parent
     * currently has no view.
     */
    private val parentLifeCycleOwner: LifecycleOwner
        get() {
            with(parent) {
                return viewLifecycleOwner
            }
        }

    private fun initObserver() {
        viewModel.muteController.getAssistantTeacherColor().registerListener(object :
            StudentButtonViewModel.ListenerAdapter() {
            override fun onDeactivate() {
                val manager = parentManager
                // The tag lookup stops a second show while a fragment with this tag is already in
                // the manager.
                if (manager != null && manager.findFragmentByTag("StudyChatInputDialog") == null) {
                    this@StudyChatInputDialog.show(
                        manager,
                        "StudyChatInputDialog"
                    )
                }
            }

            override fun onHide() {
                val dialog = dialog
                // Dismisses only when a dialog exists and is on screen.
                if (dialog?.isShowing == true) {
                    this@StudyChatInputDialog.dismiss()
                }
            }
        })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Requires the fragment to be attached, because activity!! throws otherwise.
        return object : Dialog(activity!!, R.style.ImEditDialogTheme) {
            /**
             * Neither cancel nor onBackPressed calls super, so the dialog never closes itself
             * here; the controller is notified instead.
             */
            override fun cancel() {
                viewModel.muteController.setActive()
            }

            override fun onBackPressed() {
                viewModel.muteController.setActive()
            }

            override fun show() {
                val window = window
                if (window != null) {
                    // The window is shown while not focusable and made focusable again at the end,
                    // so the EditText can take input once showing is done.
                    window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                    val widthMatchParent = WindowManager.LayoutParams.MATCH_PARENT
                    val heightWrapContent = WindowManager.LayoutParams.WRAP_CONTENT
                    window.setLayout(widthMatchParent, heightWrapContent)
                    window.setGravity(Gravity.BOTTOM)
                    super.show()
                    // The immersive full-screen flags are skipped for the two manufacturers named
                    // in this check (case-insensitive).
                    if (!Build.MANUFACTURER.equals("vivo", ignoreCase = true) && !Build.MANUFACTURER.equals("oppo", ignoreCase = true)) {
                        window.decorView.systemUiVisibility =
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
                    }
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                } else {
                    super.show()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.group_chat_im_chat_input_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The saved bundle is not forwarded; text is restored from viewModel.inputText in initView
        // instead.
        super.onViewCreated(view, null)
        // Each !! assumes the inflated layout contains this id.
        inputEt = view.findViewById(R.id.group_chat_input_et)!!
        limitHintTv = view.findViewById(R.id.group_chat_input_limit_tv)!!
        sendTv = view.findViewById(R.id.group_chat_input_send_tv)!!
        sendContainer = view.findViewById(R.id.group_chat_input_send_container)!!
    }

    override fun onResume() {
        super.onResume()
        // initView runs on every resume, so text, focus and listeners are set up again each time.
        initView()
    }

    private fun initView() {
        // The text is set before the watcher is added, so restoring it doesn't write back to the
        // view model.
        inputEt.setText(viewModel.inputText)
        inputEt.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_FLAG_NO_FULLSCREEN
        inputEt.requestFocus()
        inputEt.addTextChangedListener(textChangeListener)
        // Sends the untrimmed text only when sendGranted; the field is not cleared here.
        sendTv.setOnClickListener {
            if (sendGranted) {
                viewModel.sendMessage(inputEt.text.toString())
                viewModel.muteController.setActive()
            }
        }
        updateSendStatus()
        updateCountHintText()
    }

    private fun updateSendStatus() {
        if (sendGranted) {
            sendContainer.bgColor = Color.parseColor("#10A4FF")
            sendTv.alpha = 1f
        } else {
            sendContainer.bgColor = Color.parseColor("#1AFFFFFF")
            sendTv.alpha = 0.3f
        }
    }

    /**
     * With 7 characters the hint reads "7/15" with "7" highlighted; with 12 characters the span
     * covers two characters, from count.toString().length. The limit is only displayed here.
     */
    private fun updateCountHintText() {
        val count = inputEt.length()
        val spanStr = SpannableStringBuilder("$count/$LIMITED_COUNT")
        if (count > 0) {
            limitHintTv.setTextColor(Color.parseColor("#FFFFFF"))
            spanStr.setSpan(
                ForegroundColorSpan(Color.parseColor("#10A4FF")),
                0,
                count.toString().length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        } else {
            limitHintTv.setTextColor(Color.parseColor("#838DA4"))
        }
        limitHintTv.text = spanStr
    }

    override fun onPause() {
        super.onPause()
        // Matches the addTextChangedListener in initView so resumes don't stack watchers.
        inputEt.removeTextChangedListener(textChangeListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Used as the denominator in the counter text.
         */
        const val LIMITED_COUNT = 15
    }
}
