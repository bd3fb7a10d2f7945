package com.edu.daliai.middle

import com.edu.daliai.middle.config.app.AiApplication
import com.facebook.soloader.SoLoader

/**
 * The manifest's Application as Robolectric hosts it: the host has no native library folder, so the
 * native loader (which Fresco starts) is put in its test mode before the app starts. The app id a
 * release carries is given by its setting.
 */
class HostApplication : AiApplication() {
    override fun legalOnCreate() {
        SoLoader.setInTestMode()
        if (System.getProperty("app.aid") == null) System.setProperty("app.aid", "1")
        super.legalOnCreate()
    }
}
