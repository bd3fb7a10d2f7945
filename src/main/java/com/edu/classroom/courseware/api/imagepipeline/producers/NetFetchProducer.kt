/*
 * Downloads a request's resource to a file through NetworkFileDownloader using the pipeline's
 * network fetcher, then passes the file or the error to the consumer. produceResults records a
 * start time and starts the download, and only after that tells the optional FetchListener that
 * the fetch has started. Each call builds its own download listener. It reports success, with
 * elapsed time and file size, or failure, with elapsed time, to the producer listener before
 * calling the consumer. A failure that is a NetFetcherException is also passed to disk-space
 * handling and, for some error codes, to the error monitor.
 */
package com.edu.classroom.courseware.api.imagepipeline.producers

import android.os.SystemClock
import com.edu.classroom.courseware.api.imagepipeline.CoursewareImagePipeline
import com.edu.classroom.courseware.api.imagepipeline.listener.ProduceTimeUtil
import com.edu.classroom.courseware.api.imagepipeline.utils.network.DownloadListener
import com.edu.classroom.courseware.api.imagepipeline.utils.network.NetFetcherException
import com.edu.classroom.courseware.api.imagepipeline.utils.network.NetworkFileDownloader
import com.edu.classroom.courseware.api.provider.CourseWareErrorMonitor
import com.edu.classroom.courseware.api.provider.CourseWareLogger
import java.io.File
import org.json.JSONObject

class NetFetchProducer(private var listener: FetchListener? = null) : Producer<File> {

    override val name = "NetFetchProducer"

    /**
     * Set on each produceResults call and read by the download callbacks to compute elapsed time.
     * Uptime is used so that wall-clock changes don't skew the result.
     */
    private var startTimeMillis: Long = 0L

    override fun produceResults(consumer: Consumer<File>, context: ProducerContext) {
        CourseWareLogger.d("NetFetchProducer#produceResults start")
        startTimeMillis = SystemClock.uptimeMillis()

        val downloadListener = createFetchListener(context, consumer)
        NetworkFileDownloader(CoursewareImagePipeline.networkFetcher).download(context, downloadListener)
        listener?.onStart(context.request)
    }

    private fun createFetchListener(context: ProducerContext, consumer: Consumer<File>): DownloadListener {
        val imageRequest = context.request

        return object : DownloadListener {
            /**
             * Example: started at uptime 5000 and finished at 5350 with a 2048-byte file, the
             * finish map gets a produce time of 350, fetch_net_bytes "2048" and a result of "1".
             */
            override fun onDownloaded(request: ImageRequest, file: File) {
                CourseWareLogger.d("NetFetchProducer#generateListener onSuccessed request:$request")
                listener?.onSuccess(request)
                context.producerListener.onProducerFinish(request, name, hashMapOf<String, String>(KEY_FETCH_RESULT to "1").apply {
                    ProduceTimeUtil.putProduceTime(this, SystemClock.uptimeMillis() - startTimeMillis)
                    put(KEY_FETCH_BYTES, "${file.length()}")
                })
                consumer.onNewResult(file)
            }

            /**
             * The failure path uses the request taken from the context, while the success path
             * uses the request the downloader passes back.
             */
            override fun onError(throwable: Throwable?) {
                CourseWareLogger.d("NetFetchProducer#generateListener onFailed request:$imageRequest")
                listener?.onFailure(imageRequest)
                reportFailure(context, throwable)
                // A null throwable is replaced with a generic RuntimeException, so the producer
                // listener and the consumer both get a non-null error.
                val error = throwable ?: RuntimeException("Downloader download failed")
                context.producerListener.onProducerFailure(
                    imageRequest,
                    name,
                    error,
                    ProduceTimeUtil.createProduceTimeMap(SystemClock.uptimeMillis() - startTimeMillis)
                )
                consumer.onFailure(error)
            }
        }
    }

    private fun reportFailure(context: ProducerContext, e: Throwable?) {
        // Only a NetFetcherException carries an error code; other throwables are not reported from
        // here.
        if (e is NetFetcherException) {
            DiskSpaceClearHandler.handleError(context, e)
            // Any exception thrown while building or sending the report is caught and ignored, so
            // onError still goes on to the failure callbacks.
            try {
                // Only two error codes go to the error monitor, each with its own report code and
                // the raw code in a JSON category. Other codes get disk-space handling only.
                when (e.errorCode) {
                    10020 -> {
                        val category = JSONObject().put("courseware_static_download_error_code", e.errorCode)
                        CourseWareErrorMonitor.reportDownloadError(8203, category, null, e)
                    }

                    10003 -> {
                        val category = JSONObject().put("courseware_static_download_error_code", e.errorCode)
                        CourseWareErrorMonitor.reportDownloadError(8206, category, null, e)
                    }
                }
            } catch (exception: java.lang.Exception) {
            }
        }
    }

    companion object {
        private const val KEY_FETCH_RESULT = "fetch_net_resource_result"
        private const val KEY_FETCH_BYTES = "fetch_net_bytes"
    }
}
