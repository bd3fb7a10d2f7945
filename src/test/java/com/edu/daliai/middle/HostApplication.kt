package com.edu.daliai.middle

import com.edu.daliai.middle.config.app.AiApplication
import com.facebook.soloader.SoLoader

/**
 * The manifest's Application as Robolectric hosts it: the host has no native library folder, so the
 * native loader (which Fresco starts) is put in its test mode before the app starts.
 */
class HostApplication : AiApplication() {
    override fun legalOnCreate() {
        SoLoader.setInTestMode()
        super.legalOnCreate()
    }
}
