/*
 * Fetches one question from the network, builds it into a QuestionWithAnswer, records the image
 * URLs it contains, and caches the result by question id. The service's preload path calls
 * getCachedQuestion before loadQuestion, so an id that is already cached is not requested again.
 * The cache is a synchronized map, and it is written inside loadQuestion's map step on whatever
 * thread the Single runs on.
 */
package com.bytedance.edu.pony.lesson.qav2

import android.app.Application
import android.os.SystemClock
import androidx.lifecycle.AndroidViewModel
import com.bytedance.edu.pony.lesson.qav2.bean.MGetQuestionRequest
import com.bytedance.edu.pony.lesson.qav2.entity.QuestionWithAnswer
import com.edu.daliai.middle.common.bsframework.net.AiException
import io.reactivex.Single
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

class QuestionAnswerViewModel(application: Application) : AndroidViewModel(application) {
    private val questionCache: MutableMap<Long, QuestionWithAnswer> =
        Collections.synchronizedMap(HashMap())
    var enabled = true
    fun getCachedQuestion(questionId: Long?): QuestionWithAnswer ?{
        return questionCache[questionId]
    }

    fun loadQuestion(
        questionId: Long?,
        label: String?
    ): Single<QuestionWithAnswer> {
        // A null id becomes -1. Like 0 or any other non-positive id, it fails the Single with
        // AiException(1) before any request is sent.
        return Single.just(questionId ?: -1L)
            .flatMap {
                if (it <= 0L) throw AiException(1)
                IQuestionAnswerNetApi.getApi().getQuestions(
                    MGetQuestionRequest(questionsId = listOf(it.toString()))
                )
            }
            .map { response ->
                val start = SystemClock.uptimeMillis()
                val builder =
                    QuestionCardBuilder()
                // The response entry is looked up by the numeric id; a missing items map or entry
                // throws NullPointerException, which fails the Single.
                val question = builder.createQuestion(
                    questionId!!,
                    response.items!![questionId]!!,
                    label
                )
                // submitTime ends up holding how many milliseconds building the question took.
                question.submitTime = SystemClock.uptimeMillis() - start
                // answers is overwritten with the image URLs that the service later preloads.
                question.answers = extractImageUrls(question)
                // Only successfully built questions reach the cache; failures leave it untouched.
                questionCache[questionId] = question
                return@map question
            }
    }

    //提取其中的图片链接，方便预加载
    private fun extractImageUrls(question: QuestionWithAnswer): ArrayList<String> {
        val images = ArrayList<String>()
        if (question.questionContentEntity.questionPictureEntity.src.isNotEmpty()) {
            images.add(question.questionContentEntity.questionPictureEntity.src)
        }
        for (optionEntity in question.questionContentEntity.optionContainer.optionEntities) {
            for (optionItemEntity in optionEntity.optionItemEntities) {
                // Only option items whose isEmptyContent is true add their picture src, and that
                // src is added without the non-empty check used for the question picture.
                if (optionItemEntity.isEmptyContent) {
                    images.add(optionItemEntity.questionPictureEntity.src)
                }
            }
        }
        return images
    }
}
