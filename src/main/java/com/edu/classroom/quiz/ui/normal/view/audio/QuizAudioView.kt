/*
 * Plays a quiz question's audio through a TTVideoEngine and shows playback with a sound-bar
 * animation, a static bar and a failure icon. playQuestionAudio makes a fresh engine on each call
 * and attaches a listener that reports statuses and passes state codes (0 on start, 2 on
 * completion, 3 on error) to the QuizPageCallback. Completion is recorded in shared preferences,
 * so a later call for an unsubmitted quiz skips playback and only signals readiness. The
 * isCorrected, submitted and title values come from the QuizSessionState given to
 * setQuizInfoManager, so that should be set before playback.
 */
package com.edu.classroom.quiz.ui.normal.view.audio

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.article.common.monitor.stack.CrashReporter
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.b.reportLessonError
import com.edu.classroom.base.b.reportLessonEvent
import com.edu.classroom.base.b.reportStatus
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.dialog.IDialog
import com.edu.classroom.base.utils.SharedPreferencesCache
import com.edu.classroom.quiz.api.model.QuizQuestionInfo
import com.edu.classroom.quiz.ui.normal.QuizSessionState
import com.edu.classroom.quiz.ui.normal.view.QuizPageCallback
import com.edu.daliai.middle.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.utils.Error

class QuizAudioView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    private val rootView = inflate(context, R.layout.new_courseware_quiz_audio_view_layout, this)
    /**
     * The casts are non-null even though the fields are nullable, so a missing view id in the
     * layout throws during construction.
     */
    private var soundBarAnim: LottieAnimationView? = rootView.findViewById<View>(R.id.quiz_sound_bar_anim) as LottieAnimationView
    private var soundBarStatic: ImageView? = rootView.findViewById<View>(R.id.quiz_sound_bar_static) as ImageView
    private var soundPlayFailed: ImageView? = rootView.findViewById<View>(R.id.quiz_sound_play_failed) as ImageView

    private var pageCallback: QuizPageCallback? = null
    private var engine: TTVideoEngine? = null
    /**
     * This starts as a default state and is replaced through setQuizInfoManager.
     */
    private var quizInfoManager: QuizSessionState = QuizSessionState()

    fun setQuizInfoListener(callback: QuizPageCallback?) {
        pageCallback = callback
    }

    fun setAudioState(state: Int) {
        if (PatchProxy.proxy(arrayOf(state), this, patchRedirect, false, 15618).isSupported) {
            return
        }
        // 0 and 1 mean the audio is playing
        when (state) {
            // Either playing state shows the animated bar. Every other value shows the static bar.
            // Both branches hide the failure icon.
            0, 1 -> {
                soundBarAnim?.visibility = View.VISIBLE
                soundBarAnim?.playAnimation()
                soundBarStatic?.visibility = View.GONE
                soundPlayFailed?.visibility = View.GONE
            }
            else -> {
                soundBarAnim?.visibility = View.GONE
                soundBarAnim?.cancelAnimation()
                soundBarStatic?.visibility = View.VISIBLE
                soundPlayFailed?.visibility = View.GONE
            }
        }
    }

    /**
     * Any previous engine is released first, so at most one engine is held at a time.
     */
    private fun prepareEngine() {
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 15619).isSupported) {
            return
        }
        releaseEngine()
        engine = TTVideoEngine(context.applicationContext, 0)
        engine?.let {
            it.setIntOption(28, 2)
            it.setIntOption(160, 1)
            it.setIntOption(21, 1)
            it.setNetworkClient(ClassroomConfig2.instance.playerNetClientFactory.invoke())
        }
    }

    /**
     * The listener is detached before stopping, so the old listener gets no further callbacks from
     * this engine.
     */
    fun releaseEngine() {
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 15620).isSupported) {
            return
        }
        engine?.setListener(null)
        engine?.stop()
        engine?.releaseAsync()
        engine = null
    }

    /**
     * Does nothing for a null question. If the answer is already corrected or the question has no
     * audio URL, it only releases the engine.
     */
    fun playQuestionAudio(quizQuestion: QuizQuestionInfo?) {
        if (PatchProxy.proxy(arrayOf(quizQuestion), this, patchRedirect, false, 15621).isSupported) {
            return
        }
        quizQuestion ?: return
        if (quizInfoManager.isCorrected.not()) {
            if (!quizQuestion.audioUrl.isNullOrEmpty()) {
                prepareEngine()
                // Remembers that this question's audio has been played to the end
                val audioCompletionKey = "${quizInfoManager.title}:${quizQuestion.questionId}:audio_completion"
                // With title "r1" and questionId "q7", the key is "r1:q7:audio_completion". If the
                // audio already completed and the quiz is not submitted, the page is told the
                // audio is ready without playing it.
                if (quizInfoManager.submitted.not() && SharedPreferencesCache.getPreferences(context).getBoolean(audioCompletionKey, false)) {
                    pageCallback?.onPageAudioOk()
                } else {
                    // This map is copied into each report, and the error handler later adds
                    // error_msg to it.
                    val params = hashMapOf<String, String>()
                    params["room_id"] = quizInfoManager.title
                    params["question_id"] = quizQuestion.questionId
                    engine?.setListener(null)
                    engine?.setListener(object : QuizAudioListener() {
                        override fun onPrepared(engine: TTVideoEngine?) {
                            if (PatchProxy.proxy(arrayOf(engine), this, patchRedirect, false, 15627).isSupported) {
                                return
                            }
                            reportStatus("quiz_show_state", 1, HashMap<String?, Any?>(params))
                            reportStatus("quiz_audio_state", 1, HashMap<String?, Any?>(params))
                            val currentQuestionInfo = pageCallback?.getCurrentQuestionInfo()
                            // Readiness is passed on only if the page still shows this question,
                            // so audio for a page the user has left does not mark the current page
                            // ready.
                            if (currentQuestionInfo != null && TextUtils.equals(quizQuestion.questionId, currentQuestionInfo.questionId)) {
                                pageCallback?.onPageAudioOk()
                            }
                        }

                        override fun onCompletion(engine: TTVideoEngine?) {
                            if (PatchProxy.proxy(arrayOf(engine), this, patchRedirect, false, 15628).isSupported) {
                                return
                            }
                            // The engine is released as soon as playback ends.
                            releaseEngine()
                            pageCallback?.onAudioStateChange(2)
                            // Completion is saved only before submission; after submission,
                            // replays are not recorded.
                            if (quizInfoManager.submitted.not()) {
                                SharedPreferencesCache.getPreferences(context).edit().putBoolean(audioCompletionKey, true).apply()
                            }
                            reportLessonEvent("audio_completion", HashMap<String, Any?>(params))
                        }

                        override fun onError(error: Error?) {
                            if (PatchProxy.proxy(arrayOf(error), this, patchRedirect, false, 15629).isSupported) {
                                return
                            }
                            pageCallback?.onAudioStateChange(3)
                            showErrorTip()
                            reportStatus("quiz_show_state", 3, HashMap<String?, Any?>(params))
                            reportStatus("quiz_audio_state", 2, HashMap<String?, Any?>(params))
                            // error_msg is added after the two status reports, so only the lesson
                            // error carries it.
                            params["error_msg"] = error.toString()
                            reportLessonError(255, HashMap<String, Any?>(params))
                        }
                    })
                    engine?.setDirectUrlUseDataLoader(quizQuestion.audioUrls, quizQuestion.questionId)
                    engine?.let {
                        // Playback starts if the engine has not started, or always once the quiz
                        // is submitted; state 0 is sent to the page just before play.
                        if (!it.isStarted || quizInfoManager.submitted) {
                            pageCallback?.onAudioStateChange(0)
                            it.play()
                            reportLessonEvent("audio_play", HashMap<String, Any?>(params))
                        }
                    }
                }
            } else {
                releaseEngine()
            }
        } else {
            releaseEngine()
        }
    }

    /**
     * Shows a retry dialog only when the context is a FragmentActivity. An existing dialog with
     * the same tag is shown again instead of adding a second one. Any exception is caught and
     * reported rather than thrown.
     */
    private fun showErrorTip() {
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 15622).isSupported) {
            return
        }
        try {
            val currentActivity = context
            if (currentActivity is FragmentActivity) {
                val errorDialogTag = "QuizAudioErrorDialog"
                val findFragmentByTag = currentActivity.supportFragmentManager.findFragmentByTag(errorDialogTag)
                if (findFragmentByTag == null) {
                    val dialogFragment = UiConfig.instance.dialog.createDialog(
                            IDialog.DialogBuilder(context)
                                    .setTitleRes(R.string.quiz_audio_error)
                                    .setRightBtnRes(R.string.retry)
                                    .setLeftListener(object : IDialog.DialogListener {
                                        override fun onClick(fragment: DialogFragment) {
                                            if (PatchProxy.proxy(arrayOf(fragment), this, patchRedirect, false, 15630).isSupported) {
                                                return
                                            }
                                            // Declining the retry leaves only the failure icon
                                            // visible.
                                            fragment.dismissAllowingStateLoss()
                                            soundBarAnim?.visibility = View.GONE
                                            soundBarStatic?.visibility = View.GONE
                                            soundPlayFailed?.visibility = View.VISIBLE
                                        }
                                    })
                                    .setRightListener(object : IDialog.DialogListener {
                                        override fun onClick(fragment: DialogFragment) {
                                            if (PatchProxy.proxy(arrayOf(fragment), this, patchRedirect, false, 15631).isSupported) {
                                                return
                                            }
                                            fragment.dismissAllowingStateLoss()
                                            // Retry replays whatever question the page shows now,
                                            // which may differ from the one that failed.
                                            playQuestionAudio(pageCallback?.getCurrentQuestionInfo())
                                            soundBarAnim?.visibility = View.GONE
                                            soundBarStatic?.visibility = View.VISIBLE
                                            soundPlayFailed?.visibility = View.GONE
                                        }
                                    })
                    )
                    // Committing while allowing state loss keeps this from throwing if the
                    // activity has already saved its state.
                    currentActivity.supportFragmentManager
                            .beginTransaction()
                            .add(dialogFragment, errorDialogTag)
                            .commitAllowingStateLoss()
                } else {
                    currentActivity.supportFragmentManager
                            .beginTransaction()
                            .show(findFragmentByTag)
                            .commitAllowingStateLoss()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReporter.report(e, "AbsQuestionView showAudioErrorTip")
        }
    }

    /**
     * The new state is read on the next playQuestionAudio call; listeners from an earlier call
     * keep the completion key they built when they were created.
     */
    fun setQuizInfoManager(quizSessionState: QuizSessionState) {
        if (PatchProxy.proxy(arrayOf(quizSessionState), this, patchRedirect, false, 15623).isSupported) {
            return
        }
        quizInfoManager = quizSessionState
    }
}
