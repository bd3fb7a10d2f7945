// Stand-in for the LaTeX rendering library's question text builder: the renderable text of a structured
// question's stem, with or without the <answer> tags that mark its blanks.
package com.edu.ev.latex.android

import com.edu.ev.latex.android.data.StructQuestion

object QuestionTextBuilder {
    private val answerTag = Regex("<answer[^>]*>(.*?)</answer>|<answer[^>]*/>", RegexOption.IGNORE_CASE)

    fun build(question: StructQuestion, withAnswerTags: Boolean): String {
        return if (withAnswerTags) question.content else question.content.replace(answerTag, "")
    }
}
