/*
 * Shows a six-character verification code as six separate text slots with underlines, all driven
 * by the text of one EditText from the inflated layout. Each edit of that EditText repaints every
 * slot from the current text. Reaching exactly six characters passes the code to the callback set
 * through setCompleteCallback. showErrorState recolors all underlines until the next edit repaints
 * them.
 */
package com.edu.daliai.middle.login

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class VerificationCodeEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private var completeCallback: ((String) -> Unit)? = null
    /**
     * init fills underlines and codeTexts in slot order 1 to 6, and updateCodeViews indexes them 0
     * to 5, so both lists must keep six entries in matching order.
     */
    private val underlines: MutableList<View> = mutableListOf()
    private val codeTexts: MutableList<TextView> = mutableListOf()
    private val code1: TextView
    private val code2: TextView
    private val code3: TextView
    private val code4: TextView
    private val code5: TextView
    private val code6: TextView
    private val line1: View
    private val line2: View
    private val line3: View
    private val line4: View
    private val line5: View
    private val line6: View
    val editText: EditText

    init {
        LayoutInflater.from(context).inflate(R.layout.login_captcha_enter, this)
        code1 = findViewById(R.id.code1)
        code2 = findViewById(R.id.code2)
        code3 = findViewById(R.id.code3)
        code4 = findViewById(R.id.code4)
        code5 = findViewById(R.id.code5)
        code6 = findViewById(R.id.code6)
        line1 = findViewById(R.id.line1)
        line2 = findViewById(R.id.line2)
        line3 = findViewById(R.id.line3)
        line4 = findViewById(R.id.line4)
        line5 = findViewById(R.id.line5)
        line6 = findViewById(R.id.line6)
        editText = findViewById(R.id.edittext)
        codeTexts.add(code1)
        codeTexts.add(code2)
        codeTexts.add(code3)
        codeTexts.add(code4)
        codeTexts.add(code5)
        codeTexts.add(code6)
        underlines.add(line1)
        underlines.add(line2)
        underlines.add(line3)
        underlines.add(line4)
        underlines.add(line5)
        underlines.add(line6)
        // Paints the empty state once before the watcher exists: slot 0 gets the highlight
        // underline and the rest the neutral one. completeCallback is still null at this point.
        updateCodeViews("")
        editText.addTextChangedListener(object : TextWatcher {
            var changeQuickRedirect: ChangeQuickRedirect? = null

            override fun afterTextChanged(editable: Editable?) {
                if (PatchProxy.proxy(arrayOf<Any?>(editable), this, changeQuickRedirect, false, 31305).isSupported) {
                    return
                }
                updateCodeViews(editable.toString())
                // The cursor and long-press menu are available only while the field is empty. Any
                // entered character turns both off.
                editText.isCursorVisible = editable.isNullOrEmpty()
                editText.isLongClickable = editable.isNullOrEmpty()
            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    private fun updateCodeViews(code: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(code), this, changeQuickRedirect, false, 31299).isSupported) {
            return
        }
        // Worked example: for "123", slots 0 to 2 show 1, 2 and 3 with text_title underlines. Slot
        // 3 gets the brand_brand highlight as the current position, and slots 4 and 5 are blank
        // with stroke_dark underlines. Characters beyond the sixth are not shown.
        val charArray = code.toCharArray()
        val length = charArray.size
        var i = 0
        while (i < 6) {
            if (i < length) {
                underlines[i].setBackgroundResource(R.color.text_title)
                codeTexts[i].text = charArray[i].toString()
            } else {
                codeTexts[i].text = ""
                // The first empty slot is highlighted as the current input position
                if (i == length) {
                    underlines[i].setBackgroundResource(R.color.brand_brand)
                } else {
                    underlines[i].setBackgroundResource(R.color.stroke_dark)
                }
            }
            i++
        }
        // The check is for exactly six, so a longer text fills all slots but never fires the
        // callback. A callback set after six characters are already present is not called until
        // the text changes again.
        if (charArray.size == 6) {
            //完成回调
            completeCallback?.invoke(code)
        }
    }

    fun showErrorState() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 31300).isSupported) {
            return
        }
        // Only underline colors change and the typed characters stay. The next text change
        // repaints the underlines normally.
        for (view in underlines) {
            view.setBackgroundResource(R.color.brand_feedback_error)
        }
    }

    /**
     * Replaces any earlier callback, since only one is held.
     */
    fun setCompleteCallback(complete: (String) -> Unit) {
        if (PatchProxy.proxy(arrayOf<Any?>(complete), this, changeQuickRedirect, false, 31301).isSupported) {
            return
        }
        completeCallback = complete
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
