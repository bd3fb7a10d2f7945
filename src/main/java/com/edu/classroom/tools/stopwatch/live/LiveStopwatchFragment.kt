/*
 * Live-class variant of the stopwatch fragment. It supplies the view model and the time checks the
 * base fragment relies on, measured against NTP-corrected time. The injector fills
 * viewModelFactory in onAttach, and the view model is created lazily from that factory on first
 * access, so viewModel must not be read before the fragment is attached.
 */
package com.edu.classroom.tools.stopwatch.live

import android.content.Context
import androidx.lifecycle.ViewModelProviders
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.tools.stopwatch.base.view.BaseStopwatchFragment
import com.edu.classroom.tools.stopwatch.base.viewmodel.BaseStopwatchViewModel
import com.edu.classroom.tools.stopwatch.live.injection.LiveStopwatchFragmentInjector
import com.edu.classroom.tools.stopwatch.live.viewmodel.LiveStopwatchViewModel
import javax.inject.Inject

/**
 * @suppress
 */
class LiveStopwatchFragment : BaseStopwatchFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<LiveStopwatchViewModel>

    /**
     * ViewModelProviders hands back the same LiveStopwatchViewModel for this fragment across
     * configuration changes; lazy caches it after the first lookup.
     */
    private val liveViewModel: LiveStopwatchViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(LiveStopwatchViewModel::class.java)
    }

    override val viewModel: BaseStopwatchViewModel
        get() = liveViewModel

    override fun onAttach(context: Context) {
        // Injection happens before super.onAttach, so the factory is already set when the base
        // class's attach logic runs.
        ScopedComponentFinder.find(LiveStopwatchFragmentInjector::class.java, this).inject(this)
        super.onAttach(context)
    }


    override fun isInStopwatchTime(timeStamp: Long, duration: Long): Boolean {
        val now = NtpClock.now()
        // timeStamp is in milliseconds and duration in seconds, hence the factor 1000. Both bounds
        // are exclusive: with a start of 10000 and a duration of 5, this is true only while now
        // lies strictly between 10000 and 15000.
        return now > timeStamp && now < timeStamp + duration * 1000
    }

    override fun calculateRemainDuration(timeStamp: Long, duration: Long): Long {
        // Integer division rounds elapsed seconds down: with a start of 10000, now at 12500 and a
        // duration of 5, the result is 5 - 2 = 3. After the end the result goes negative.
        return duration - (NtpClock.now() - timeStamp) / 1000
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
