/*
 * Live survey screen. It injects itself from the live scope on attach and builds a
 * LiveSurveyViewModel through the injected factory. On top of the base listeners, it shows or
 * hides the survey view from the view model's result data.
 */
package com.edu.classroom.survey.ui

import android.content.Context
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.survey.ui.injection.LiveSurveyInjector
import edu.drariza.survey.SurveyData
import javax.inject.Inject

class LiveSurveyFragment : SurveyFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<LiveSurveyViewModel>

    override fun createViewModel(): SurveyViewModel {
        return ViewModelProviders.of(this, viewModelFactory).get(LiveSurveyViewModel::class.java)
    }

    override fun init() {
        super.init()
        // A true first element with non-null data shows that survey, passing the third element
        // along. A true flag with null data leaves the view as it is, and false hides it.
        viewModel.resultData.observe(viewLifecycleOwner, Observer<Triple<Boolean, SurveyData?, String>> { triple ->
            if (triple.first) {
                triple.second?.let {
                    surveyView.show(it.survey_type, it.survey_id, triple.third)
                }
            } else {
                surveyView.hide()
            }
        })
    }

    override val playbackMode: Boolean
        get() = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This must run before onCreateView, where the base class uses the factory and the logger.
        ScopedComponentFinder.find(LiveSurveyInjector::class.java, this).inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
