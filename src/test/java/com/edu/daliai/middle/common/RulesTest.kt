/*
 * Exercises three rules of the common framework under Robolectric: the click throttle's timing,
 * the message bus's routing by message type, and the default adapter's handling of updates that
 * come in quick succession. Time is moved with ShadowSystemClock, and queued main-thread work runs
 * only when the main looper is idled, so each test controls when things happen. The adapter test
 * swaps the RxJava io and single schedulers for trampoline and restores them in finally, because
 * RxJavaPlugins handlers are global to the JVM.
 */
package com.edu.daliai.middle.common

import android.os.Looper
import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.edu.daliai.middle.common.bsframework.baseadapter.AdapterItem
import com.edu.daliai.middle.common.bsframework.baseadapter.DefaultAdapter
import com.edu.daliai.middle.common.bsframework.baseadapter.DefaultViewHolder
import com.edu.daliai.middle.common.bsframework.util.BusMsg
import com.edu.daliai.middle.common.bsframework.util.BusMsgBus
import com.edu.daliai.middle.common.bsframework.util.BusMsgObserver
import com.edu.daliai.middle.common.tools.external.ThrottleClickListener
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = CommonTestApp::class)
class RulesTest {

    /**
     * Two message types, so the bus test can show that an observer typed for one never receives
     * the other.
     */
    class Toast(val text: String) : BusMsg
    class Quit : BusMsg

    @Test
    fun throttledClicksPassOnlyAfterTheInterval() {
        val throttled = mutableListOf<Long>()
        var rapid = 0
        val listener = object : ThrottleClickListener() {
            override fun onThrottledClick(view: View) {
                throttled += SystemClock.uptimeMillis()
            }

            override fun onRapidClick(v: View) {
                rapid++
            }
        }
        val view = View(RuntimeEnvironment.getApplication())
        view.setOnClickListener(listener)
        // Clicks come 300, 500 and 501 ms after the one before. The test expects the first and
        // last clicks to pass and the middle two to be rapid, which fits a 500 ms interval counted
        // from the previous click, whether or not that click was accepted.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000))
        view.performClick()
        ShadowSystemClock.advanceBy(Duration.ofMillis(300))
        view.performClick()
        // exactly the interval after the last (rejected) click still counts as rapid
        ShadowSystemClock.advanceBy(Duration.ofMillis(500))
        view.performClick()
        ShadowSystemClock.advanceBy(Duration.ofMillis(501))
        view.performClick()
        // Two passed (the first and the one 501 ms later) and two were rapid (300 ms and exactly
        // 500 ms after the click before).
        assertEquals(2, throttled.size)
        assertEquals(2, rapid)
    }

    @Test
    fun busHandsEachObserverOnlyItsOwnMessageType() {
        val toasts = mutableListOf<String>()
        var quits = 0
        val toastObserver = object : BusMsgObserver<Toast>() {
            override fun handleMsg(msg: Toast) {
                toasts += msg.text
            }
        }
        val quitObserver = object : BusMsgObserver<Quit>() {
            override fun handleMsg(msg: Quit) {
                quits++
            }
        }
        // No looper is idled before the asserts, so the test relies on each post reaching its
        // observers during the call.
        BusMsgBus.subscribe(toastObserver)
        BusMsgBus.subscribe(quitObserver)
        BusMsgBus.post(Toast("saved"))
        BusMsgBus.post(Quit())
        BusMsgBus.post(Toast("sent"))
        // Disposing the subscription stops further deliveries, which is why "after dispose" must
        // not appear in toasts.
        toastObserver.disposable?.dispose()
        BusMsgBus.post(Toast("after dispose"))
        // Disposed as well so this observer does not stay on the shared bus for later tests.
        quitObserver.disposable?.dispose()
        assertEquals(listOf("saved", "sent"), toasts)
        assertEquals(1, quits)
    }

    @Test
    fun aListUpdatedTwiceQuicklyTellsItsViewOnlyWhatEachUpdateChanged() {
        // the diffs run where they are asked for
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // The single scheduler too, so every step of updateItems on either scheduler runs inline
        // on the calling thread.
        RxJavaPlugins.setSingleSchedulerHandler { Schedulers.trampoline() }
        try {
            val adapter = DefaultAdapter()
            var shown = 0
            // Running count of the items the view was told about: inserts add and removes
            // subtract, so the final value is the net change the adapter reported.
            adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    shown += itemCount
                }

                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                    shown -= itemCount
                }
            })
            // Each call makes a new anonymous item, so no two updates share an instance.
            fun item() = object : AdapterItem {
                override fun getLayoutId() = android.R.layout.simple_list_item_1
                override fun bind(holder: DefaultViewHolder, position: Int) {}
                override fun getViewClass(): Class<out View>? = null
            }
            adapter.updateItems(listOf(item(), item()))
            // Delivers the first diff: two items inserted, so shown becomes 2.
            shadowOf(Looper.getMainLooper()).idle()
            // cleared, and the next list asked for before the clear is delivered
            adapter.updateItems(emptyList())
            adapter.updateItems(listOf(item()))
            // If each diff is taken against the list the view last received, the net change from
            // two items is minus one, leaving shown at 1 to match itemCount.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(1, adapter.itemCount)
            assertEquals(1, shown)
        } finally {
            // Null handlers bring back the default schedulers for other tests in the same JVM.
            RxJavaPlugins.setIoSchedulerHandler(null)
            RxJavaPlugins.setSingleSchedulerHandler(null)
        }
    }
}
