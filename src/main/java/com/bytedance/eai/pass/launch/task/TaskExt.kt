/*
 * Lets any launch task read the process name and main-process flag held by LegalBaseApplication.
 */
package com.bytedance.eai.pass.launch.task

import com.bytedance.eai.pass.launch.app.LegalBaseApplication

fun <T : LaunchTask> T.getProcessName(): String  {
    return LegalBaseApplication.mProcessName
}

fun <T : LaunchTask> T.isInMainProcess(): Boolean {
    return LegalBaseApplication.isMainProcess
}
