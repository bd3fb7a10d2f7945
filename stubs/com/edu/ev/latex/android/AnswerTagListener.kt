// Stand-in for the LaTeX library's answer-tag hook: an HtmlElementHandler that reports each <answer id=...> element.
package com.edu.ev.latex.android

import android.text.Editable

interface AnswerTagListener : HtmlElementHandler {
    fun onAnswerTag(id: String)

    override fun shouldSkipChildContent(tag: String, attributes: HashMap<String, String>): Boolean = false

    override fun handleEndElement(tag: String, text: Editable, start: Int, attributes: HashMap<String, String>) {
        if (tag.equals("answer", ignoreCase = true)) onAnswerTag(attributes["id"].orEmpty())
    }
}
