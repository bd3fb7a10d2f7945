package com.bytedance.edu.pony.lesson.qav2

import android.os.SystemClock
import com.bytedance.edu.pony.lesson.qav2.bean.QavQuestionRouteKey
import com.bytedance.edu.pony.lesson.qav2.bean.QavResultRouteKey
import com.edu.daliai.middle.airoom.core.components.SubmitResult
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

class QuestionAnswer {

  /**
   * Callback for one submission; startTime must come from SystemClock.uptimeMillis, and result is
   * kept for logging and retry.
   */
  private class ResultCallback(
      private val questionAnswer: QuestionAnswer,
      private val startTime: Long,
      private val result: SubmitResult
  ) : com.edu.daliai.middle.airoom.core.ResultCallback {

    override fun onComplete() {
      // Elapsed time since startTime, e.g. start 1000 and now 1450 gives 450.0.
      val map = hashMapOf("load_duration" to (SystemClock.uptimeMillis() - startTime).toDouble())
      questionAnswer.runtime.trackEvent(
          "component",
          "report",
          questionAnswer.buildJson(
              "report_status" to "success"),
          map
      )
      questionAnswer.runtime.tracker.info(
          "qav2_set_result_succ", QavResultRouteKey, questionAnswer.makeHashParas(result))
      questionAnswer.switchAnswerShow2(false)
      // Success clears the pending flag; onError sets it to true instead.
      questionAnswer.setResultPending(false)
      // Moves on only when both a next id and a container exist; otherwise it logs which one was
      // missing.
      if (questionAnswer.getNextId() != null && questionAnswer.container != null) {
        questionAnswer.finish(questionAnswer.getNextId())
      } else {
        questionAnswer.runtime.tracker.info(
            "qav2_to_finish_empty", QavResultRouteKey, questionAnswer.makeHashParas(result)
            .put("finishId", questionAnswer.getNextId())
            .put("containerEmpty", questionAnswer.container == null)
        )
      }
    }

    override fun onError(e: Exception) {
      questionAnswer.runtime.trackEvent(
          "component",
          "report",
          questionAnswer.buildJson(
              "report_status" to "failure"),
          null
      )
      questionAnswer.runtime.tracker.error(
          "qav2_set_result_fail", QavResultRouteKey, questionAnswer.makeHashParas(result, e)
      )
      questionAnswer.switchAnswerShow2(false)
      questionAnswer.setResultPending(true)
      if (questionAnswer.getNextId() != null) {
        // Skipped while the no-data view is already showing; its action calls showResult again
        // with this same result.
        if (questionAnswer.boardContainer?.isNoDataShown == false) {
          questionAnswer.boardContainer!!.showNoDataWithAction {
            questionAnswer.showResult(result)
          }
        }
      }
    }
  }

  /**
   * Handles a failed question fetch; the retry action re-enters with the same updateStatus.
   */
  private class FetchFailureHandler(
      private val questionAnswer:QuestionAnswer,
      private val failed: Ref.BooleanRef, private val updateStatus: (Int) -> Unit)
    :Consumer<Throwable>{
    override fun accept(e: Throwable) {
      // Set first, so the caller sees the failure even if a later step throws.
      failed.element = true
      questionAnswer.boardContainer?.showNoDataWithAction {
        questionAnswer.enterAnswer(updateStatus)
      }
      questionAnswer.communication?.onError(e)
      e.printStackTrace()
      questionAnswer.runtime.tracker.error("qav2_fetch_question_fail", QavQuestionRouteKey, questionAnswer.buildParams(
        "err_msg" to e.toString()
      ))
      questionAnswer.runtime.trackEvent("component","load", questionAnswer.buildJson("load_status" to "failure"), null)

    }
  }



}
