/*
 * Live-class sign-in screen: a SignInFragment with isPlayback false whose view model is a
 * LiveSignInViewModel made by an injected factory.
 */
package com.edu.classroom.signin.ui

import android.content.Context

import androidx.lifecycle.ViewModelProviders

import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.signin.injection.LiveSignInInjector
import com.edu.classroom.signin.viewmodel.LiveSignInViewModel
import com.edu.classroom.signin.viewmodel.SignInViewModel

import javax.inject.Inject

class LiveSignInFragment : SignInFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<LiveSignInViewModel>

    override val isPlayback: Boolean = false

    override fun createViewModel(): SignInViewModel {
        // ViewModelProviders scopes the view model to this fragment, so the same instance is
        // returned across configuration changes.
        return ViewModelProviders.of(this, viewModelFactory).get(LiveSignInViewModel::class.java)
    }


    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so viewModelFactory is already set for any later
        // createViewModel call.
        ScopedComponentFinder.find(LiveSignInInjector::class.java, this).inject(this)
        super.onAttach(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
