package com.edu.classroom.tools.stopwatch.playback

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.tools.stopwatch.StopwatchData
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
        // Each progress of the replay (a drag's too) and its end recompute the time shown; outside the
        // stopwatch's time (and its 5 s tail) it goes, as BaseStopwatchFragment.resume() does
        playbackViewModel.timeUpdateListener = { _, _ ->
            viewModel.state.value?.let { if (isInStopwatchTime(it.beginTimeStamp, it.duration + 5)) show(it) else destroy() }
        }
    }

    // The replay's position is the only clock: the view's own tick is not started, and with no progress
    // (a pause, buffering) the time holds
    override fun start() {}

    override fun resume() {}

    /** Binds the time left and, as the view's tick does, tells its listeners (ticktock, ring) when it drops. */
    private fun show(data: StopwatchData) = stopwatch?.run {
        val shown = remainSeconds
        bindStopwatchData(data)
        if (remainSeconds < shown) clockListeners.toList().forEach { it(remainSeconds) }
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
