/*
 * Launch task named "apmInit" that builds a config with two chained settings, passes it with the
 * application to an initialization call, then starts monitoring through ApmStartUtil.start. If the
 * tracker service already has a non-blank device id, start runs at once. Otherwise a listener is
 * registered and start runs from its onReceive.
 */
package com.bytedance.eai.pass.launch.business.apm

import android.app.Application
import com.bytedance.eai.pass.launch.task.LaunchTask
import com.bytedance.news.common.service.manager.a.a_2
import com.edu.daliai.middle.common.commonapi.bdtracker.BdTrackerListener
import com.edu.daliai.middle.common.commonapi.bdtracker.IBdtrackerService
import com.edu.daliai.middle.common.tools.external.isNullOrStrikeEmpty

class ApmInitTask : LaunchTask {

    override fun execute(application: Application): Int {
        val apmConfig = com.bytedance.apm.config.b_2.s()
                .a(true)
                .a(1000L)
        com.bytedance.apm.a_2.a().a(application, apmConfig.a())
        val service = a_2.a(IBdtrackerService::class) as IBdtrackerService
        if (!service.getDeviceId().isNullOrStrikeEmpty()) {
            ApmStartUtil.start(application)
        } else {
            // Wait until the device id is available before starting the monitor
            val service1 = a_2.a(IBdtrackerService::class) as IBdtrackerService
            // A repeat onReceive does no harm, since start returns early once its started flag is
            // set.
            service1.registerDataListener(object : BdTrackerListener {
                override fun onReceive(did: String?, iid: String?) {
                    ApmStartUtil.start(application)
                }
            })
        }
        return 1
    }

    override fun getTaskName(): String = "apmInit"

}
