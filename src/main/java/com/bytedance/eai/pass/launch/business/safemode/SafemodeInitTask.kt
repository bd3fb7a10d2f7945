/*
 * Launch task that passes the application and SafemodeCallback to b_2.a(), then passes it the
 * current time in milliseconds, returning 1.
 */
package com.bytedance.eai.pass.launch.business.safemode

import android.app.Application
import com.bytedance.eai.pass.launch.task.LaunchTask
import com.bytedance.ies.safemode.b_2

class SafemodeInitTask :
    LaunchTask {
    private val TAG = "SafemodeInitTask"

    override fun execute(application: Application): Int {
        b_2.a().a(application, SafemodeCallback)
        b_2.a().a(System.currentTimeMillis())
        return 1
    }
    
    override fun getTaskName(): String {
         return "safemode"
    }
}
