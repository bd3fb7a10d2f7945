/*
 * Base survey screen. In onCreate it reads the room id from the arguments. In onCreateView it
 * creates the subclass's view model, inflates the survey layout, hands the injected logger to the
 * survey view and calls init. init wires the two survey buttons to submitSurvey and keeps them
 * enabled in step with the submitting flag. Subclasses extend init after calling super.
 */
package com.edu.classroom.survey.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.edu.classroom.base.event.EventSink
import com.edu.daliai.middle.R
import edu.drariza.survey.SurveyType
import javax.inject.Inject

abstract class SurveyFragment: Fragment() {

    abstract val playbackMode: Boolean

    lateinit var viewModel: SurveyViewModel
    lateinit var rootView: View
    lateinit var surveyView: SurveyView
    var roomId:String = ""

    @Inject
    lateinit var logger: EventSink

    companion object {
        private const val TAG = "VoteFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to an empty string when there are no arguments or no roomId entry.
        roomId = arguments?.getString("roomId") ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view model is created before init runs, so the observers in init and in subclasses
        // can use it.
        viewModel = createViewModel()
        rootView = inflater.inflate(R.layout.classroom_survey_fragment, container, false)
        surveyView = rootView.findViewById(R.id.surveyView)
        surveyView.setLogger(logger)
        init()
        return rootView
    }

    abstract fun createViewModel(): SurveyViewModel

    open fun init() {
        surveyView.surveyListener = object : SurveyView.SurveyListener {
            override fun onPrimaryClick(surveyType: SurveyType, surveyId: String, roomId: String) {
                // action code 1 for the primary choice
                viewModel.submitSurvey(roomId, surveyId, surveyType, 1)
            }

            override fun onSecondaryClick(surveyType: SurveyType, surveyId: String, roomId: String) {
                // action code 2 for the secondary choice
                viewModel.submitSurvey(roomId, surveyId, surveyType, 2)
            }
        }
        // Each value of the submitting flag becomes the enabled state of the survey's action
        // buttons.
        viewModel.submittingData.observe(viewLifecycleOwner, Observer<Boolean> {
            surveyView.setActionViewEnable(it)
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
