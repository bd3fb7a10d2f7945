package com.edu.classroom.im.ui.group.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.edu.classroom.asr.AsrEngine
import com.edu.classroom.asr.AsrListener
import com.edu.daliai.middle.R

/**
 * Content of the group chat speech pop view: recording starts when it shows and stops when it
 * hides; the recognised text is shown and sent with the send button, and a failed recording
 * dismisses it.
 */
class GroupChatASRContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), AsrListener {

    private val resultTv = TextView(context).apply { hint = context.getString(R.string.im_asr_hint) }

    private val sendTv = TextView(context).apply { text = context.getString(R.string.im_asr_send) }

    private var engine: AsrEngine? = null

    private var onSend: ((String) -> Unit)? = null

    private var onDismiss: (() -> Unit)? = null

    init {
        orientation = VERTICAL
        // a light panel, so its dark words read on the dark courseware
        setBackgroundColor(Color.WHITE)
        addView(resultTv)
        addView(sendTv)
        sendTv.setOnClickListener {
            val text = resultTv.text.toString()
            if (text.isNotEmpty()) {
                onSend?.invoke(text)
            }
        }
    }

    fun setAsrEngine(engine: AsrEngine) {
        this.engine = engine
        engine.register(this)
    }

    fun setOnSend(onSend: (String) -> Unit) {
        this.onSend = onSend
    }

    fun setOnDismiss(onDismiss: () -> Unit) {
        this.onDismiss = onDismiss
    }

    fun onShow() {
        resultTv.text = ""
        engine?.start()
    }

    fun onHide() {
        engine?.stop()
    }

    override fun onRecordStart() {}

    override fun onRecordStop() {}

    override fun onResult(res: String, isLast: Boolean) {
        resultTv.text = res
    }

    override fun onVolumeChange(volume: Float) {}

    override fun onRecordError(code: Int, error: String) {
        resultTv.text = ""
        onDismiss?.invoke()
    }
}
