// Stand-in for the LaTeX rendering library's renderer: turns the text's markup into spans through HtmlTagHandler,
// handing each element to the caller's tag handler first. Formulas are not typeset: their source shows as text.
package com.edu.ev.latex.android

import android.content.Context
import android.text.Editable
import android.text.SpannableStringBuilder
import com.edu.ev.latex.common.exception.ErrorHandler

enum class SnapshotImageSizeStrategy { DPI_NEAREST, ORIGINAL }

interface HtmlElementHandler {
    fun shouldSkipChildContent(tag: String, attributes: HashMap<String, String>): Boolean
    fun handleEndElement(tag: String, text: Editable, start: Int, attributes: HashMap<String, String>)
}

class LaTeXRenderer(
    private val context: Context,
    private val textSize: Float,
    private val textStyle: Int,
    private val width: Int,
    private val maxHeight: Int,
    private val errorHandler: ErrorHandler?,
    private val customTagParseHandler: ((String, Editable, Int, HashMap<String, String>) -> Boolean)? = null
) {
    private var snapshotStrategy = SnapshotImageSizeStrategy.DPI_NEAREST

    fun setSnapshotImageSizeStrategy(strategy: SnapshotImageSizeStrategy) {
        snapshotStrategy = strategy
    }

    fun render(text: CharSequence): SpannableStringBuilder {
        val handler = object : HtmlElementHandler {
            override fun shouldSkipChildContent(tag: String, attributes: HashMap<String, String>) = false

            override fun handleEndElement(tag: String, text: Editable, start: Int, attributes: HashMap<String, String>) {
                try {
                    customTagParseHandler?.invoke(tag, text, start, attributes)
                } catch (e: Exception) {
                    errorHandler?.handleError(e)
                }
            }
        }
        return SpannableStringBuilder(HtmlTagHandler.fromHtml(text.toString(), handler))
    }
}
