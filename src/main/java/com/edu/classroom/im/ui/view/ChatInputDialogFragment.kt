/*
 * A bottom-anchored dialog fragment for typing a chat message of at most 40 characters.
 * onViewCreated caches the input box and send button, then wires the send click, a text watcher,
 * input filters and a selection listener to the optional OnInputListener. Text and selection set
 * through setEditTextContent are stored in fields and reapplied by initEditText on view creation
 * and on every show, so they may be set before the view exists. Send trims and collapses
 * whitespace, hands the text to onSend and dismisses, which also hides the soft keyboard.
 */
package com.edu.classroom.im.ui.view

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.bytedance.common.utility.Logger
import com.edu.classroom.im.ui.view.widget.SelectionEditText
import com.edu.daliai.middle.ResourceIds
import kotlin.math.max
import kotlin.math.min

class ChatInputDialogFragment : DialogFragment() {
    companion object {
        /**
         * Caps the input through LengthFilter and drives the counter label and the send button's
         * enabled state.
         */
        private const val MAX_WORD_COUNT: Int = 40
        private const val TAG = "ChatInputDialogFragment"
    }

    /**
     * Cached in onViewCreated and null before that, so calls made earlier leave the box untouched
     * and only the stored fields count.
     */
    private var inputEt: SelectionEditText? = null
    var onInputListener: OnInputListener? = null

    // 输入区域
    private val etSendMsg: SelectionEditText?
        get() = view?.findViewById<SelectionEditText>(
            ResourceIds.id.et_send_msg
        )

    /**
     * These getters look the view up on every access and yield null when the fragment has no view.
     */
    private val tvTextCount: TextView?
        get() = view?.findViewById<TextView>(
            ResourceIds.id.tv_text_count
        )

    private val tvSend: TextView?
        get() = view?.findViewById<TextView>(
            ResourceIds.id.tv_send
        )

    private var sendTv: TextView? = null

    private var initContent: String? = null

    /**
     * -1 here, and in initSelectionEnd, means the end of the text, as resolved by
     * getEditSelectionPosition.
     */
    private var initSelectionStart = -1

    private var initSelectionEnd = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(ResourceIds.layout.ev_im_chat_input_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        inputEt = etSendMsg
        sendTv = tvSend
        sendTv!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Strips leading and trailing control characters and spaces, then joins runs of
                // spaces, newlines and tabs into one space, e.g. "  hi \n\n there " becomes "hi
                // there".
                val message = inputEt!!.getText().toString().trim { it <= ' ' }.replace("[ \n\t]+".toRegex(), " ")
                onInputListener?.onSend(message)
                dismiss()
            }
        })
        inputEt?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Fires on each edit with the full current text, before the counter and button are
                // updated.
                onInputListener?.onTextChange(s?.toString() ?: "")
                calculateTextLeft(s?.toString())
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        val filters = arrayListOf<InputFilter>()
        // The length filter runs before the trim filter, so an insertion is cut to the remaining
        // room first and trimmed after.
        filters.add(InputFilter.LengthFilter(MAX_WORD_COUNT))
        filters.add(TrimInputFilter)
        inputEt?.filters = filters.toTypedArray()

        inputEt?.onSelectionChangeListener = (object : SelectionEditText.OnSelectionChangeListener {
            override fun onSelectionChange(selStart: Int, selEnd: Int) {
                onInputListener?.onSelectionChange(selStart, selEnd)
            }
        })
        initEditText()
    }

    // 输入框为空时去掉输入内容首尾的空格和换行
    object TrimInputFilter : InputFilter {
        override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence {
            // Only inserts into an empty box are trimmed: typing " \nhi " into "" gives "hi",
            // while the same insert into "a" is kept whole.
            return if (dest.isNullOrEmpty()) source?.trim(' ', '\n') ?: "" else source ?: ""
        }
    }

    private fun calculateTextLeft(s: String?) {
        val textLen = s?.length ?: 0
        // With 5 characters leftTextCount is 35 and the label reads "5 / 40".
        val leftTextCount = MAX_WORD_COUNT - textLen
        tvTextCount?.text = "${MAX_WORD_COUNT - leftTextCount} / ${MAX_WORD_COUNT}"
        // Send is enabled only for 1 to 40 characters: 0 characters gives 40 left and a disabled
        // button, 40 characters gives 0 left and an enabled one.
        val needsReversed = leftTextCount < 0 || MAX_WORD_COUNT <= leftTextCount
        sendTv?.isEnabled = !needsReversed
        sendTv?.let {
            it.setTextColor(
                resources.getColor(
                    if (it.isEnabled)
                        ResourceIds.Color2.trisplit_input_send_button_enable
                    else
                        ResourceIds.Color2.trisplit_input_send_button_disable
                )
            )
        }

        tvTextCount?.setTextColor(
            if (leftTextCount < 1 || leftTextCount > MAX_WORD_COUNT) {
                resources.getColor(ResourceIds.Color2.font_color_f11)
            } else {
                resources.getColor(ResourceIds.Color2.font_color_f2)
            }
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Requires the fragment to be attached to an activity; otherwise this throws.
        val fragmentActivity = activity!!
        return BottomInputDialog(fragmentActivity, fragmentActivity, ResourceIds.style.ImEditDialogTheme)
    }

    class BottomInputDialog(private val activity: FragmentActivity, context: Context, theme: Int) :
        Dialog(context, theme) {
        override fun show() {
            window?.let {
                // 显示前临时设为不可获取焦点，显示后清除
                it.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                it.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                it.setGravity(Gravity.BOTTOM)

                super.show()

                // Immersive full-screen flags are skipped when the manufacturer name is vivo or
                // oppo, compared ignoring case.
                if (!Build.MANUFACTURER.equals("vivo", true) && !Build.MANUFACTURER.equals("oppo", true)) {
                    val decorView = window?.decorView
                    decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                }
                it.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            } ?: run {
                super.show()
            }
        }

    }

    private fun initEditText() {
        val content = initContent ?: ""
        inputEt?.setText(content)
        calculateTextLeft(content)

        setInputSelection(getEditSelectionPosition(initSelectionStart), getEditSelectionPosition(initSelectionEnd))
    }

    /**
     * Clamps into 0..length after mapping -1 to the end: for "hello", -1 gives 5, 9 gives 5 and -3
     * gives 0.
     */
    private fun getEditSelectionPosition(position: Int): Int {
        val content = initContent ?: ""
        inputEt?.setText(content)
        val length = inputEt?.text?.length ?: content.length
        return max(0, min(length, if (position == -1) length else position))
    }

    private fun setInputSelection(start: Int, end: Int) {
        try {
            // Any exception from setSelection is swallowed, so a bad range never escapes to the
            // caller.
            inputEt?.setSelection(start, end)
        } catch (e: Exception) {
        }
    }

    /**
     * Stores content and selection first so later shows reapply them; applying now only has an
     * effect once the view exists.
     */
    fun setEditTextContent(initContent: String?, initSelectionStart: Int = -1, initSelectionEnd: Int = -1) {
        this.initSelectionStart = initSelectionStart
        this.initSelectionEnd = initSelectionEnd
        this.initContent = initContent
        initEditText()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val existingFragment = manager.findFragmentByTag(tag)
            // showNow runs synchronously, so the view and inputEt exist before initEditText below;
            // an already-added fragment is not shown twice.
            if (existingFragment == null || !existingFragment.isAdded) {
                showNow(manager, tag)
            }
            // Reapplies the stored text and selection on every show, replacing whatever the box
            // held.
            initEditText()
            inputEt?.isFocusable = true
            inputEt?.isFocusableInTouchMode = true
            inputEt?.requestFocus()
        } catch (t: Throwable) {
            Logger.d(TAG, "show error", t)
        }
    }

    override fun dismiss() {
        try {
            // The keyboard is hidden with the input's window token before the dialog goes away.
            inputEt?.let {
                (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                    it.windowToken,
                    0
                )
            }
            super.dismiss()
        } catch (t: Throwable) {
            Logger.d(TAG, "dismiss error", t)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * onTextChange and onSelectionChange report live edits; onSend receives the normalized text
     * just before the dialog dismisses.
     */
    interface OnInputListener {
        fun onTextChange(text: String)
        fun onSelectionChange(start: Int, end: Int)
        fun onSend(text: String)

        companion object
    }

}
