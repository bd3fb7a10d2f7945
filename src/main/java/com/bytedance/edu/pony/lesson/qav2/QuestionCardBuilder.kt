/*
 * Turns a QuestionModel into a QuestionWithAnswer ready for display. A trailing plain image is
 * first cut off the stem and kept as a separate picture. The stem is then rendered by
 * LaTeXRenderer, starting with a question-type icon and an optional bracketed prefix; for
 * fill-blank questions each answer tag becomes a blank placeholder. Each answer's option values
 * are rendered separately. createQuestion rewrites struct_question.content in place twice, and
 * renderStem appends FillBlankSpans to the instance-wide blankSpans list, which the result then
 * receives.
 */
package com.bytedance.edu.pony.lesson.qav2

import android.app.Application
import android.text.Editable
import android.text.Spannable
import androidx.core.content.res.ResourcesCompat
import com.bytedance.edu.pony.framework.util.UiUtils
import com.bytedance.edu.pony.framework.widgets.AlignedImageSpan
import com.bytedance.edu.pony.lesson.qav2.entity.OptionContainerEntity
import com.bytedance.edu.pony.lesson.qav2.entity.OptionEntity
import com.bytedance.edu.pony.lesson.qav2.entity.OptionItemEntity
import com.bytedance.edu.pony.lesson.qav2.entity.QuestionContentEntity
import com.bytedance.edu.pony.lesson.qav2.entity.QuestionPicture
import com.bytedance.edu.pony.lesson.qav2.entity.QuestionWithAnswer
import com.bytedance.edu.pony.lesson.qav2.widgets.FillBlankSpan
import com.edu.daliai.middle.ResourceIds
import com.edu.daliai.middle.common.QuestionType
import com.edu.daliai.middle.common.bsframework.app.ProcessInfo
import com.edu.ev.latex.android.HtmlTagHandler
import com.edu.ev.latex.android.HtmlElementHandler
import com.edu.ev.latex.android.LaTeXRenderer
import com.edu.ev.latex.android.QuestionTextBuilder
import com.edu.ev.latex.android.data.Option
import com.edu.ev.latex.android.data.QuestionAnswerModel
import com.edu.ev.latex.android.data.QuestionModel
import com.edu.ev.latex.android.span.tag.HtmlTag
import java.util.regex.Pattern

class QuestionCardBuilder {

    /**
     * contentWidth lives in the companion, so it is computed once, when the companion is first
     * used, and shared by every builder.
     */
    private companion object {
        private fun getApplication(): Application = ProcessInfo.instance.context

        // Maximum width of rendered content: screen width minus 43dp.
        private val contentWidth = UiUtils.getScreenWidth(getApplication()) - UiUtils.dpToPx(
                getApplication(),
                43f
        )
    }

    /**
     * Filled only while renderStem runs: one span per answer tag of a ChooseFilling question, in
     * the order the renderer meets the tags.
     */
    private val blankSpans = arrayListOf<FillBlankSpan>()

    fun createQuestion(problemId: Long, questionModel: QuestionModel, postfix: String?): QuestionWithAnswer {
        // The stem is stripped of its trailing image and written back first, because renderStem
        // reads the stem from the model rather than from a parameter.
        val (content, picture) = splitImageTag(questionModel.struct_question.content)

        questionModel.struct_question.content = content

        val spaceContent = renderStem(questionModel, postfix)

        // Null options give an empty list; otherwise buildOptions decides which options appear.
        val options = questionModel.struct_question.options?.run {
            buildOptions(this, questionModel.struct_question.answers)
        } ?: emptyList()

        val type = questionModel.item_type

        // The flag is true only for Single questions; Multiple and ChooseFilling both give false.
        val optionContainer = OptionContainerEntity(
            questionModel.item_type == QuestionType.Single.value,
            options)

        val questionContent = QuestionContentEntity(
            picture,
            optionContainer,
            questionModel.struct_question.answers ?: emptyList()
        )

        return QuestionWithAnswer(problemId, type, spaceContent, questionContent, blankSpans)
    }

    /**
     * Walks answers, not optionList, so options no answer refers to are dropped and the output
     * follows answer order. With duplicate option_ids the last option wins. An answer whose id has
     * no option still yields an OptionEntity with no items. Null answers give an empty list.
     */
    private fun buildOptions(optionList: List<Option>, answers: List<QuestionAnswerModel>?): List<OptionEntity> {
        val optionMap = hashMapOf<String, Option>()
        optionList.forEach {
            optionMap[it.option_id] = it
        }

        val optionEntities = arrayListOf<OptionEntity>()
        answers?.forEach {
            val option = optionMap[it.option_id]

            val optionContents = arrayListOf<OptionItemEntity>()
            option?.option_values?.forEach {
                val (value, picture) = splitImageTag(it.value)

                // A new renderer is built per option value, at 16dp text size and capped at
                // contentWidth.
                val optionBuilder = LaTeXRenderer(
                        ProcessInfo.instance.context,
                        UiUtils.dpToPx(ProcessInfo.instance.context, 16f).toFloat(),
                        0, contentWidth.toInt(), 0,
                        null
                )

                val item = OptionItemEntity(it.key, optionBuilder.render(value) as Spannable, value, picture)
                optionContents.add(item)
            }

            optionEntities.add(OptionEntity(it.option_id, optionContents))
        }

        return optionEntities
    }

    private fun renderStem(questionModel: QuestionModel, headerPrefix: String?): Spannable {
        // The empty local tag goes first so the tag handler puts the type icon at the very start.
        // With prefix "1" and stem "abc" the content becomes "<local></local>（1）abc"; a null or
        // empty prefix adds no brackets.
        questionModel.struct_question.content = if (headerPrefix != null && headerPrefix.isNotEmpty()) {
            "<local></local>（$headerPrefix）${questionModel.struct_question.content}"
        } else {
            "<local></local>${questionModel.struct_question.content}"
        }

        val placeHolderBuilder = LaTeXRenderer(
            ProcessInfo.instance.context,
            UiUtils.dpToPx(getApplication(), 17f).toFloat(),
            0, contentWidth.toInt(), 0,
            null
        ) { tag, output, _, _ ->
            if (tag == "answer") {
                if (questionModel.item_type == QuestionType.ChooseFilling.value) {
                    val blankSpan = FillBlankSpan()
                    blankSpans.add(blankSpan)

                    // If output had length 10, it grows to 13 with lastIndex 12, so the span
                    // covers index 11 only, which is the U+FFFC between the two spaces.
                    output.append(" \uFFFC ")
                    output.setSpan(blankSpan, output.lastIndex - 1, output.lastIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                }
                // Answer tags return true even for other question types, where nothing is
                // appended, so those types show no blank.
                return@LaTeXRenderer true
            } else if (tag == "local") {
                val drawableId = when (questionModel.item_type) {
                    QuestionType.ChooseFilling.value -> ResourceIds.drawable2.qa_ic_fill_blank
                    QuestionType.Multiple.value -> ResourceIds.drawable2.qa_ic_multi_choice
                    else -> ResourceIds.drawable2.qa_ic_single_choice
                }
                // If the drawable can't be loaded, no icon or placeholder character is added. The
                // bounds fix the icon at 36×18dp.
                ResourcesCompat.getDrawable(getApplication().resources, drawableId, null)?.also { drawable ->
                    drawable.setBounds(0, 0, UiUtils.dpToPx(getApplication(), 36f), UiUtils.dpToPx(getApplication(), 18f))

                    output.append("\uFFFC ")
                    val imageSpan = AlignedImageSpan(drawable)
                    // If output had length 0, it grows to 2 with lastIndex 1, so the span covers
                    // index 0, the U+FFFC.
                    output.setSpan(imageSpan, output.lastIndex - 1, output.lastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            return@LaTeXRenderer false
        }

        val contentData = QuestionTextBuilder.build(questionModel.struct_question, true)
        val finalChar = placeHolderBuilder.render(contentData)

        return finalChar as Spannable
    }

    // Splits a trailing plain <img> tag (not a formula image) off the content.
    private fun splitImageTag(content: String): Pair<String, QuestionPicture> {
        // The non-greedy match ends at the first ">", and only all-lowercase or all-uppercase tag
        // names match.
        val regex = "<(img|IMG)(.*?)>"
        val p = Pattern.compile(regex)
        val m = p.matcher(content)

        while (m.find()) {
            val imgTag = m.group()
            // Only the first tag that lacks "class" and "data-tex" and ends exactly at the end of
            // the content is cut. "abc<img src=x>" gives "abc" plus a picture, while "<img
            // src=x>abc" comes back unchanged with an empty QuestionPicture.
            if (!imgTag.contains("class")
                    && !imgTag.contains("data-tex")
                    && m.end() == content.length) {

                val newString = content.substring(0, m.start())
                return Pair(newString, parseImageTag(imgTag))
            }
        }

        return Pair(content, QuestionPicture())
    }

    private fun parseImageTag(content: String): QuestionPicture {
        var questionPicture = QuestionPicture()

        val parser = HtmlTagHandler

        parser.fromHtml(content, object : HtmlElementHandler {
            override fun shouldSkipChildContent(tag: String, attributes: HashMap<String, String>): Boolean {
                return false
            }

            override fun handleEndElement(tag: String, output: Editable, opening: Int, attributes: HashMap<String, String>) {
                if (tag == HtmlTag.IMG.tag) {
                    val pickName = attributes["src"]
                    // A missing or non-numeric width or height falls back to 1. Width 300 and
                    // height 150 give 300, 150 and ratio 2.0; with neither attribute the ratio is
                    // 1.
                    val width = attributes["width"]?.toFloatOrNull() ?: 1f
                    val height = attributes["height"]?.toFloatOrNull() ?: 1f

                    // Without a src the default empty QuestionPicture is returned.
                    if (pickName != null) {
                        questionPicture = QuestionPicture(pickName, width.toInt(), height.toInt(), width / height)
                    }
                }
            }
        })

        return questionPicture
    }
}
