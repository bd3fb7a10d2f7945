package com.edu.daliai.middle.framework.hybrid.bridge

import java.util.ServiceLoader

/** The JS bridge modules the app registers (META-INF/services/...JsbModule). */
object JsbServiceLoader {
    @JvmStatic
    fun getJsbServiceLoader(): List<JsbModule> =
        ServiceLoader.load(JsbModule::class.java, JsbModule::class.java.classLoader).toList()
}
