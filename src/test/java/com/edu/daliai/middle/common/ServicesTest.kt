/*
 * Covers four process services under Robolectric: remote settings with built-in defaults, the
 * network helper's change notices, the preferences cache and the activity stack. Some of these are
 * process-wide singletons that outlive one test's Application, so the tests reach their state
 * through the singleton itself, by reflection for NetworkHelper. The network test drives
 * connectivity by setting the active network on both connectivity managers and calling the
 * helper's receiver directly. It then moves the main looper forward so that delayed notices run.
 */
package com.edu.daliai.middle.common

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.news.common.settings.api.d
import com.edu.daliai.middle.common.bsframework.net.NetworkChangeListener
import com.edu.daliai.middle.common.bsframework.net.NetworkHelper
import com.edu.daliai.middle.common.bsframework.setting.NtpSettings
import com.edu.daliai.middle.common.tools.external.ActivityStack
import com.edu.daliai.middle.common.tools.preferences.PreferencesCache
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = CommonTestApp::class)
class ServicesTest {

    @Test
    fun remoteSettingsFallBackToDefaultsThenTakeFetchedValues() {
        val settings = SettingsManager.obtain(NtpSettings::class.java)
        // no data yet: the built-in host list
        assertEquals(8, settings.getNtpConfig()!!.hostList.size)
        // ntp_service is nested as a JSON string holding a two-entry host array.
        val payload = JSONObject().put("ntp_service", JSONObject().put("host", JSONArray(listOf("ntp.a", "ntp.b"))).toString())
        settings.updateSettings(d(payload, null, "t1"))
        // After the update, the fetched list replaces the defaults entirely rather than being
        // added to them.
        assertEquals(listOf("ntp.a", "ntp.b"), settings.getNtpConfig()!!.hostList)
        // kept in the storage of the key (on the settings SDK's context, which outlives one test's application)
        val stored = com.bytedance.news.common.settings.a.a_2.b()!!.getSharedPreferences("ntp_service.sp", Context.MODE_PRIVATE)
        // The stored value is JSON text, so a substring check is enough to show the new host was
        // persisted.
        assertTrue(stored.getString("ntp_service", "")!!.contains("ntp.b"))
    }

    @Test
    fun networkHelperTellsListenersTheNewType() {
        val app = RuntimeEnvironment.getApplication()
        // NetworkHelper is a process-wide object: its connectivity manager and receiver belong to the
        // application of whichever test touched it first, so the test reaches them through it.
        fun helperField(name: String) = NetworkHelper::class.java.getDeclaredField(name)
            .apply { isAccessible = true }.get(NetworkHelper)
        // Both the current application's manager and the helper's own manager get the same state,
        // so the result does not depend on which one the helper reads.
        val managers = listOf(
            app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager,
            helperField("connectivityManager") as ConnectivityManager
        )
        val receiver = helperField("networkReceiver") as BroadcastReceiver
        // Applies one active network to every manager in the list; null means no active network.
        fun setNetwork(info: NetworkInfo?) = managers.forEach { shadowOf(it).setActiveNetworkInfo(info) }
        // Calls the helper's receiver directly with a connectivity action instead of sending a
        // real broadcast.
        fun broadcast() = receiver.onReceive(app, Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        val types = mutableListOf<NetworkUtils.NetworkType>()
        NetworkHelper.addListener(object : NetworkChangeListener {
            override fun onNetworkTypeChanged(networkType: NetworkUtils.NetworkType) {
                types += networkType
            }
        })
        // The active network becomes a connected Wi-Fi network.
        setNetwork(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        broadcast()
        broadcast()
        // Moving the clock forward 150 ms lets any delayed notice run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150))
        // two broadcasts within 100 ms give one notification
        assertEquals(listOf(NetworkUtils.NetworkType.WIFI), types)
        assertTrue(NetworkHelper.isWifi())
        // With no active network, the listener should get NONE and the helper should report no
        // network.
        setNetwork(null)
        broadcast()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150))
        assertEquals(NetworkUtils.NetworkType.NONE, types.last())
        assertTrue(!NetworkHelper.isNetworkAvailable())
    }

    @Test
    fun preferencesAreCachedByNameAndKept() {
        val prefs = PreferencesCache.getPreferences("lesson_prefs")
        // commit writes synchronously, so the value is on disk before the raw file is read below.
        prefs.edit().putInt("played", 3).commit()
        // A second lookup by the same name returns the very same instance.
        assertSame(prefs, PreferencesCache.getPreferences("lesson_prefs"))
        // Read straight from the application, to show the cached preferences are the ordinary
        // shared-preferences file of that name.
        val file = RuntimeEnvironment.getApplication().getSharedPreferences("lesson_prefs", Context.MODE_PRIVATE)
        assertEquals(3, file.getInt("played", 0))
    }

    @Test
    fun activityStackTracksTopAndForeground() {
        // Registers the stack's tracking on this test's application so that the activities built
        // below are seen.
        ActivityStack.register(RuntimeEnvironment.getApplication())
        val events = mutableListOf<String>()
        val listener = object : ActivityStack.StatusListener {
            override fun onForeground(activity: Activity, isFirstStart: Boolean) {
                events += "fg:$isFirstStart"
            }

            override fun onBackground() {
                events += "bg"
            }
        }
        ActivityStack.instance.addStatusListener(listener)
        val first = Robolectric.buildActivity(Activity::class.java).setup()
        val second = Robolectric.buildActivity(Activity::class.java).setup()
        // Top is the activity set up last, and the previous of second is first, in order of
        // creation.
        assertSame(second.get(), ActivityStack.topActivity)
        assertSame(first.get(), ActivityStack.getPreviousActivity(second.get()))
        // first stops while second is still resumed; second then pauses, stops and is destroyed,
        // after which first is top again even though it is stopped.
        first.stop()
        second.pause().stop()
        second.destroy()
        assertSame(first.get(), ActivityStack.topActivity)
        ActivityStack.removeStatusListener(listener)
        // the tracker registered here counts its own starts: both stopped, the app went to the background
        assertEquals("bg", events.last())
    }
}
