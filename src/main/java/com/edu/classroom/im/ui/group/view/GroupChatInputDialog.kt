/*
 * A dialog fragment anchored to the bottom of the screen lets the user type a group chat message.
 * Every edit is copied into the view model's draft, and the send button passes the text to the
 * view model. Cancel and back press call the button manager's closeInput and do not dismiss
 * directly. onResume either dismisses at once or sets up the views found in onViewCreated. onPause
 * removes the text watcher. The caller must assign viewModel; if it is null, onResume dismisses
 * the dialog.
 */
package com.edu.classroom.im.ui.group.view

import android.app.Dialog
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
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
import com.edu.classroom.im.ui.group.GroupStudentChatViewModel
import com.edu.daliai.middle.ResourceIds

class GroupChatInputDialog : DialogFragment() {

    companion object {
        /**
         * Used only as the denominator of the count hint, so 3 characters shows "3/15".
         */
        const val LIMITED_COUNT = 15
        private const val TAG = "GroupChatInputDialog"
    }

    private lateinit var inputEt: EditText
    private lateinit var limitHintTv: TextView
    private lateinit var sendTv: TextView
    private lateinit var sendContainer: ShadowLayout
    var parent: Fragment? = null
    var viewModel: GroupStudentChatViewModel? = null

    /**
     * True once the text has any non-whitespace character, so a message of only spaces turns
     * sending off.
     */
    private val sendGranted: Boolean
        get() {
            return !inputEt.text.isBlank()
        }

    private val parentManager: FragmentManager?
        get() = parent?.parentFragmentManager


    private val parentLifeCycleOwner: LifecycleOwner?
        get() = parent?.viewLifecycleOwner

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The `!!` throws if the fragment is not attached to an activity when the dialog is built.
        return object : Dialog(activity!!, ResourceIds.style.ImEditDialogTheme) {
            /**
             * Does not call super, so a cancel never closes the dialog itself and leaves closing
             * to the button manager.
             */
            override fun cancel() {
                viewModel?.buttonManager?.closeInput()
            }

            override fun onBackPressed() {
                viewModel?.buttonManager?.closeInput()
            }

            override fun show() {
                val window = window
                if (window != null) {
                    // The window is non-focusable while it is shown and the system UI flags are
                    // applied. Clearing the flag afterwards is what lets the EditText take
                    // keyboard input.
                    window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                    window.setLayout(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT
                    )
                    window.setGravity(Gravity.BOTTOM)
                    super.show()

                    // Hides the system bars except on vivo and oppo devices.
                    if (!Build.MANUFACTURER.equals("vivo", true) && !Build.MANUFACTURER.equals(
                            "oppo",
                            true
                        )
                    ) {
                        val decorView = window.decorView
                        // Immersive sticky mode hides the status and navigation bars, and they
                        // come back only briefly on a swipe.
                        decorView.systemUiVisibility =
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    }

                    window.clearFlags(
                        WindowManager
                            .LayoutParams
                            .FLAG_NOT_FOCUSABLE
                    )
                } else {
                    super.show()
                }
            }
        }

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val contentView = inflater.inflate(
            ResourceIds.layout.group_chat_im_chat_input_layout,
            container,
            false
        )
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, null)
        inputEt = view.findViewById(ResourceIds.id.group_chat_input_et)
        limitHintTv = view.findViewById(ResourceIds.id.group_chat_input_limit_tv)
        sendTv = view.findViewById(ResourceIds.id.group_chat_input_send_tv)
        sendContainer = view.findViewById(ResourceIds.id.group_chat_input_send_container)

    }

    override fun onResume() {
        super.onResume()
        // A null view model, a null button, or a disabled button all fail the `!= true` check, so
        // the dialog closes and initView is skipped.
        val thirdButton = viewModel?.buttonManager?.getThirdButton()
        if (thirdButton?.isEnabled() != true) {
            super.dismiss()
            return
        }
        initView()
    }

    private fun initView() {
        // The draft is restored before the watcher is attached, so this setText does not write the
        // draft back.
        inputEt.setText(viewModel?.draft)
        inputEt.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_FLAG_NO_FULLSCREEN
        // The watcher is added on each resume and removed in onPause, so repeated resume cycles
        // never stack watchers.
        inputEt.addTextChangedListener(textChangeListener)

        // Taps on blank text are ignored. After a send the input is closed, and the draft is not
        // cleared here.
        sendTv.setOnClickListener {
            if (sendGranted) {
                viewModel?.sendMessage(inputEt.text.toString())
                viewModel?.buttonManager?.closeInput()
            }
        }
        updateSendStatus()
        updateCountHintText()
    }

    private fun updateSendStatus() {
        if (sendGranted) {
            // The send button is blue when enabled, and translucent white with a dimmed label when
            // disabled.
            sendContainer.bgColor = Color.parseColor("#10A4FF")
            sendTv.alpha = 1f
        } else {
            sendContainer.bgColor = Color.parseColor("#1AFFFFFF")
            sendTv.alpha = 0.3f
        }
    }

    private fun updateCountHintText() {
        val length = inputEt.length()
        val builder = SpannableStringBuilder("$length/$LIMITED_COUNT")
        // For 12 characters the text is "12/15". The span covers indices 0 to 2, so "12" is blue
        // and "/15" uses the white text color.
        if (length > 0) {
            limitHintTv.setTextColor(Color.parseColor("#FFFFFF"))
            builder.setSpan(
                ForegroundColorSpan(Color.parseColor("#10A4FF")),
                0,
                "$length".length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        } else {
            // With no text, the whole "0/15" hint is shown in grey.
            limitHintTv.setTextColor(Color.parseColor("#838DA4"))
        }
        limitHintTv.text = builder
    }


    override fun onPause() {
        super.onPause()
        inputEt.removeTextChangedListener(textChangeListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private val textChangeListener = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            // Keeping the draft in the view model lets text survive the dialog closing, and
            // initView reads it back on the next resume.
            viewModel?.draft = s.toString()
            updateSendStatus()
            updateCountHintText()
        }
    }

}
