/*
 * Works like GoldAnimFragment but with GroupGoldViewModel. GroupGoldAnimFragmentInjector injects
 * the factory before super.onAttach, and createViewModel stores the fragment-scoped
 * GroupGoldViewModel in viewModel for the base class to observe.
 */
package com.edu.classroom.stimulate.common.ui

import android.content.Context
import androidx.lifecycle.ViewModelProviders
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.stimulate.common.api.GroupGoldAnimFragmentInjector
import com.edu.classroom.stimulate.common.viewmodule.GroupGoldViewModel
import javax.inject.Inject

class GroupGoldAnimFragment : BaseGoldAnimFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<GroupGoldViewModel>

    override fun onAttach(context: Context) {
        ScopedComponentFinder.find(GroupGoldAnimFragmentInjector::class.java, this).inject(this)
        super.onAttach(context)
    }

    override fun createViewModel() {
        ViewModelProviders.of(this, viewModelFactory).get(GroupGoldViewModel::class.java).apply {
            viewModel = this
        }
    }

    /**
     * Only delegates to the base, which clears the subscriptions and resets the playing flag.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
