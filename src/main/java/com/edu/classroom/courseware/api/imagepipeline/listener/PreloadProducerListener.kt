/*
 * Reports the outcome of network fetches made while preloading. Finish and failure events from
 * "NetFetchProducer" each send one monitoring event with a success flag and, when the extras carry
 * it, the produce time. Every failure, from any producer, is also logged as an error with its
 * message, URL and producer name.
 */
package com.edu.classroom.courseware.api.imagepipeline.listener

import android.os.Bundle
import com.edu.classroom.base.sdkmonitor.SdkMonitorReporter
import com.edu.classroom.courseware.api.imagepipeline.producers.ImageRequest
import com.edu.classroom.courseware.api.provider.CourseWareLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

class PreloadProducerListener : ProducerListener {
    override fun onProducerFinish(request: ImageRequest, producerName: String, extra: Map<String, String>?) {
        if (PatchProxy.proxy(arrayOf(request, producerName, extra), this, changeQuickRedirect, false, 6996).isSupported) {
            return
        }
        when (producerName) {
            "NetFetchProducer" -> {
                // The produce time comes from the "produce_time" extra and is null when that extra
                // is absent or not a number.
                logNetFetchResult(request, true, ProduceTimeUtil.getProduceTime(extra))
            }
            else -> {
                // ignore
            }
        }
    }

    override fun onProducerFailure(request: ImageRequest, producerName: String, e: Throwable?, extra: Map<String, String>?) {
        if (PatchProxy.proxy(arrayOf(request, producerName, e, extra), this, changeQuickRedirect, false, 6997).isSupported) {
            return
        }
        when (producerName) {
            "NetFetchProducer" -> {
                logNetFetchResult(request, false, ProduceTimeUtil.getProduceTime(extra))
            }
            else -> {
                // ignore
            }
        }
        // Runs after the switch for every producer name, not only the network one.
        CourseWareLogger.e("PreloadProducerLogger#onFinishProducerFailure", e, Bundle().apply {
            putString("error_msg", e?.message)
            putString("url", request.url)
            putString("producerName", producerName)
        })
    }

    private fun logNetFetchResult(request: ImageRequest, success: Boolean, produceTime: Long?) {
        if (PatchProxy.proxy(arrayOf(request, success, produceTime), this, changeQuickRedirect, false, 6998).isSupported) {
            return
        }
        val category = JSONObject().apply {
            // A request without a module tag is reported under "known".
            put("pipeline_request_module_tag", request.moduleTag ?: "known")
            put("pipeline_prefetch_net_download_result", if (success) 1 else 0)
        }
        val url = request.url
        // With no produce time the metric object is null, so only the category is sent.
        val metric = produceTime?.let {
            JSONObject().apply {
                put("pipeline_fetch_net_download_time", produceTime)
            }
        }
        CourseWareLogger.i("PreloadProducerLogger#sendNetResourceFetchResult", Bundle().apply {
            putString("url", url)
        })
        // The category carries the module tag and a result of 1 for success or 0 for failure.
        SdkMonitorReporter.reportEvent("classroom_courseware_resource_service", category, metric, null)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
