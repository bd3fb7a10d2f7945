/*
 * Survey screen injected from the playback scope. On attach, PlaybackSurveyInjector supplies its
 * view model factory and logger. It then uses the same LiveSurveyViewModel, result handling and
 * playbackMode value as LiveSurveyFragment.
 */
package com.edu.classroom.survey.ui

import android.content.Context
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.survey.ui.injection.PlaybackSurveyInjector
import edu.drariza.survey.SurveyData
import javax.inject.Inject

class PlaybackSurveyFragment : SurveyFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<LiveSurveyViewModel>

    override fun createViewModel(): SurveyViewModel {
        return ViewModelProviders.of(this, viewModelFactory).get(LiveSurveyViewModel::class.java)
    }

    override fun init() {
        super.init()
        // The survey is shown only when the first element is true and the data is non-null, with
        // the third element passed to show. A false first element hides the view.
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
        // Injection has to finish here, before onCreateView, because the base class reads
        // viewModelFactory and logger there.
        ScopedComponentFinder.find(PlaybackSurveyInjector::class.java, this).inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
