/*
 * Shows an interactive quiz during playback of a recorded class. It inflates a layout that holds a
 * web-view quiz view and connects that view's submit, visibility and close callbacks to a playback
 * view model. Whenever the quiz info changes, it binds the quiz to that view again. Injection in
 * onAttach must run before createQuizViewModel reads the factory. A successful submit shows a
 * countdown and then seeks playback to the end of the current interactive segment; closing the
 * quiz also seeks there, and so does a failed submit on a forced close.
 */
package com.edu.classroom.quiz.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import com.bytedance.common.utility.Logger
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.quiz.api.model.QuizInfo
import com.edu.classroom.quiz.ui.di.PlaybackInteractiveQuizInjector
import com.edu.classroom.quiz.ui.normal.QuizLogger
import com.edu.classroom.quiz.ui.widget.QuizModeListener
import com.edu.classroom.quiz.ui.widget.QuizSubmitAdapter
import com.edu.classroom.quiz.ui.widget.WebViewDynamicQuizView
import com.edu.daliai.middle.R
import edu.drariza.quiz.QuestionMode
import edu.drariza.quiz.SubmitOptionResponse
import edu.drariza.quiz.SubmitQuizResponse
import edu.drariza.quiz.UserOptionAnswer
import edu.drariza.quiz.UserQuizAnswer
import io.reactivex.Single
import javax.inject.Inject

class PlaybackInteractiveQuizFragment : BaseInteractiveQuizFragment<PlaybackInteractiveQuizViewModel>() {

    companion object {
        private const val TAG = "QuizFragment"
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<PlaybackInteractiveQuizViewModel>

    override fun initView(
        inflater: LayoutInflater,
        group: ViewGroup?
    ) {
        // The view is inflated without attaching it to the group, and the cast fails with
        // ClassCastException if the layout's root is not a ConstraintLayout.
        rootView = inflater.inflate(
            R.layout.playback_interactive_quiz_fragment,
            group,
            false
        ) as ConstraintLayout
        // Stays null if the layout lacks this id, and every later use goes through safe calls.
        dynamicQuizView = rootView?.findViewById(R.id.dynamic_quiz_view)
    }

    override fun createQuizViewModel(): PlaybackInteractiveQuizViewModel {
        // Scoped to this fragment, so the same view model instance comes back while the fragment's
        // ViewModelStore lives; it needs the injected factory.
        val viewModel =
            ViewModelProviders.of(this, viewModelFactory).get(PlaybackInteractiveQuizViewModel::class.java)
        return viewModel
    }


    override fun createQuizViewListeners() {
        dynamicQuizView?.quizViewListener = object : QuizSubmitAdapter() {
            override fun submitQuiz(answer: UserQuizAnswer, isAutoSubmit: Boolean, isForceSubmit: Boolean, timestamp: Long): Single<SubmitQuizResponse>? {
                // The isAutoSubmit flag is dropped, and null is passed as the second argument.
                return viewModel.submitQuizAnswer(answer, null, isForceSubmit, timestamp)
            }

            override fun submitOption(quizId: String, questionId: String, answer: Map<String, UserOptionAnswer>): Single<SubmitOptionResponse>? {
                // Per-option answers return null here instead of a request.
                return null
            }

            override fun onInactive(quizInfo: QuizInfo?, inactiveMethod: String) {
                QuizLogger.reportQuizShown(appLog, quizInfo, inactiveMethod)
            }

            override fun onQuizSubmitted(
                quizInfo: QuizInfo?,
                baseResponse: SubmitQuizResponse,
                isForceClose: Boolean
            ) {
                super.onQuizSubmitted(quizInfo, baseResponse, isForceClose)
                Logger.d(TAG, "onSubmitSuccess isForceClose:$isForceClose")
                // When the countdown finishes, playback jumps past the current interactive
                // segment.
                showCountDownView()
                QuizLogger.reportSubmitQuiz(
                    appLog, quizInfo, baseResponse, isForceClose, dynamicQuizView?.inactiveMethod ?: ""
                )
            }

            override fun onSubmitError(throwable: Throwable?, isForceClose: Boolean) {

                // Errors on a submit that is not a forced close are ignored here; only a forced
                // close moves playback on.
                if (isForceClose) {
                    Logger.d(TAG, "onSubmitError isForceClose:$isForceClose")
                    viewModel.seekToCurrentInteractiveEnd()
                }
            }
        }


        dynamicQuizView?.apply {
            this.playbackMode = true
            this.visibleChangeListener = object : QuizModeListener {
                override fun onModeChanged(visible: Boolean, mode: QuestionMode) {
                    // Playback pauses when the quiz appears, and nothing here resumes it when the
                    // quiz hides.
                    if (visible) {
                        viewModel.tryPause()
                    }
                    // The change is forwarded to the base class's listener, if one is set, before
                    // the root is shown or hidden.
                    quizViewVisibleChangeListener?.onModeChanged(visible, mode)
                    showRoot(visible)
                }
            }

            // Closing the quiz skips to the end of the current interactive segment.
            onCloseListener = View.OnClickListener {
                viewModel.seekToCurrentInteractiveEnd()
            }
            bindLegoProvider(viewModel.legoProvider)
        }
    }

    override fun handleQuizInfoChange(quizInfo: QuizInfo?) {
        // Only non-null interactive quizzes are bound. Null or non-interactive info only applies
        // the web-view settings.
        if (quizInfo != null && quizInfo.isInteractive()) {
            dynamicQuizView?.bindQuiz(roomId, quizInfo)
        } else {
            dynamicQuizView?.applyWebViewSettings()
        }
    }

    private fun showCountDownView() {
        dynamicQuizView?.showCountDown {
            viewModel.seekToCurrentInteractiveEnd()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This must run before the lateinit viewModelFactory is read; otherwise reading it throws
        // UninitializedPropertyAccessException.
        ScopedComponentFinder.find(PlaybackInteractiveQuizInjector::class.java, this).inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
