/*
 * Binds the shared gold animation fragment to GoldViewModel. Dependencies are injected in onAttach
 * before super, so viewModelFactory is ready when onViewCreated calls createViewModel, which
 * fetches the fragment-scoped view model and stores it in viewModel.
 */
package com.edu.classroom.stimulate.common.ui

import android.content.Context
import androidx.lifecycle.ViewModelProviders
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.stimulate.common.api.GoldAnimFragmentInjector
import com.edu.classroom.stimulate.common.viewmodule.GoldViewModel
import javax.inject.Inject

class GoldAnimFragment : BaseGoldAnimFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<GoldViewModel>

    override fun onAttach(context: Context) {
        ScopedComponentFinder.find(GoldAnimFragmentInjector::class.java, this).inject(this)
        super.onAttach(context)
    }

    override fun createViewModel() {
        ViewModelProviders.of(this, viewModelFactory).get(GoldViewModel::class.java).apply {
            viewModel = this
        }
    }

    /**
     * Adds nothing to the base cleanup of subscriptions and playback state.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
