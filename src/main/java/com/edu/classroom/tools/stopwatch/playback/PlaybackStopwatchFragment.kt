package com.edu.classroom.tools.stopwatch.playback

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.tools.stopwatch.base.view.BaseStopwatchFragment
import com.edu.classroom.tools.stopwatch.base.viewmodel.BaseStopwatchViewModel
import com.edu.classroom.tools.stopwatch.playback.inject.PlaybackStopwatchInjector
import com.edu.classroom.tools.stopwatch.playback.viewmodel.PlaybackStopwatchViewModel
import javax.inject.Inject

/**
 * The stopwatch of a replayed lesson: its clock is the replay's position (the teacher video's
 * start time plus the play position), and it holds while the replay pauses or buffers.
 */
class PlaybackStopwatchFragment : BaseStopwatchFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<PlaybackStopwatchViewModel>

    private val playbackViewModel: PlaybackStopwatchViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(PlaybackStopwatchViewModel::class.java)
    }

    override val viewModel: BaseStopwatchViewModel
        get() = playbackViewModel

    override fun onAttach(context: Context) {
        ScopedComponentFinder.find(PlaybackStopwatchInjector::class.java, this).inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        playbackViewModel.stopwatchState.observe(viewLifecycleOwner, Observer { state ->
            // 2: the replay runs; 1: it is paused or buffering
            when (state) {
                2 -> resume()
                1 -> pause()
            }
        })
        // Each progress of the replay (a drag's too) and its end recompute the time shown; outside the
        // stopwatch's time (and its 5 s tail) it goes, as resume() does
        playbackViewModel.timeUpdateListener = { _, _ ->
            viewModel.state.value?.let { if (isInStopwatchTime(it.beginTimeStamp, it.duration + 5)) bindStopwatchData(it) else destroy() }
        }
    }

    private fun now(): Long = playbackViewModel.startTime + playbackViewModel.currentTime

    override fun isInStopwatchTime(beginTimeStamp: Long, duration: Long): Boolean {
        val now = now()
        return now > beginTimeStamp && now < beginTimeStamp + duration * 1000
    }

    override fun calculateRemainDuration(beginTimeStamp: Long, duration: Long): Long {
        return duration - (now() - beginTimeStamp) / 1000
    }
}
