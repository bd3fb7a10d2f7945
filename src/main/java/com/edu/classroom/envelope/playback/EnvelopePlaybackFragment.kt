/*
 * Shows or hides the playback envelope view as its view model's showing flag changes. The fragment
 * is injected from the enclosing playback component on attach, builds its view model lazily with
 * the injected factory, then observes the flag for the life of its view.
 */
package com.edu.classroom.envelope.playback

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.daliai.middle.R
import javax.inject.Inject

/** Shows the teacher's envelope while it is out at the replay's time. */
class EnvelopePlaybackFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<EnvelopePlaybackViewModel>

    private val viewModel: EnvelopePlaybackViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(EnvelopePlaybackViewModel::class.java)
    }

    /**
     * Injection comes before super.onAttach, so the factory is set before anything can touch the
     * lazy view model.
     */
    override fun onAttach(context: Context) {
        ScopedComponentFinder.find(PlaybackComponent::class.java, this).inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.envelope_playback_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A layout without this view leaves the flag unobserved.
        val envelope = view.findViewById<View>(R.id.envelopePlaybackView) ?: return
        viewModel.showing.observe(viewLifecycleOwner, Observer {
            envelope.visibility = if (it) View.VISIBLE else View.GONE
        })
    }
}
