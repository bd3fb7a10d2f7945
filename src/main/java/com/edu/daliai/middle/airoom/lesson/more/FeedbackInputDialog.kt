/*
 * A bottom-docked dialog that edits the text of a given CEditText in its own field. On show it
 * copies the CEditText text in, moves the cursor to the end, focuses the field and opens the
 * keyboard while keeping the system bars hidden. The keyboard's Done action and the confirm button
 * both write the text back and cancel the dialog. A count label shows length against the field's
 * own length limit.
 */
package com.edu.daliai.middle.airoom.lesson.more

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.edu.daliai.middle.airoom.lesson.R
import com.edu.daliai.middle.common.tools.external.KeyboardUtils
import com.edu.daliai.middle.common.tools.external.ThrottleClickListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class FeedbackInputDialog(context: Context, private val cEditText: CEditText)
    : Dialog(context, R.style.lesson_theme_feedback_input) {
    private lateinit var editText: EditText
    private lateinit var count: TextView
    private lateinit var confirm: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 25658).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lesson_feedback_input)
        // Docks the window at the bottom, full width and as tall as its content.
        window!!.attributes = window!!.attributes.apply {
            gravity = Gravity.BOTTOM
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        initViews()
    }

    private fun initViews() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 25659).isSupported) {
            return
        }
        editText = findViewById(R.id.dialog_edittext)
        count = findViewById(R.id.dialog_count)
        confirm = findViewById(R.id.dialog_confirm)

        // Done commits the same way as the confirm button; returning false leaves any further
        // handling of the action to the system.
        editText.setOnEditorActionListener { v, actionId, event ->
            val result = PatchProxy.proxy(arrayOf(v, actionId, event), this, changeQuickRedirect, false, 25665)
            if (result.isSupported) {
                return@setOnEditorActionListener result.result as Boolean
            }
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                cEditText.setText(if (editText.text.toString().isNotBlank()) editText.text.toString() else "")
                cancel()
            }
            false
        }
        // the last length filter on the input decides the limit shown
        val maxCount = (editText.filters ?: emptyArray<InputFilter>()).lastOrNull { it is InputFilter.LengthFilter }
                ?.let { it as InputFilter.LengthFilter }
                ?.max ?: 80
        // The limit comes from the dialog field's own filters, not from the CEditText; with no
        // LengthFilter it falls back to 80, e.g. "0/80" for empty text.
        count.text = "${editText.text.length}/$maxCount"
        editText.addTextChangedListener(object: TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {}

            override fun afterTextChanged(s: Editable) {
                if (PatchProxy.proxy(arrayOf(s), this, changeQuickRedirect, false, 25666).isSupported) {
                    return
                }
                // Recomputed after each edit from the edited text's length, e.g. "3/80" after
                // typing three characters.
                count.text = "${s.length}/$maxCount"
            }
        })
        confirm.setOnClickListener(object : ThrottleClickListener() {
            override fun onThrottledClick(v: View) {
                if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 25667).isSupported) {
                    return
                }
                // Blank input such as only spaces is written back as an empty string; any other
                // text goes back unchanged before the dialog is cancelled.
                cEditText.setText(if (editText.text.toString().isNotBlank()) editText.text.toString() else "")
                cancel()
            }
        })
    }

    /**
     * Each time the dialog window regains focus, the immersive flags are applied again so the bars
     * stay hidden.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>((if (hasFocus) 1 else 0).toByte()), this, changeQuickRedirect, false, 25660).isSupported) {
            return
        }
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            hideSystemUi()
        }
    }

    private fun hideSystemUi() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 25661).isSupported) {
            return
        }
        window!!.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }

    override fun show() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 25662).isSupported) {
            return
        }
        // The window is shown non-focusable so the immersive flags can be set before it takes
        // focus; focusability is restored further down.
        window?.apply {
            addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }
        super.show()
        // Reloads the CEditText text on every show, so edits left in a cancelled session are
        // replaced.
        editText.setText(cEditText.getText())
        editText.setSelection(editText.text.length)
        window?.apply {
            decorView?.apply {
                systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            }
        }
        window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        // Focus is requested only after FLAG_NOT_FOCUSABLE is cleared; before that the field could
        // not take focus for the keyboard.
        editText.requestFocus()
        KeyboardUtils.showKeyboard(context, editText)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
