/*
 * Turns producer events into monitoring events that tell where each request was served from and
 * how the network download went. Finish events from the disk, memory and PDF stages count only
 * when their cache-used extra is "1". A network fetch always counts and also sends a separate
 * download event. On failure, only the network stage sends a failed download event, and every
 * failure is logged as an error. The produce time, when the extras hold it, is attached as a
 * metric.
 */
package com.edu.classroom.courseware.api.imagepipeline.listener

import android.os.Bundle
import com.edu.classroom.base.sdkmonitor.SdkMonitorReporter
import com.edu.classroom.courseware.api.imagepipeline.producers.ImageRequest
import com.edu.classroom.courseware.api.provider.CourseWareLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

class ProducerLogger : ProducerListener {
    override fun onProducerFinish(request: ImageRequest, producerName: String, extra: Map<String, String>?) {
        if (PatchProxy.proxy(arrayOf(request, producerName, extra), this, changeQuickRedirect, false, 7000).isSupported) {
            return
        }
        when (producerName) {
            "DiskBitmapFetchProducer" -> {
                // Only a cache hit, marked by the string "1", counts as served from disk; any
                // other value or missing extras sends nothing.
                if (extra?.get("disk_cache_used") == "1") {
                    logFetchSuccess(request, "disk_image", ProduceTimeUtil.getProduceTime(extra))
                }
            }
            "MemoryCacheBitmapProducer" -> {
                if (extra?.get("memory_cache_used") == "1") {
                    // The same "1" test decides whether a memory cache hit is reported.
                    logFetchSuccess(request, "memory_image", ProduceTimeUtil.getProduceTime(extra))
                }
            }
            "NetFetchProducer" -> {
                // A ".webp" extension marks an image; any other extension value is counted as a
                // PDF fetched from the network.
                logFetchSuccess(request, if (request.extension == ".webp") "net_image" else "net_pdf", ProduceTimeUtil.getProduceTime(extra))
                logNetDownload(request, true, ProduceTimeUtil.getProduceTime(extra))
            }

            "SinglePdfConvert2BitmapProducer" -> {
                // Reports a PDF found in the disk cache only when this stage says its cache was
                // used.
                if (extra?.get("disk_pdf_cache_used") == "1") {
                    logFetchSuccess(request, "disk_pdf", ProduceTimeUtil.getProduceTime(extra))
                }
            }
        }
    }

    override fun onProducerFailure(request: ImageRequest, producerName: String, e: Throwable?, extra: Map<String, String>?) {
        if (PatchProxy.proxy(arrayOf(request, producerName, e, extra), this, changeQuickRedirect, false, 7001).isSupported) {
            return
        }
        when (producerName) {
            "NetFetchProducer" -> {
                logNetDownload(request, false, ProduceTimeUtil.getProduceTime(extra))
            }
            else -> {
                // ignore
            }
        }
        // Logged for every producer name, after any download event has been sent.
        CourseWareLogger.e("ProducerLogger#onFinishProducerFailure", e, Bundle().apply {
            putString("error_msg", e?.message)
            putString("url", request.url)
            putString("producerName", producerName)
        })
    }

    private fun logFetchSuccess(request: ImageRequest, type: String, produceTime: Long?) {
        if (PatchProxy.proxy(arrayOf(request, type, produceTime), this, changeQuickRedirect, false, 7002).isSupported) {
            return
        }
        val category = JSONObject().apply {
            // A request without a module tag is reported under "known".
            put("pipeline_request_module_tag", request.moduleTag ?: "known")
            put("pipeline_fetch_success_type", type)
        }
        // Without a produce time the metric is null and only the category is reported.
        val metric = produceTime?.let {
            JSONObject().apply {
                put("pipeline_produce_time", produceTime)
            }
        }
        SdkMonitorReporter.reportEvent("classroom_courseware_resource_service", category, metric)
    }

    private fun logNetDownload(request: ImageRequest, success: Boolean, produceTime: Long?) {
        if (PatchProxy.proxy(arrayOf(request, success, produceTime), this, changeQuickRedirect, false, 7004).isSupported) {
            return
        }
        // Uses the same ".webp" test as the success type, giving "image" or "pdf".
        val type = if (request.extension == ".webp") "image" else "pdf"
        val category = JSONObject().apply {
            put("pipeline_request_module_tag", request.moduleTag ?: "known")
            put("pipeline_fetch_net_download_type", type)
            // 1 marks a successful download and 0 a failed one.
            put("pipeline_fetch_net_download_result", if (success) 1 else 0)
        }
        val url = request.url
        val metric = produceTime?.let {
            JSONObject().apply {
                put("pipeline_fetch_net_download_time", produceTime)
            }
        }
        CourseWareLogger.i("ProducerLogger#sendNetResourceFetchResult", Bundle().apply {
            putString("url", url)
        })
        SdkMonitorReporter.reportEvent("classroom_courseware_resource_service", category, metric, null)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
