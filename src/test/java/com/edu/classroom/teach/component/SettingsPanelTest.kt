/*
 * Tests the eye-protection switch of the tri-split settings panel. The panel is added to a bare
 * activity with a listener that records every reported change. Three clicks are made, the first
 * two with no time between them and the third after moving the system clock 2000 ms. Exactly two
 * changes are expected, on and then off.
 */
package com.edu.classroom.teach.component

import android.app.Application
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.teach.component.settings.trisplit.ui.EVTrisplitSettingsFragment
import com.edu.classroom.teach.component.settings.trisplit.ui.EVTrisplitSettingsSwitchType
import com.edu.daliai.middle.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsPanelTest {

    init {
        // UiConfig is initialised only when getInstance throws, so a config already set in the
        // same process is kept.
        if (runCatching { UiConfig.getInstance() }.isFailure) UiConfig.init(UiConfig.Builder().build())
    }

    @Test
    fun eyeProtectionSwitchReportsEachAcceptedToggle() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val changes = mutableListOf<Pair<EVTrisplitSettingsSwitchType, Boolean>>()
        val panel = EVTrisplitSettingsFragment.newInstance()
        // The listener is set before the panel is added, so a change reported while the view is
        // being built would also be recorded.
        panel.onSettingSwitchChangeListener = object : EVTrisplitSettingsFragment.SettingSwitchChangeListener {
            override fun onSettingSwitchChanged(switchType: EVTrisplitSettingsSwitchType, enabled: Boolean) {
                changes += switchType to enabled
            }
        }
        // The mask adds the panel over the classroom as a child fragment.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, panel, "settings").commitNow()
        val switch = panel.requireView().findViewById<ImageView>(R.id.settingEyeProtectionSwitch)

        // First click turns the switch on and reports (EyeProtection, true).
        switch.performClick()
        // Switching off again within two seconds is dropped.
        switch.performClick()
        // Still selected: the second click neither changed the switch nor reached the listener.
        assertTrue(switch.isSelected)
        // Moves the clock a full 2000 ms, so the next click falls outside the window that dropped
        // the second one.
        ShadowSystemClock.advanceBy(Duration.ofMillis(2000))
        switch.performClick()

        // Order and count are both checked: one "on", then one "off", and nothing for the dropped
        // click.
        assertEquals(listOf(EVTrisplitSettingsSwitchType.EyeProtection to true,
            EVTrisplitSettingsSwitchType.EyeProtection to false), changes)
    }
}
