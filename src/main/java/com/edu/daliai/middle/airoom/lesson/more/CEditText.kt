/*
 * A compound input view that inflates a layout holding a text field and a word count label, styles
 * the field from XML attributes, and caps its length at maxCount. The view registers itself as the
 * field's TextWatcher, so every change rewrites the count label and is forwarded to an optional
 * TextChangeListener. A touch listener keeps scrolling gestures inside the field while it can
 * scroll. Every member first asks PatchProxy for a supported replacement and returns that result
 * instead of running its own body.
 */
package com.edu.daliai.middle.airoom.lesson.more

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.edu.daliai.middle.airoom.lesson.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class CEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), TextWatcher {
    /**
     * Size in sp, because it goes through the float TextView.textSize setter; an eTextSize
     * attribute overrides the default of 12.
     */
    var textSize = 12
    var textColor = Color.parseColor("#1E1E1E")
    var hintTextColor = Color.parseColor("#999999")
    var hintText: String? = null

    // max word count
    private var maxCount = 80
    /**
     * Extra spacing passed to setLineSpacing with multiplier 1; zero or a negative value leaves
     * the layout's own spacing in place.
     */
    var lineSpace = 0f

    /**
     * The result of the first findViewById is cached for good, so the first read must come after
     * View.inflate in init, when the child exists.
     */
    private val editTextLazy = lazy {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 25656)
        if (result.isSupported) {
            return@lazy result.result as TextView
        }
        findViewById<TextView>(R.id.editText)
    }
    private val wordCountLazy = lazy {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 25657)
        if (result.isSupported) {
            return@lazy result.result as TextView
        }
        findViewById<TextView>(R.id.word_count)
    }

    val editText: TextView
        get() {
            val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 25644)
            return (if (result.isSupported) result.result else editTextLazy.value) as TextView
        }

    val word_count: TextView
        get() {
            val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 25645)
            return (if (result.isSupported) result.result else wordCountLazy.value) as TextView
        }

    /**
     * Attributes are read before inflating so that the values below can be applied to the freshly
     * inflated children; with no attrs the field defaults stay.
     */
    init {
        attrs?.let {
            val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.Lesson_CEditText, 0, 0)
            try {
                hintText = typedArray.getString(R.styleable.Lesson_CEditText_eHintText)
                maxCount = typedArray.getInt(R.styleable.Lesson_CEditText_eMax, maxCount)
                textSize = typedArray.getInt(R.styleable.Lesson_CEditText_eTextSize, textSize)
                textColor = typedArray.getColor(R.styleable.Lesson_CEditText_eTextColor, textColor)
                hintTextColor = typedArray.getColor(R.styleable.Lesson_CEditText_eHintTextColor, hintTextColor)
                lineSpace = typedArray.getFloat(R.styleable.Lesson_CEditText_eLineSpace, lineSpace)
            } catch (e: Exception) {
            } finally {
                typedArray.recycle()
            }
        }
        View.inflate(context, R.layout.lesson_view_edittext, this)

        hintText?.let { editText.hint = it }
        editText.setHintTextColor(hintTextColor)
        editText.setTextColor(textColor)
        editText.textSize = textSize.toFloat()
        if (lineSpace > 0) {
            editText.setLineSpacing(lineSpace, 1f)
        }
        // Caps input at maxCount characters, e.g. with the default of 80 an 81st typed character
        // is rejected.
        editText.filters = arrayOf(InputFilter.LengthFilter(maxCount))
        editText.addTextChangedListener(this)
        editText?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                val result = PatchProxy.proxy(arrayOf(v, event), this, changeQuickRedirect, false, 25655)
                if (result.isSupported) {
                    return result.result as Boolean
                }
                // Only while the text can scroll up or down is the parent told not to intercept,
                // so a vertical drag scrolls the text instead of the container; ACTION_UP releases
                // the parent again, and returning false lets the field still handle the touch.
                if (editText?.canScrollVertically(1) == true || editText?.canScrollVertically(-1) == true) {
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    if (event.action == MotionEvent.ACTION_UP) {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
                return false
            }
        })
    }

    /**
     * Replaces every filter with a single LengthFilter of the new size; the count label shows the
     * new limit from the next text change on.
     */
    fun setMaxCount(maxCount: Int) {
        if (PatchProxy.proxy(arrayOf(maxCount), this, changeQuickRedirect, false, 25646).isSupported) {
            return
        }
        this.maxCount = maxCount
        editText.filters = arrayOf(InputFilter.LengthFilter(maxCount))
    }

    fun setOnTextChange(l: TextChangeListener?) {
        textChangeListener = l
    }

    fun hideWordCount() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 25651).isSupported) {
            return
        }
        word_count.visibility = View.GONE
    }

    /**
     * Fills the count string resource with the current length and maxCount, e.g. "hello" under a
     * limit of 80 passes 5 and 80, then hands the text to the listener if one is set.
     */
    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        if (PatchProxy.proxy(arrayOf(text, start, lengthBefore, lengthAfter), this, changeQuickRedirect, false, 25648).isSupported) {
            return
        }
        word_count.text = String.format(resources.getString(R.string.lesson_edit_text_count), text.toString().length, maxCount)
        textChangeListener?.onTextChange(text?.toString())
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
    }

    interface TextChangeListener {
        fun onTextChange(text: String?)
    }

    /**
     * Only one listener is held; setOnTextChange replaces it and null removes it.
     */
    private var textChangeListener: TextChangeListener? = null

    fun getText(): String {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 25649)
        if (result.isSupported) {
            return result.result as String
        }
        return editText.text.toString()
    }

    /**
     * Goes through the inner field, so onTextChanged runs and the count label and listener update
     * just as for typed text.
     */
    fun setText(text: String) {
        if (PatchProxy.proxy(arrayOf(text), this, changeQuickRedirect, false, 25650).isSupported) {
            return
        }
        editText.text = text
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
