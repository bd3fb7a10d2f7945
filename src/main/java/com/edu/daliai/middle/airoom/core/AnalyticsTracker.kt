/*
 * Declares a tracking contract. onEvent does nothing by default. Implementers must supply a
 * nullable MonitorLogger and trackEvent.
 */
package com.edu.daliai.middle.airoom.core

import com.bytedance.eai.monitor.MonitorLogger

interface AnalyticsTracker {

    fun onEvent(eventName: String, paramsMap: Map<String, Any> = hashMapOf()) {}

    // 端上监控
    val tracker: MonitorLogger?

    fun trackEvent(
        eventName: String,
        eventPage: String? = null,
        eventParams: Map<String, String>? = null,
        eventMetrics: Map<String, Double>? = null
    )

}
