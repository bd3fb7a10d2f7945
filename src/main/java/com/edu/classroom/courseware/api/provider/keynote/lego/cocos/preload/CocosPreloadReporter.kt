/*
 * Sends Cocos preload and WebView-interception events to CourseWareLogger and SdkMonitorReporter,
 * and keeps running counters of URL selections. Those counters live in the shared stats object:
 * recordUrlSelection adds to them, and reportLocalMappingRate later turns them into percentages.
 * In debug builds, the unzip events also post a local notification through notifyDebug. The
 * notification builder is created once and then reused for later notifications.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.cocos.preload

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.bytedance.common.utility.Logger
import com.edu.classroom.base.config.ClassroomConfig2 as ClassroomConfig
import com.edu.classroom.base.sdkmonitor.SdkMonitorReporter
import com.edu.classroom.courseware.api.provider.CourseWareLogger
import com.edu.daliai.middle.R
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONObject

object CocosPreloadReporter {

    /**
     * Each debug notification takes the next id from this counter, so a new notification never
     * replaces an earlier one.
     */
    private val notificationCounter = AtomicInteger(0)
    /**
     * Set on the first notifyDebug call by initNotificationBuilder, and reused after that.
     */
    private lateinit var builder: NotificationCompat.Builder

    /**
     * Counters that recordUrlSelection increments and reportLocalMappingRate reads. They are kept
     * for the life of the process.
     */
    internal val stats = MonitorUsage()

    // 记录本地缓存包解压行为
    fun reportUnzipBegin(url: String) {
        CourseWareLogger.i("courseware_cocos_unzip_begin, " + JSONObject().apply { put("mapping_url", url) })

        // The notification is posted with an empty title, and the URL is its text.
        notifyDebug("", "$url")
    }

    /**
     * 本地缓存包解压结果
     *
     * - url: 映射地址
     * - status: 解压结果
     */
    fun reportUnzipResult(url: String, status: Int) {
        // The monitor event carries only the status. The mapping URL goes only to the log Bundle
        // below.
        SdkMonitorReporter.reportEvent("classroom_cocos_resource_service", JSONObject().apply {
            put("cocos_resource_unzip_result", status)
        })
        CourseWareLogger.i("cocos_resource_unzip_result", Bundle().apply {
            putString("mapping_url", url)
            putInt("status", status)
        })

        notifyDebug("", "$url" + (if (status == 0) "" else ""))
    }

    // 记录链接选择类型
    fun recordUrlSelection(status: Int, timeout: Boolean) {
        // Status 0 counts toward remoteCount, and a timeout in that case also counts toward
        // errorCount. Any other status counts toward localCount, and a timeout then counts toward
        // timeoutCount.
        if (status == 0) {
            stats.remoteCount++
            if (timeout) stats.errorCount++
        } else {
            stats.localCount++
            if (timeout) stats.timeoutCount++
        }

        CourseWareLogger.d("courseware_cocos_url_selection, " + JSONObject().apply { put("status", status) })
    }

    private fun notifyDebug(title: String, message: String) {
        // Does nothing unless both the Logger debug flag and the app's debug property are true.
        // Release builds therefore never build a notification.
        if (!Logger.debug() || !ClassroomConfig.get().appProperty.debug) return
        initNotificationBuilder()
        // The channel is requested on every call. The builder, by contrast, is created only once.
        createNotificationChannel()
        builder.setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))

        with(NotificationManagerCompat.from(ClassroomConfig.get().context)) {
            notify(notificationCounter.incrementAndGet(), builder.build())
        }
    }

    private fun initNotificationBuilder() {
        if (::builder.isInitialized) return
        // The channel id "Cocos-Debug" must match the id used when the channel is created in
        // createNotificationChannel.
        builder = NotificationCompat.Builder(ClassroomConfig.get().context, "Cocos-Debug")
            .setSmallIcon(R.drawable.icon_coin)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
    }

    private fun createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = "ofh_channel"
            val descriptionText = "ofh use for cocos test"
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel("Cocos-Debug", name, importance).apply {
                description = descriptionText
            }
            // Register the channel with the system
            val notificationManager: NotificationManager =
                ClassroomConfig.get().context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    /* 以下是统计逻辑(内部参考和业务监控) */
    fun reportLocalMappingRate() {
        // Worked example: with errorCount 3 and errorTotal 12, the float division gives 0.25, so
        // errorRate is 25.0. The value is reported as 25 after toLong.
        val errorRate = (stats.errorCount.toFloat() / stats.errorTotal) * 100
        // The ratio is computed in float and then truncated by toLong. For example, remoteCount 2
        // and totalCount 3 give 66.67, which is reported as 66.
        val localMappingRate = ((stats.remoteCount.toFloat() / stats.totalCount) * 100).toLong()
        // 上报比例
        SdkMonitorReporter.reportEvent("classroom_cocos_resource_service", null, JSONObject().apply {
            // errorRate is sent under the key local_html_mapping_rate.
            put("local_html_mapping_rate", errorRate.toLong())
            put("local_mapping_rate", localMappingRate)
        }, null)
    }

    /* 下载数据拦截后上报 */
    fun reportWebviewDownloadSwitchOff() {
        CourseWareLogger.i("webview_data_download_switch_off")
    }

    fun reportInterceptedData(status: Int, url: String, fileName: String) {
        CourseWareLogger.i(
            "webview_data_intercept",
            Bundle().apply {
                putInt("status", status)
                putString("url", url)
                putString("file_name", fileName)
            })
        // The monitor event carries only the status. The URL and file name are sent only in the
        // log.
        SdkMonitorReporter.reportEvent("classroom_courseware_service", JSONObject().apply {
            put("webview_data_intercept", status)
        })
    }

    fun reportInterceptError(
        status: Int,
        url: String,
        fileName: String,
        e: Throwable? = null
    ) {
        // The same event name as reportInterceptedData is used, but it is logged at error level
        // together with the optional throwable.
        CourseWareLogger.e(
            "webview_data_intercept",
            e,
            Bundle().apply {
                putInt("status", status)
                putString("url", url)
                putString("file_name", fileName)
            })
        SdkMonitorReporter.reportEvent("classroom_courseware_service", JSONObject().apply {
            put("webview_data_intercept", status)
        })
    }

    fun reportPreloadResult(status: Int) {
        CourseWareLogger.i(
            "cocos_resource_preload_result",
            Bundle().apply {
                putInt("status", status)
            })
        SdkMonitorReporter.reportEvent("classroom_cocos_resource_service", JSONObject().apply {
            put("cocos_resource_preload_result", status)
        })
    }

}
