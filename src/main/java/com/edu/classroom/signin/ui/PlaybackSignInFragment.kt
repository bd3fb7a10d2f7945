/*
 * Playback sign-in screen: the same base fragment with isPlayback true and a
 * PlaybackSignInViewModel from an injected factory. It adds a success toast after the base success
 * handling.
 */
package com.edu.classroom.signin.ui

import android.content.Context

import androidx.lifecycle.ViewModelProviders

import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.signin.injection.PlaybackSignInInjector
import com.edu.classroom.signin.viewmodel.PlaybackSignInViewModel
import com.edu.classroom.signin.viewmodel.SignInViewModel

import edu.drariza.signin.SubmitSignResponse

import javax.inject.Inject

class PlaybackSignInFragment : SignInFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<PlaybackSignInViewModel>

    override val isPlayback: Boolean = true

    override fun createViewModel(): SignInViewModel {
        // The factory supplies the PlaybackSignInViewModel, which ViewModelProviders keeps scoped
        // to this fragment.
        return ViewModelProviders.of(this, viewModelFactory).get(PlaybackSignInViewModel::class.java)
    }


    /**
     * Base handling runs first; the toast is shown only when the fragment still has a context, so
     * a detached fragment skips it.
     */
    override fun onSignInSuccess(response: SubmitSignResponse) {
        super.onSignInSuccess(response)
        context?.let {
            UiConfig.getInstance().toast.showToast(it, "签到成功")
        }
    }

    override fun onAttach(context: Context) {
        // Injection happens before super.onAttach so viewModelFactory is set before the base
        // fragment can create its view model.
        ScopedComponentFinder.find(PlaybackSignInInjector::class.java, this).inject(this)
        super.onAttach(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
