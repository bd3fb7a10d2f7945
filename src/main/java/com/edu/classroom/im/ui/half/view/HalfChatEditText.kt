/*
 * Wraps an EditText and a TextView counter from one inflated layout, and keeps the counter in the
 * form "length/limit" next to the typed text. Each constructor inflates the layout, sets the hint
 * and keyboard flags, and adds a watcher whose afterTextChanged calls onInputChanged. It then pins
 * the counter to the top-right of the text area and draws the first counter. The three
 * constructors that take attributes then call applyAttributes, which writes through the property
 * setters. onInputChanged first refreshes the counter text, then recomputes its top margin so it
 * sits on the last text line or the line below.
 */
package com.edu.classroom.im.ui.half.view

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.edu.daliai.middle.R

class HalfChatEditText : FrameLayout {
    /**
     * This constructor never calls applyAttributes, so inputLimit keeps its default of 0 and no
     * LengthFilter is added.
     */
    constructor(context: Context) : super(context) {
        initView()
        editText.hint = context.getString(R.string.im_default_msg)
        editText.imeOptions = EditorInfo.IME_FLAG_NO_FULLSCREEN or EditorInfo.IME_FLAG_NO_EXTRACT_UI
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                this@HalfChatEditText.onInputChanged()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }


            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        // Each margin is the EditText's padding plus its own margin on that side, so the counter
        // lines up with the inner corner of the text area. The as? cast gives 0 when the
        // EditText's params carry no margins.
        textView.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(
                editText.paddingLeft + ((editText.layoutParams as? MarginLayoutParams)?.leftMargin
                    ?: 0), //左
                editText.paddingTop + ((editText.layoutParams as? MarginLayoutParams)?.topMargin
                    ?: 0),//顶部
                editText.paddingRight + ((editText.layoutParams as? MarginLayoutParams)?.rightMargin
                    ?: 0),//右边
                editText.paddingBottom + ((editText.layoutParams as? MarginLayoutParams)?.bottomMargin
                    ?: 0)//底部
            )
            gravity = Gravity.RIGHT or Gravity.TOP
        }
        // Draws the starting text, for example "0/0" here, before the user types anything.
        updateCounter()

    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
        editText.hint = context.getString(R.string.im_default_msg)
        editText.imeOptions = EditorInfo.IME_FLAG_NO_FULLSCREEN or EditorInfo.IME_FLAG_NO_EXTRACT_UI
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                this@HalfChatEditText.onInputChanged()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }


            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        textView.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(
                editText.paddingLeft + ((editText.layoutParams as? MarginLayoutParams)?.leftMargin
                    ?: 0), //左
                editText.paddingTop + ((editText.layoutParams as? MarginLayoutParams)?.topMargin
                    ?: 0),//顶部
                editText.paddingRight + ((editText.layoutParams as? MarginLayoutParams)?.rightMargin
                    ?: 0),//右边
                editText.paddingBottom + ((editText.layoutParams as? MarginLayoutParams)?.bottomMargin
                    ?: 0)//底部
            )
            gravity = Gravity.RIGHT or Gravity.TOP
        }
        updateCounter()
        // Runs after the layout setup, so the inputLimit setter redraws the counter and installs
        // the length filter against views that already exist.
        applyAttributes(context, attrs)

    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
        editText.hint = context.getString(R.string.im_default_msg)
        editText.imeOptions = EditorInfo.IME_FLAG_NO_FULLSCREEN or EditorInfo.IME_FLAG_NO_EXTRACT_UI
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                this@HalfChatEditText.onInputChanged()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }


            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        textView.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(
                editText.paddingLeft + ((editText.layoutParams as? MarginLayoutParams)?.leftMargin
                    ?: 0), //左
                editText.paddingTop + ((editText.layoutParams as? MarginLayoutParams)?.topMargin
                    ?: 0),//顶部
                editText.paddingRight + ((editText.layoutParams as? MarginLayoutParams)?.rightMargin
                    ?: 0),//右边
                editText.paddingBottom + ((editText.layoutParams as? MarginLayoutParams)?.bottomMargin
                    ?: 0)//底部
            )
            gravity = Gravity.RIGHT or Gravity.TOP
        }
        updateCounter()
        applyAttributes(context, attrs)

    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView()
        editText.hint = context.getString(R.string.im_default_msg)
        editText.imeOptions = EditorInfo.IME_FLAG_NO_FULLSCREEN or EditorInfo.IME_FLAG_NO_EXTRACT_UI
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                this@HalfChatEditText.onInputChanged()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }


            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        textView.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(
                editText.paddingLeft + ((editText.layoutParams as? MarginLayoutParams)?.leftMargin
                    ?: 0), //左
                editText.paddingTop + ((editText.layoutParams as? MarginLayoutParams)?.topMargin
                    ?: 0),//顶部
                editText.paddingRight + ((editText.layoutParams as? MarginLayoutParams)?.rightMargin
                    ?: 0),//右边
                editText.paddingBottom + ((editText.layoutParams as? MarginLayoutParams)?.bottomMargin
                    ?: 0)//底部
            )
            gravity = Gravity.RIGHT or Gravity.TOP
        }
        updateCounter()
        applyAttributes(context, attrs)

    }

    private fun initView() {
        LayoutInflater.from(context)
            .inflate(R.layout.half_im_input_edittext, this, true)
    }

    /**
     * Reads through a lazy lookup that runs on first access, which comes after initView in every
     * constructor body, and keeps the result for all later calls.
     */
    val editText: EditText
        get() = editTextDelegate.value

    val textView: TextView
        get() = textViewDelegate.value


    private val editTextDelegate: Lazy<EditText> = lazy {
        findViewById(R.id.half_input_et)
    }
    private val textViewDelegate: Lazy<TextView> = lazy {
        findViewById(R.id.half_input_limit)
    }

    /**
     * Sets the same size on the input and the counter. TextView.setTextSize(float) reads the value
     * as sp.
     */
    var textSize: Float = 0f
        set(value) {
            field = value
            editText.textSize = value
            textView.textSize = value
        }

    /**
     * Changing the limit redraws the counter and swaps the input's length cap. Setting 20 and then
     * 30 leaves a single LengthFilter(30), because replaceFilter drops the earlier filter of the
     * same class.
     */
    var inputLimit = 0
        set(limit) {
            field = limit
            updateCounter()
            replaceFilter(editText, InputFilter.LengthFilter(limit))
        }
    var editTextColor: Int = Color.BLACK
        set(value) {
            field = value
            editText.setTextColor(value)
        }
    var hintTextColor: Int = Color.RED
        set(value) {
            field = value
            textView.setTextColor(value)
        }


    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        // Falls back to 14f, 20, black and red when the XML leaves an attribute out. recycle must
        // come after the last read, because it releases the TypedArray.
        val a = context.obtainStyledAttributes(
            attrs, R.styleable.HalfChatEditText
        )
        textSize = a.getFloat(R.styleable.HalfChatEditText_textSizeF, 14f)
        inputLimit = a.getInt(R.styleable.HalfChatEditText_limit, 20)
        editTextColor = a.getColor(R.styleable.HalfChatEditText_editTextColor, Color.BLACK)
        hintTextColor = a.getColor(R.styleable.HalfChatEditText_hintTestColor, Color.RED)
        a.recycle()
    }

    /**
     * The update is posted to the view's message queue, so it runs on a later pass rather than
     * inside the caller. setText already fires the watcher, so the explicit onInputChanged runs
     * the counter and position update a second time.
     */
    fun setText(content: String) {
        editText.post {
            editText.setText(content)
            this.onInputChanged()
        }
    }

    private fun onInputChanged() {
        updateCounter()
        adjustTextViewPosition()
    }

    /**
     * Null text counts as 0. For a limit of 20, 20 characters show "20/20" in red, and 19 show
     * "19/20" in #999999.
     */
    private fun updateCounter() {
        val length = editText.text?.length ?: 0
        textView.text = "$length/$inputLimit"
        if (length == inputLimit) {
            textView.setTextColor(Color.RED)
        } else {
            textView.setTextColor(Color.parseColor("#999999"))
        }
    }

    // Moves the counter below the last line when it no longer fits beside the text
    private fun adjustTextViewPosition() {
        // index is the last line, or 0 when lineCount is 0. lineWidth is the space the last line
        // takes from the left edge: left padding, plus the widest point of that line, plus the
        // counter's right padding. Before the first layout, editText.layout is null, so the line
        // counts as 0 wide.
        val index = maxOf(0, editText.lineCount - 1)
        val lineWidth = editText.paddingLeft + (editText.layout
            ?.getLineMax(index) ?: 0f) + textView.paddingRight
        // The room the counter needs is its width, its paddings and its left margin. The right
        // margin is added in the comparison below.
        val textViewWidth =
            textView.paddingLeft + textView.width +
                    ((textView.layoutParams as? MarginLayoutParams)?.leftMargin
                        ?: 0) + textView.paddingRight
        val isFitLastLine = (editText.measuredWidth - lineWidth < textViewWidth +
                ((textView.layoutParams as? MarginLayoutParams)?.rightMargin ?: 0))
        if (isFitLastLine) {
            // When true, the top margin targets the line after the last one, which puts the
            // counter below the text. This replaces the top margin set in the constructor.
            textView.layoutParams = (textView.layoutParams as MarginLayoutParams).apply {
                topMargin = computeLineTop(editText, index + 1)
            }
        } else {
            textView.layoutParams = (textView.layoutParams as MarginLayoutParams).apply {
                // When false, the counter shares the last line's top.
                topMargin = computeLineTop(editText, index)
            }
        }
    }

    private fun computeLineTop(editText: EditText, line: Int): Int {
        return editText.paddingTop +
                ((editText.layoutParams as? MarginLayoutParams)?.topMargin ?: 0) + line * editText.lineHeight
    }

    /**
     * Keeps every filter whose exact runtime class differs from the new one, so subclasses of that
     * class stay. It then appends the new filter last. When filters is null, the list starts
     * empty.
     */
    private inline fun <reified T : InputFilter> replaceFilter(editText: EditText, filter: T) {
        val list = editText.filters?.filter {
            !(it.javaClass == filter.javaClass)
        }.orEmpty().toMutableList()
        list += filter
        editText.filters = list.toTypedArray()
    }
}
