/*
 * Subclasses supply the tag, the quiz mode and loadPageAt. This class holds at most one quiz
 * controller, chosen by initQuizController. showIndex and resetPageIndexes reach that controller
 * after the base web view has handled them, and media play and stop go straight to it. Page start,
 * finish and error callbacks are also written to webViewLog. destroy stops the controller's media
 * and unbinds it before the base view is destroyed.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.quiz

import android.content.Context
import android.util.AttributeSet
import com.edu.classroom.courseware.api.provider.CourseWareLogger
import com.edu.classroom.courseware.api.provider.keynote.lego.BaseLegoWebView
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoWebPageType
import com.edu.classroom.courseware.api.provider.keynote.quizlog.WebViewLogger

/**
 * A web view showing quiz pages: it holds the quiz controller for its engine, hands page changes
 * and media control to it, and reports the quiz to its listener.
 */
abstract class BaseLegoQuizView(context: Context, attrs: AttributeSet?) : BaseLegoWebView(context, attrs) {

    abstract val TAG: String

    abstract val quizMode: LegoQuizMode

    var quizListener: QuizListener? = null

    var legoWebController: BaseQuizLego? = null
        private set

    var webViewLog: WebViewLogger = WebViewLogger("quiz")

    /** False after a page change in interactive mode, until the new page has been checked for blank. */
    private var blankChecked = true

    abstract fun loadPageAt(interactiveUrl: String, index: Int)

    /** Binds the controller of the given engine; a controller of another engine is unbound first. */
    fun initQuizController(mode: LegoQuizMode) {
        val old = legoWebController
        // Asking again for the bound mode keeps the current controller and its loaded flag. Asking
        // for another mode, say COCOS while LEGO_V1 is bound, unbinds the old controller and binds
        // a new CocosQuizController.
        if (old != null && old.getQuizMode() == mode) return
        old?.unbindWebView(this)
        val controller = when (mode) {
            LegoQuizMode.LEGO_V1 -> OldLegoQuizWebController()
            LegoQuizMode.LEGO_V2 -> LegoV2QuizController()
            LegoQuizMode.COCOS -> CocosQuizController()
            // With no controller, isLoaded, isInteractiveEnabled and initWebSettings all return
            // false, and the forwarding calls do nothing.
            LegoQuizMode.UNKNOWN -> null
        }
        CourseWareLogger.i("$TAG initQuizController mode:$mode")
        legoWebController = controller
        controller?.bindWebView(this)
    }

    fun isLoaded(): Boolean = legoWebController?.loaded ?: false

    fun applyBlankCheckStatus(checked: Boolean) {
        blankChecked = checked
    }

    override fun isInteractiveEnabled() = legoWebController?.isReady() ?: false

    override fun initWebSettings() = legoWebController?.isInteractive() ?: false

    override fun showIndex(index: Int, isTriggerByNoninteractiveIndexChange: Boolean, legoWebPageType: LegoWebPageType?) {
        super.showIndex(index, isTriggerByNoninteractiveIndexChange, legoWebPageType)
        legoWebController?.showIndex(index, isTriggerByNoninteractiveIndexChange, legoWebPageType)
    }

    override fun onLegoPageLoad() {
        super.onLegoPageLoad()
        legoWebController?.loaded = true
        webViewLog.logPageLoaded()
        // The flag is set back before detecting, so one applyBlankCheckStatus(false) gives exactly
        // one blank check, on the next page load.
        if (!blankChecked) {
            blankChecked = true
            blankPageDetect(2)
        }
    }

    override fun resetPageIndexes() {
        super.resetPageIndexes()
        legoWebController?.refresh()
    }

    fun stopMediaPlayer() {
        legoWebController?.stopMediaPlayer()
    }

    fun playMediaPlayer(play: Boolean) {
        legoWebController?.playMediaPlayer(play)
    }

    override fun notifyPageStarted(url: String?) {
        super.notifyPageStarted(url)
        webViewLog.logPageStarted(url)
    }

    override fun notifyError(errorText: String?, errorCode: Int?, errorMessage: String?) {
        super.notifyError(errorText, errorCode, errorMessage)
        // A missing error code is logged as -1.
        webViewLog.logError(errorText, errorCode ?: -1, errorMessage)
    }

    override fun notifyPageFinished(url: String?) {
        super.notifyPageFinished(url)
        webViewLog.logPageFinished(url)
    }

    override fun destroy() {
        // Media is stopped and the controller unbound while the view is still alive, before the
        // reference is dropped and the base view destroyed.
        legoWebController?.let {
            it.stopMediaPlayer()
            it.unbindWebView(this)
        }
        legoWebController = null
        super.destroy()
    }
}
