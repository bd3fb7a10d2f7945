/*
 * Base fragment for an interactive quiz screen, where subclasses build the layout, create the view
 * model and handle quiz info. The view comes from rootView in onCreateView, and the view model is
 * created in onViewCreated. onActivityCreated then observes the view model's three LiveData
 * streams and wires the quiz view to logging, gestures and the lego provider. Status updates reach
 * the quiz view only while a valid quiz is held.
 */
package com.edu.classroom.quiz.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.bytedance.common.utility.Logger
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.ui.GestureHub
import com.edu.classroom.quiz.api.QuizLogger
import com.edu.classroom.quiz.api.QuizStatus
import com.edu.classroom.quiz.api.model.QuizInfo
import com.edu.classroom.quiz.ui.widget.QuizModeListener
import com.edu.classroom.quiz.ui.widget.WebViewDynamicQuizView
import edu.drariza.quiz.QuestionMode
import javax.inject.Inject
import javax.inject.Named

abstract class BaseInteractiveQuizFragment<M : BaseInteractiveQuizViewModel> : Fragment() {

    /**
     * Set by subclasses, and every use here is null-safe, so calls on it are simply skipped while
     * it is null.
     */
    var dynamicQuizView: WebViewDynamicQuizView? = null

    /**
     * 小组讨论的题目比例
     */
    val miniGroupQuizRatio = 0.49219f

    @Inject
    lateinit var gestureDetectHelper: GestureHub
    @Inject
    lateinit var appLog: EventSink
    @Inject
    @Named
    lateinit var roomId: String

    var quizViewVisibleChangeListener: QuizModeListener? = null

    /**
     * Must assign rootView, because onCreateView returns it, and if it is null, onViewCreated is
     * not called.
     */
    open fun initView(inflater: LayoutInflater, container: ViewGroup?) {
    }

    var rootView: ConstraintLayout? = null
    lateinit var viewModel: M

    /**
     * The value is pushed to the quiz view only at assignment, so a quiz view assigned later does
     * not receive an earlier value.
     */
    var isMiniGroup: Boolean = false
        set(value) {
            dynamicQuizView?.setMiniGroup(value)
            field = value
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? {
        initView(inflater, container)
        return rootView
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // viewModel is lateinit and assigned only here, so it must not be read earlier, and
        // onActivityCreated depends on it.
        viewModel = createQuizViewModel()
    }

    abstract fun createQuizViewModel(): M

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        // Observers are bound to viewLifecycleOwner, so they are removed with the view and added
        // again when the view is recreated.
        viewModel.quizInfoLiveData.observe(viewLifecycleOwner, object : Observer<QuizInfo> {
                override fun onChanged(quizInfo: QuizInfo?) {
                    QuizLogger.logDebug("QuizFragment#quizInfoLiveData quizInfo:$quizInfo")
                    handleQuizInfoChange(quizInfo)
                }
            })
        viewModel.quizStatusLiveData.observe(viewLifecycleOwner, object : Observer<QuizStatus> {
            override fun onChanged(status: QuizStatus?) {
                // A status that arrives while no valid quiz info is held is dropped, and it is not
                // applied again when quiz info arrives later.
                val currentQuizInfo = viewModel.quizInfoLiveData.value
                Logger.d(TAG, "statusLiveData currentQuizInfo:$currentQuizInfo status:$status")
                if (currentQuizInfo != null && !currentQuizInfo.isInvalid()) {
                    dynamicQuizView?.updateStatus(status)
                    onReceiveQuizStatus(status)
                }
            }
        })
        viewModel.enterRoomAnswerLiveData.observe(viewLifecycleOwner, object : Observer<QuizInfo> {
            override fun onChanged(quizInfo: QuizInfo?) {
                if (quizInfo != null) {
                    handleEnterRoomUserAnswer(quizInfo)
                }
            }
        })
        dynamicQuizView?.apply {
            setAppLog(appLog)
            // Forwards each mode change to whatever outer listener is set at the time of the
            // event, so that listener can be set or replaced after this wiring.
            visibleChangeListener = object : QuizModeListener {
                override fun onModeChanged(isVisible: Boolean, mode: QuestionMode) {
                    quizViewVisibleChangeListener?.onModeChanged(isVisible, mode)
                }

            }
            setGestureHelper(gestureDetectHelper)
            bindLegoProvider(viewModel.legoProvider)
            setGestureHelper(gestureDetectHelper)
        }
        // Subclass hook that runs after the quiz view has been configured.
        createQuizViewListeners()
        // Returning true consumes the touch, so the root swallows touches whenever the quiz view
        // is not touchable or is null.
        rootView?.setOnTouchListener { _, _ ->
            return@setOnTouchListener !(dynamicQuizView?.isTouchable() == true)
        }
    }

    open fun onReceiveQuizStatus(status: QuizStatus?) {}

    abstract fun handleQuizInfoChange(quizInfo: QuizInfo?)
    abstract fun createQuizViewListeners()

    /**
     * The observer has already filtered out null values, so quizInfo is always non-null here.
     */
    private fun handleEnterRoomUserAnswer(quizInfo: QuizInfo) {
        dynamicQuizView?.cacheAppLog(quizInfo)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    internal fun showRoot(visible: Boolean) {
        // INVISIBLE keeps the root's layout space, unlike GONE.
        rootView?.visibility = if (visible) {
            android.view.View.VISIBLE
        } else {
            android.view.View.INVISIBLE
        }
    }

    companion object {
        const val TAG = "QuizFragment"
    }
}
