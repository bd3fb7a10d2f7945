/*
 * Reports the app's main-data launch outcome exactly once: the first value received decides
 * between recording a load and recording an error, and every later value is ignored.
 */
package com.edu.ai.middle.study

import androidx.lifecycle.Observer
import com.edu.daliai.middle.businessapi.launch.AppLaunchTracker

class LaunchObserver : Observer<Boolean?> {

    private var launched = false

    override fun onChanged(launchSuccess: Boolean?) {
        dispatchLaunch(launchSuccess)
    }

    fun dispatchLaunch(launchSuccess: Boolean?) {
        if (launched) {
            return
        }
        // Set before tracking, so any later call returns early.
        launched = true
        // Both null and false are recorded as an error.
        if (launchSuccess == true) {
            AppLaunchTracker.recordMainDataLoaded()
        } else {
            AppLaunchTracker.recordMainDataError()
        }

    }
}
