/*
 * Receives calls from a web page's script through annotated bridge methods, each registered under
 * a name such as "lego.quizSubmit" or "classroom.pageLoad". It forwards their arguments to an
 * optional JsBridgeHandler and logs each call. Most methods reply to the page at once through the
 * bridge context. Instead, sync, quizSubmit, optionSubmit and getSyncStatus build a callback for
 * the handler to invoke later, and that callback picks the reply from the boolean or string it
 * gets. Two flags shared across these calls back the guard methods: pageActive turns true on
 * pageSwipe or pageLoad and false on failure, syncPending turns true on dataLoad, and reset clears
 * both.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.jsbridge

import android.os.Bundle
import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.c
import com.edu.classroom.base.utils.GsonHolder
import com.edu.classroom.courseware.api.provider.CourseWareLogger
import com.edu.classroom.courseware.api.provider.entity.LegoAnswerResult
import com.edu.classroom.courseware.api.provider.entity.LegoOptionAnswerResult
import com.edu.classroom.courseware.api.provider.entity.UserAnswer2
import com.edu.classroom.courseware.api.provider.entity.UserQuestion
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

/**
 * Every method reaches handler through a safe call, so with a null handler the forwarding is
 * skipped. In that case sync, optionSubmit and getSyncStatus send no reply, while quizSubmit still
 * answers through callback(false).
 */
internal class LegoJsBridgeModule(
  private val handler: JsBridgeHandler?,
  private val moduleName: String
) : JsBridgeGuard {

  /**
   * Prefix for every log message of this instance; with moduleName "main" it reads
   * "LegoJsBridgeModule_main".
   */
  private val logTag = "LegoJsBridgeModule_$moduleName"
  /**
   * Read by isReady; set by pageSwipe and pageLoad, cleared by failure and reset.
   */
  private var pageActive = false
  /**
   * Read by isEnabled; only dataLoad sets it and only reset clears it.
   */
  private var syncPending = false

  @BridgeMethod(a = "lego.sync", b = "public")
  fun sync(
    @BridgeContext bridgeContext: c,
    @BridgeParam(a = "type") type: String,
    @BridgeParam(a = "data") data: String
  ) {
    // The handler decides the outcome: true replies through the JSONObject-typed overload, false
    // through the String-typed one.
    var callback = { result: Boolean ->
      // "result" is 0 on success and 1 on failure
      CourseWareLogger.i(
        "$logTag sync callback", Bundle().apply {
          putString("type", type)
          putString("data", data)
          putInt("result", if (result) 0 else 1)
        }
      )
      bridgeContext.callback(
        if (result) {
          // The casts are needed because a bare null could not choose between the two overloads.
          BridgeResult.a.a(null as JSONObject?)
        } else {
          BridgeResult.a.a(null as String?)
        }
      )
    }
    // checkPermission gets the raw type and data strings; the page is answered only when it
    // invokes callback.
    handler?.checkPermission(type, data, callback)
  }

  @BridgeMethod(a = "lego.beginSubmitFeedBack", b = "public")
  fun beginSubmit(
    @BridgeContext bridgeContext: c,
    @BridgeParam(a = "page_index") pageIndex: Int
  ) {
    // Both begin calls only reset the handler's state for pageIndex and reply at once; they differ
    // only in the log message.
    handler?.resetPage(pageIndex)
    CourseWareLogger.i("$logTag beginSubmit")
    bridgeContext.callback(BridgeResult.a.a(null as JSONObject?))
  }

  @BridgeMethod(a = "lego.beginSubmitOptionFeedBack", b = "public")
  fun beginOptionSubmit(
    @BridgeContext bridgeContext: c,
    @BridgeParam(a = "page_index") pageIndex: Int
  ) {
    handler?.resetPage(pageIndex)
    CourseWareLogger.i("$logTag beginOptionSubmit")
    bridgeContext.callback(BridgeResult.a.a(null as JSONObject?))
  }

  @BridgeMethod(a = "lego.quizSubmit", b = "public")
  fun quizSubmit(
    @BridgeContext bridgeContext: c,
    @BridgeParam(a = "submit_type") submitType: String,
    @BridgeParam(a = "questions") questions: String,
    @BridgeParam(a = "status") status: String,
    @BridgeParam(a = "page_index") pageIndex: Int,
    @BridgeParam(a = "user_answer") userAnswer: String,
    @BridgeParam(a = "question_source") questionSource: Int
  ) {
    // One bundle carries every argument to all logs of this call; submitType is logged under the
    // key "submitType" rather than its bridge name.
    val bundle = Bundle().apply {
      putString("submitType", submitType)
      putString("questions", questions)
      putString("status", status)
      putInt("page_index", pageIndex)
      putString("user_answer", userAnswer)
      putInt("question_source", questionSource)
    }
    var callback = { result: Boolean ->
      CourseWareLogger.i("$logTag quizSubmit callback", bundle.apply {
        putInt("callback status", if (result) 0 else 1)
      })
      bridgeContext.callback(
        if (result) {
          BridgeResult.a.a(null as JSONObject?)
        } else {
          BridgeResult.a.a(null as String?)
        }
      )
    }
    try {
      // Gson yields null for the input "null" or empty input, and the elvis turns that into an
      // empty list, so questions = "null" gives userQuestions = []. Malformed JSON throws and ends
      // in the catch.
      val userQuestions = GsonHolder.gson.fromJson<List<UserQuestion>>(
        questions,
        object : TypeToken<List<UserQuestion>>() {}.type
      ) ?: emptyList()
      val userAnswers = GsonHolder.gson.fromJson<List<UserAnswer2>>(
        userAnswer,
        object : TypeToken<List<UserAnswer2>>() {}.type
      ) ?: emptyList()
      // The safe call yields null when handler is null, and the elvis then answers false so the
      // page still gets a reply.
      handler?.submitAnswer(
        submitType, LegoAnswerResult(
          submitType,
          userQuestions,
          status,
          pageIndex,
          userAnswers,
          questionSource
        ), callback
      ) ?: callback(false)
      // Runs after the handler call, so if callback already ran synchronously this log includes
      // "callback status".
      CourseWareLogger.i("$logTag quizSubmit", bundle)
    } catch (err: Throwable) {
      // Any throw from parsing or from the handler call makes the reply false.
      callback(false)
      CourseWareLogger.e("$logTag quizSubmit fail", err, bundle)
    }
  }

  @BridgeMethod(a = "lego.optionSubmit", b = "public")
  fun optionSubmit(
    @BridgeContext bridgeContext: c,
    @BridgeParam(a = "page_index") pageIndex: Int,
    @BridgeParam(a = "option_key") optionKey: String,
    @BridgeParam(a = "step") step: Int,
    @BridgeParam(a = "option_state") optionState: Int
  ) {
    // Same reply rule as sync; step is forwarded to the handler but left out of the log.
    val callback = { result: Boolean ->
      CourseWareLogger.i("$logTag optionSubmit callback", Bundle().apply {
        putInt("status", if (result) 0 else 1)
        putInt("page_index", pageIndex)
        putString("option_key", optionKey)
        putInt("option_state", optionState)
      })
      bridgeContext.callback(
        if (result) {
          BridgeResult.a.a(null as JSONObject?)
        } else {
          BridgeResult.a.a(null as String?)
        }
      )
    }
    handler?.submitResult(
      LegoOptionAnswerResult(
        pageIndex,
        optionKey,
        step,
        optionState
      ), callback
    )
  }

  @BridgeMethod(a = "lego.failure", b = "public")
  fun failure(
    @BridgeContext bridgeContext: c,
    @BridgeParam(a = "code") code: String,
    @BridgeParam(a = "message") message: String,
    @BridgeParam(a = "extra_data") extra: String
  ) {
    CourseWareLogger.i("$logTag sync code:$code message:$message extra:$extra")
    // A failure report makes isReady return false until the next pageSwipe or pageLoad.
    pageActive = false
    handler?.sendEvent(code, message, extra)
    bridgeContext.callback(BridgeResult.a.a(null as JSONObject?))
  }

  @BridgeMethod(a = "lego.pageSwipe", b = "public")
  fun pageSwipe(
    @BridgeContext bridgeContext: c,
    @BridgeParam(a = "page_index") pageIndex: Int,
    @BridgeParam(a = "status") status: String
  ) {
    // Like pageLoad, a swipe makes isReady return true.
    pageActive = true
    CourseWareLogger.i("$logTag pageSwipe pageIndex:$pageIndex status:$status")
    handler?.onPageSwipe(pageIndex, status)
    bridgeContext.callback(BridgeResult.a.a(null as JSONObject?))
  }

  @BridgeMethod(a = "lego.dataLoad", b = "public")
  fun dataLoad(
    @BridgeContext bridgeContext: c,
    @BridgeParam(a = "data_url") dataUrl: String,
    @BridgeParam(a = "status") status: String
  ) {
    CourseWareLogger.i("$logTag dataLoad dataUrl:$dataUrl status:$status")
    // The page's data has loaded: from now on isEnabled() is true, until reset.
    syncPending = true
    handler?.runScript(dataUrl, status)
    bridgeContext.callback(BridgeResult.a.a(null as JSONObject?))
  }

  @BridgeMethod(a = "lego.mediaStatus", b = "public")
  fun mediaStatus(
    @BridgeContext bridgeContext: c,
    @BridgeParam(a = "url") url: String,
    @BridgeParam(a = "vid") vid: String,
    @BridgeParam(a = "node_id") nodeId: String,
    @BridgeParam(a = "status") status: String
  ) {
    // All four values go to reportEvent, but only url and status are logged.
    CourseWareLogger.d("$logTag mediaStatus url:$url status:$status")
    handler?.reportEvent(url, vid, nodeId, status)
    bridgeContext.callback(BridgeResult.a.a(null as JSONObject?))
  }

  @BridgeMethod(a = "classroom.close", b = "public")
  fun close(@BridgeContext bridgeContext: c) {
    // Neither flag is touched here, so isReady and isEnabled keep their values until reset.
    handler?.release()
    CourseWareLogger.d("$logTag mediaStatus close")
    bridgeContext.callback(BridgeResult.a.a(null as JSONObject?))
  }

  @BridgeMethod(a = "classroom.pageLoad", b = "public")
  fun pageLoad(@BridgeContext bridgeContext: c) {
    // Set before syncState runs, so isReady already returns true during that call.
    pageActive = true
    handler?.syncState()
    CourseWareLogger.i("$logTag pageLoad")
    bridgeContext.callback(BridgeResult.a.a(null as JSONObject?))
  }

  @BridgeMethod(a = "lego.jsbLog", b = "public")
  fun jsLog(
    @BridgeContext bridgeContext: c,
    @BridgeParam(a = "level") level: String,
    @BridgeParam(a = "tag") tag: String,
    @BridgeParam(a = "message") message: String
  ) {
    // Forwarded without logging here, then answered at once.
    handler?.logEvent(level, tag, message)
    bridgeContext.callback(BridgeResult.a.a(null as JSONObject?))
  }

  @BridgeMethod(a = "classroom.sendLog", b = "public", c = "ASYNC")
  fun sendLog(
    @BridgeContext bridgeContext: c,
    @BridgeParam(a = "event") event: String,
    @BridgeParam(a = "params") params: JSONObject?
  ) {
    CourseWareLogger.d("$logTag sendLog event:$event params:$params")
    // A missing params object is replaced by an empty JSONObject, so callJsMethod never receives
    // null.
    handler?.callJsMethod(event, params ?: JSONObject())
    // Unlike the other immediate replies, this uses the two-argument overload with both arguments
    // null.
    bridgeContext.callback(BridgeResult.a.a(null as JSONObject?, null as String?))
  }

  @BridgeMethod(a = "lego.getSyncStatus", b = "public")
  fun getSyncStatus(
    @BridgeContext bridgeContext: c,
    @BridgeParam(a = "page_index") pageIndex: Int
  ) {
    CourseWareLogger.i("$logTag#getSyncStatus pageIndex:$pageIndex")
    val callback = { result: String? ->
      CourseWareLogger.i("$logTag#getSyncStatus result: status:$result")
      bridgeContext.callback(
        if (result.isNullOrEmpty()) {
          BridgeResult.a.a(null as String?)
        } else {
          val data = JSONObject().apply {
            put("type", "status")
            put("data", result)
          }
          BridgeResult.a.a(data)
        }
      )
    }
    // The reply goes out only when requestValue invokes the callback.
    handler?.requestValue(pageIndex, callback)
  }

  override fun isReady(): Boolean {
    // Answers from pageActive alone.
    return pageActive
  }

  override fun isEnabled(): Boolean {
    // Answers from syncPending alone.
    return syncPending
  }

  override fun reset() {
    // Clears both flags, so isReady and isEnabled stay false until pageSwipe or pageLoad and
    // dataLoad set them again.
    pageActive = false
    syncPending = false
    CourseWareLogger.i("$logTag reset")
  }
}
