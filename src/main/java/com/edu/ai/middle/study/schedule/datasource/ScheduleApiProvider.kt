/*
 * Holds a single ScheduleApi built from the shared network client.
 */
package com.edu.ai.middle.study.schedule.datasource

import com.edu.daliai.middle.framework.network.NetworkClient

object ScheduleApiProvider {
    val scheduleApi: ScheduleApi =
        NetworkClient.getInstance().create(ScheduleApi::class.java)
}
