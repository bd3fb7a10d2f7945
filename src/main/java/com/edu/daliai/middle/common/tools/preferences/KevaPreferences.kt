package com.edu.daliai.middle.common.tools.preferences

import android.content.SharedPreferences
import com.edu.daliai.middle.common.bsframework.app.ProcessInfo
import android.content.Context

/**
 * The preferences of one name. A global store is shared by every process; the others are kept
 * per process (the file name carries the process name when it is not the main process).
 */
class KevaPreferences(name: String, global: Boolean) :
    SharedPreferences by ProcessInfo.getContext().getSharedPreferences(fileName(name, global), Context.MODE_PRIVATE)

private fun fileName(name: String, global: Boolean): String {
    if (global || ProcessInfo.isMainProcess()) {
        return name
    }
    return name + "_" + (ProcessInfo.processName ?: "").substringAfter(':')
}
