/*
 * Watches external images for new screenshots and delivers each new screenshot path once to
 * registered observers on the main thread. register starts a content observer and stamps a start
 * time. Each change queries the newest image, and it is dispatched only if it was added after that
 * start time, within the last five seconds, and its path contains Screenshot. unregister pushes
 * the start time to Long.MAX_VALUE, so late callbacks match nothing, and reset also forgets the
 * observers and the paths already sent.
 */
package com.edu.daliai.middle.airoom.core

import android.database.ContentObserver
import android.database.Cursor
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import androidx.lifecycle.Observer
import com.edu.daliai.middle.common.bsframework.app.ProcessInfo
import com.edu.daliai.middle.common.tools.log.Logger2
import java.util.Locale

object ScreenshotWatcher {

    private const val logTag = "AiRoomScreenShotWatcher"

    /**
     * Keeps register from adding the content observer twice. unregister clears it.
     */
    private var registered = false

    /**
     * The observer is built with a null handler, so onChange is not posted to a handler and runs
     * on the thread the resolver delivers it on.
     */
    private val observerLazy = lazy {
        ScreenShotObserver(null)
    }

    private val observer: ScreenShotObserver
        get() = observerLazy.value

    /**
     * Paths already delivered, so repeated change notifications for one image reach observers only
     * once until reset.
     */
    private val dispatchedPaths = HashSet<String>()

    private val observers = HashSet<Observer<String>>()

    /**
     * Moves delivery onto the main thread, where dispatchedPaths and observers are read and
     * updated.
     */
    private val handlerLazy = lazy { Handler(Looper.getMainLooper()) }

    private val handler: Handler
        get() = handlerLazy.value

    fun register() {
        if (registered) {
            return
        }
        val resolver = ProcessInfo.instance.context.contentResolver
        // Only images added at or after this moment count, so screenshots that already existed are
        // ignored.
        observer.startTime = System.currentTimeMillis()
        // Passing true makes changes to URIs below the images collection notify the observer as
        // well.
        resolver?.registerContentObserver(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            true,
            observer
        )
        registered = true
    }

    /**
     * The check and the insert both happen inside the posted block, so two changes for the same
     * image queued back to back still deliver once.
     */
    private fun dispatchPath(path: String) {
        handler.post {
            if (!dispatchedPaths.contains(path)) {
                dispatchedPaths.add(path)
                observers.forEach {
                    it.onChanged(path)
                }
            }
        }
    }

    fun addObserver(o: Observer<String>) {
        if (!observers.contains(o)) {
            observers.add(o)
        }
    }

    /**
     * After this, a later register starts fresh and can deliver a path that was sent before.
     */
    fun reset() {
        unregister()
        observers.clear()
        dispatchedPaths.clear()
    }

    fun unregister() {
        registered = false
        val resolver = ProcessInfo.instance.context.contentResolver
        // With Long.MAX_VALUE every date fails the start-time check, so a change already in flight
        // is dropped.
        observer.startTime = Long.MAX_VALUE
        resolver?.unregisterContentObserver(observer)
    }

    private class ScreenShotObserver(handler: Handler?) : ContentObserver(handler) {

        var startTime: Long = System.currentTimeMillis()


        private val resolver = ProcessInfo.instance.context.contentResolver
        private val projection = arrayOf(
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.WIDTH,
            MediaStore.Images.ImageColumns.DATE_ADDED,
            MediaStore.Images.ImageColumns.HEIGHT
        )
        /**
         * Matched case-insensitively anywhere in the file path.
         */
        private val keyword: String = "Screenshot"

        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            queryLatestScreenshot()
        }

        private fun queryLatestScreenshot() {
            var cursor: Cursor? = null
            try {
                // The limit is appended to the sort order, so only the newest row by DATE_ADDED is
                // read. A null cursor ends the query with nothing to close.
                cursor = resolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    null,
                    null,
                    "${MediaStore.Images.ImageColumns.DATE_ADDED} desc limit 1"
                ) ?: return
                // An empty result, with no images at all, ends here.
                if (!cursor.moveToFirst()) {
                    return
                }
                val dataIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                val dateIdx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED)
                val widthIdx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH)
                val heightIdx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT)
                val path = cursor.getString(dataIndex)
                val dateTaken = cursor.getLong(dateIdx)
                val width = cursor.getInt(widthIdx)
                val height = cursor.getInt(heightIdx)

                onScreenshotFound(path, dateTaken, width, height)
            } catch (ex: Exception) {
                // Failures are printed and dropped, so a bad row never throws out of onChange.
                ex.printStackTrace()
            } finally {
                if (cursor != null && !cursor.isClosed) {
                    cursor.close()
                }
            }
        }

        /**
         * Logs every newest image seen, then passes it on only if it passes the time and name
         * checks.
         */
        private fun onScreenshotFound(path: String, date: Long, width: Int, height: Int) {
            Logger2.debug(
                logTag,
                "ScreenShot: path = $path; \nsize = $width * $height; \ndate = $date"
            )
            // 检查是否是截屏
            if (isRecentScreenshot(path, date, width, height)) {
                dispatchPath(path)
            }
        }

        private fun isRecentScreenshot(path: String, date: Long, width: Int, height: Int): Boolean {
            // 5s内的截屏
            val screenshot = date * 1000
            // DATE_ADDED is in seconds, so it is scaled to milliseconds. Example: start 1,000,000
            // ms and date 1,002 s give 1,002,000 ms. At a current time of 1,006,000 ms the gap is
            // 4,000 ms and the image passes. At 1,008,000 ms the gap is 6,000 ms and it fails.
            if (screenshot < startTime || System.currentTimeMillis() - screenshot > 5000) {
                return false
            }
            if (path.isEmpty()) {
                return false
            }
            // For example, a path containing /Screenshots/ or /SCREENSHOT_1.png passes, while
            // /Camera/IMG_1.jpg does not.
            return path.toLowerCase(Locale.getDefault()).contains(this.keyword, ignoreCase = true)
        }
    }
}
