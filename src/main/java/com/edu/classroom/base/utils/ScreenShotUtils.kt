/*
 * Captures a view as a bitmap through RxJava Singles and can write the result to disk and to the
 * device gallery. A capture starts in ScreenShotSubscriber on the main thread. With Android O or
 * later and an Activity context it copies the view's window region with PixelCopy; otherwise, or
 * when a completed copy fails, it renders the view's drawing cache after overlaying ImageView
 * snapshots of visible TextureViews, which it removes afterwards. Both paths end in one callback
 * that emits a bitmap and status pair and reports a monitoring event, with calculateSize choosing
 * the output size for either path. Saving maps the pair to a JPEG file on the io scheduler,
 * optionally inserts it into MediaStore and starts a media scan. Nearly every method first calls
 * PatchProxy.proxy and returns that result instead of running its body when isSupported is true.
 */
package com.edu.classroom.base.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.SystemClock
import android.provider.MediaStore
import android.view.PixelCopy
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.log.AppLogger
import com.edu.classroom.base.sdkmonitor.SdkMonitorReporter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Captures a view into a bitmap and can save it to a file. Every capture yields a pair of bitmap
 * and status: 0 success, 1 no context, an unusable capture size or PixelCopy rejected the request, 2 activity without a
 * window, 3 the drawing-cache path threw while being set up.
 */
object ScreenShotUtils {
    /**
     * Passed as the redirect argument to every PatchProxy.proxy call made by this object's own
     * methods; the nested classes read their own companion field instead.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Single source that runs one capture per subscription and always completes with onSuccess,
     * never onError, so failures arrive only as the status in the pair.
     */
    class ScreenShotSubscriber(private val view: View, private val config: ScreenShotConfig) : SingleOnSubscribe<Pair<Bitmap?, Int>> {
        override fun subscribe(emitter: SingleEmitter<Pair<Bitmap?, Int>>) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(emitter),
                    this,
                    changeQuickRedirect,
                    false,
                    5089
                ).isSupported
            ) {
                return
            }
            // A view without a context ends the capture at once with status 1, and no monitoring
            // event is reported for this case.
            val context = view.context
            if (context == null) {
                emitter.onSuccess(Pair(null as Bitmap?, 1))
                return
            }
            // Start time for the duration metric, so the reported time also covers a PixelCopy
            // attempt that falls back to the drawing cache.
            val startTime = SystemClock.elapsedRealtime()
            // Receives the captured bitmap (or null) and a result status, 0 meaning success.
            val callback: (Bitmap?, Int) -> Unit = { bitmap, resultStatus ->
                if (!PatchProxy.proxy(
                        arrayOf<Any?>(bitmap, Integer.valueOf(resultStatus)),
                        this,
                        changeQuickRedirect,
                        false,
                        5090
                    ).isSupported
                ) {
                    // The pair is emitted before the event is reported, so subscribers see the
                    // result even if reporting is slow.
                    emitter.onSuccess(Pair(bitmap, Integer.valueOf(resultStatus)))
                    ScreenShotUtils.reportResultInstance(resultStatus, SystemClock.elapsedRealtime() - startTime)
                }
            }
            // Only a context that is itself an Activity gives access to a window; a wrapped
            // context also takes the drawing-cache path even on newer releases.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || context !is Activity) {
                ScreenShotUtils.captureBelowO(view, callback, config)
            } else {
                ScreenShotUtils.captureAboveO(view, context, callback, config)
            }
        }

        companion object {
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    // Keeps the original size, scales by the configured factor, or fits the size into 1080x720.
    private fun calculateSize(viewWidth: Int, viewHeight: Int, config: ScreenShotConfig): Pair<Int, Int> {
        // The result is either the view's own size or the view scaled down by one ratio, so the
        // aspect ratio is kept apart from truncation to whole pixels.
        val result = PatchProxy.proxy(
            arrayOf<Any>(Integer.valueOf(viewWidth), Integer.valueOf(viewHeight), config),
            this,
            changeQuickRedirect,
            false,
            5082
        )
        if (result.isSupported) {
            return result.result as Pair<Int, Int>
        }
        val scaledSize: Pair<Int, Int>
        val keepOrigin = config.keepOrigin
        val scale = config.scale
        AppLogger.i("ScreenShotUtils calculateSize original_size", bundleOf(Pair("view_width", Integer.valueOf(viewWidth)), Pair("view_height", Integer.valueOf(viewHeight)), Pair("keep_origin", java.lang.Boolean.valueOf(keepOrigin)), Pair("scale", java.lang.Float.valueOf(scale))))
        // keepOrigin wins over scale and size limits; saveViewAsFile always sets it, so saved
        // files are full size.
        if (keepOrigin) {
            return Pair(viewWidth, viewHeight)
        }
        // A scale strictly between 0 and 1 is applied even to small views, for example 0.5 gives
        // ratio 2 and turns 1920x1080 into 960x540; any other scale falls through to the 1080x720
        // bound.
        val ratio: Float = if (scale < 1.0f && scale > 0.0f) {
            1 / scale
        } else if (viewWidth <= 1080 && viewHeight <= 720) {
            return Pair(viewWidth, viewHeight)
        } else {
            // The larger of the two ratios is used so both sides fit the bound: 2160x1080 gives
            // ratios 2.0 and 1.5, so ratio 2 yields 1080x540, and 1440x1440 gives 1.33 and 2.0,
            // yielding 720x720.
            val widthRatio = viewWidth.toFloat() / 1080
            val heightRatio = viewHeight.toFloat() / 720
            if (widthRatio >= heightRatio) widthRatio else heightRatio
        }
        // Division then toInt truncates, so a side can come out one pixel smaller than the exact
        // quotient; a view of width or height 0 yields a 0-sized result.
        val scaledWidth = (viewWidth / ratio).toInt()
        val scaledHeight = (viewHeight / ratio).toInt()
        AppLogger.i("ScreenShotUtils calculateSize scaled_size", bundleOf(Pair("scaled_width", Integer.valueOf(scaledWidth)), Pair("scaled_height", Integer.valueOf(scaledHeight)), Pair("ratio", java.lang.Float.valueOf(ratio))))
        scaledSize = Pair(scaledWidth, scaledHeight)
        return scaledSize
    }

    private fun captureAboveO(view: View, activity: Activity, callback: (Bitmap?, Int) -> Unit, config: ScreenShotConfig) {
        if (PatchProxy.proxy(
                arrayOf<Any>(view, activity, callback, config),
                this,
                changeQuickRedirect,
                false,
                5070
            ).isSupported
        ) {
            return
        }
        // Status 2 is reported only here, when the Activity has no window to copy from.
        val window = activity.window
        if (window == null) {
            callback(null as Bitmap?, 2)
            return
        }
        // The source rectangle below stays at the view's full size, while the target bitmap uses
        // the scaled size, so PixelCopy scales the window region into the smaller bitmap.
        val (scaledWidth, scaledHeight) = calculateSize(view.width, view.height, config)

        // Window coordinates are needed because PixelCopy reads from the whole window surface, not
        // from the view.
        val locations = IntArray(2)
        view.getLocationInWindow(locations)
        try {
            val bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)
            // Handler() binds to the current thread's looper, which is the main thread because
            // captureBitmapWithSize subscribes on it, so PixelCopyListener also runs there.
            PixelCopy.request(window, Rect(locations[0], locations[1], locations[0] + view.width, locations[1] + view.height), bitmap, PixelCopyListener(bitmap, view, config, callback), Handler())
        } catch (ex: IllegalArgumentException) {
            // Rejected requests and unusable sizes end with status 1 and do not fall back to the drawing cache,
            // unlike a completed copy that fails.
            callback(null as Bitmap?, 1)
            AppLogger.e("ScreenShotUtils getScreenShotFromViewAboveO failed", ex)
        }
    }

    private fun captureBelowO(view: View, callback: (Bitmap?, Int) -> Unit, config: ScreenShotConfig) {
        if (!PatchProxy.proxy(
                arrayOf<Any>(view, callback, config),
                this,
                changeQuickRedirect,
                false,
                5071
            ).isSupported
        ) {
            // Texture content is copied into ImageViews before the capture is posted, so the
            // drawing cache shows the current texture frames.
            try {
                val textureCopyViews = mutableListOf<View>()
                collectTextureViews(view, textureCopyViews)
                // The capture itself is posted to run later on the view's UI thread, and
                // ViewShotRunnable removes the inserted copies once it has drawn the cache.
                view.post(ViewShotRunnable(view, config, textureCopyViews, callback))
            } catch (ex: Throwable) {
                callback(null as Bitmap?, 3)
                AppLogger.e("ScreenShotUtils getScreenShotFromViewBelowO failed", ex)
            }
        }
    }

    private fun reportResultInstance(resultStatus: Int, successDuration: Long) {
        if (PatchProxy.proxy(
                arrayOf<Any>(Integer.valueOf(resultStatus), successDuration),
                this,
                changeQuickRedirect,
                false,
                5083
            ).isSupported
        ) {
            return
        }
        // The status always goes into the extra data, while the duration metric is sent only for
        // status 0.
        val extra = JSONObject().apply {
            put("result_status", resultStatus)
        }
        // A failed capture passes null as the metric object, so failures are counted without a
        // duration.
        val metric = if (isSuccess(resultStatus)) {
            JSONObject().apply {
                put("success_duration", successDuration)
            }
        } else {
            null
        }
        SdkMonitorReporter.reportEvent("classroom_screenshot_service", extra, metric)
    }

    private fun isSuccess(resultStatus: Int): Boolean {
        return resultStatus == 0
    }

    /**
     * Returns null instead of throwing; both an exception and a missing drawing cache end in null,
     * which ViewShotRunnable still reports with status 0.
     */
    private fun captureBitmapDrawingCache(view: View, config: ScreenShotConfig): Bitmap? {
        val result = PatchProxy.proxy(
            arrayOf<Any>(view, config),
            this,
            changeQuickRedirect,
            false,
            5072
        )
        if (result.isSupported) {
            return result.result as Bitmap?
        }
        return try {
            val (scaledWidth, scaledHeight) = calculateSize(view.width, view.height, config)
            // The cache is enabled only for this capture and turned off again after the scaled
            // copy is made, because the scaled bitmap is a separate object from the cache.
            view.isDrawingCacheEnabled = true
            // When the cache cannot be built, the method returns here before the cache is switched
            // off again.
            val cache = view.drawingCache ?: return null
            val bitmap = Bitmap.createScaledBitmap(cache, scaledWidth, scaledHeight, false)
            view.isDrawingCacheEnabled = false
            bitmap
        } catch (ex: Throwable) {
            AppLogger.e("ScreenShotUtils getScreenShotFromViewBelowOReal failed", ex)
            null
        }
    }

    /**
     * Walks only the children of root, depth first, so a TextureView passed as the root itself is
     * never copied.
     */
    private fun collectTextureViews(root: View, textureCopyViews: MutableList<View>) {
        if (PatchProxy.proxy(
                arrayOf<Any>(root, textureCopyViews),
                this,
                changeQuickRedirect,
                false,
                5073
            ).isSupported
        ) {
            return
        }
        if (root is ViewGroup) {
            val viewGroup = root
            var i = 0
            // childCount is read again on every pass, so the ImageView just inserted after a
            // texture is visited next and skipped, because it is neither a TextureView nor a
            // ViewGroup.
            while (i < viewGroup.childCount) {
                val child = viewGroup.getChildAt(i)
                if (child is TextureView) {
                    // Hidden textures are not copied.
                    if (child.visibility == View.VISIBLE) {
                        // Only successful copies are recorded, so the list holds exactly the views
                        // that removeCopiedViews must take out again.
                        copyTextureToImageView(child)?.let { copy ->
                            textureCopyViews.add(copy)
                        }
                    }
                }
                // A TextureView is not a ViewGroup, so the recursion only goes into containers.
                if (child is ViewGroup) {
                    collectTextureViews(child, textureCopyViews)
                }
                i++
            }
        }
    }

    /**
     * Removes each recorded copy from the tree and from the list, stopping once the list is empty
     * so the rest of the tree is not walked.
     */
    private fun removeCopiedViews(root: View, textureCopyViews: MutableList<View>) {
        if (PatchProxy.proxy(
                arrayOf<Any>(root, textureCopyViews),
                this,
                changeQuickRedirect,
                false,
                5074
            ).isSupported
        ) {
            return
        }
        if (root is ViewGroup) {
            val viewGroup = root
            val childCount = viewGroup.childCount
            var i = 0
            while (i < childCount) {
                val child = viewGroup.getChildAt(i)
                // After a removal the index is stepped back so the child that shifted into this
                // slot is examined on the next pass.
                if (textureCopyViews.contains(child)) {
                    removeView(child)
                    textureCopyViews.remove(child)
                    i--
                }
                // An empty list means every copy has been removed, so the walk ends early.
                if (textureCopyViews.isEmpty()) {
                    break
                }
                if (child is ViewGroup) {
                    removeCopiedViews(child, textureCopyViews)
                }
                i++
            }
        }
    }

    // Adds an ImageView holding the texture's current frame right after the texture in its parent.
    private fun copyTextureToImageView(textureView: TextureView): View? {
        val result = PatchProxy.proxy(
            arrayOf<Any>(textureView),
            this,
            changeQuickRedirect,
            false,
            5075
        )
        if (result.isSupported) {
            return result.result as View?
        }
        // A texture with no ViewGroup parent, or one not found among its parent's children, cannot
        // get an overlay and is skipped.
        val parent = textureView.parent as? ViewGroup ?: return null
        val index = parent.indexOfChild(textureView).takeIf { it >= 0 } ?: return null
        return try {
            // Sizes are raised to at least 1 because Bitmap.createBitmap rejects a zero width or
            // height, for example for a texture that is not yet laid out.
            val bitmap = Bitmap.createBitmap(textureView.width.coerceAtLeast(1), textureView.height.coerceAtLeast(1), Bitmap.Config.RGB_565)
            // Copies the texture's current frame into the prepared bitmap, scaled to its size.
            textureView.getBitmap(bitmap)
            val imageView = ImageView(textureView.context).apply {
                setImageBitmap(bitmap)
                scaleType = ImageView.ScaleType.FIT_XY
            }
            // Inserting at index + 1 with the texture's own layout parameters places the snapshot
            // in the same spot, drawn above the texture.
            parent.addView(imageView, index + 1, textureView.layoutParams)
            imageView.invalidate()
            imageView
        } catch (ignore: Throwable) {
            null
        }
    }

    private fun removeView(view: View) {
        if (!PatchProxy.proxy(
                arrayOf<Any>(view),
                this,
                changeQuickRedirect,
                false,
                5076
            ).isSupported
        ) {
            (view.parent as? ViewGroup)?.removeView(view)
        }
    }

    /**
     * Drawing-cache capture step posted by captureBelowO; it always reports status 0, and a failed
     * capture shows up only as a null bitmap.
     */
    private class ViewShotRunnable(private val view: View, private val config: ScreenShotConfig, private val textureCopyViews: MutableList<View>, private val callback: (Bitmap?, Int) -> Unit) : Runnable {
        override fun run() {
            if (!PatchProxy.proxy(
                    emptyArray<Any>(),
                    this,
                    changeQuickRedirect,
                    false,
                    5092
                ).isSupported
            ) {
                // The cache is drawn while the texture snapshots are still in the tree, and they
                // are removed only afterwards.
                val bitmap = ScreenShotUtils.captureBitmapDrawingCache(view, config)
                if (!textureCopyViews.isEmpty()) {
                    ScreenShotUtils.removeCopiedViews(view, textureCopyViews)
                }
                // Status 0 is passed here whether or not captureBitmapDrawingCache returned a
                // bitmap.
                callback(bitmap, 0)
            }
        }

        companion object {
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Listener that insertToGallery passes to MediaScannerConnection.scanFile, so it runs once the
     * scan of the saved file completes.
     */
    private class ScanCompletedListener(private val context: Context) : MediaScannerConnection.OnScanCompletedListener {
        override fun onScanCompleted(path: String?, uri: Uri?) {
            if (!PatchProxy.proxy(
                    arrayOf<Any?>(path, uri),
                    this,
                    changeQuickRedirect,
                    false,
                    5097
                ).isSupported
            ) {
                // The scanned content uri, which may be null, is broadcast with the media scanner
                // action so that receivers learn of the new image.
                val scanIntent = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
                scanIntent.data = uri
                context.sendBroadcast(scanIntent)
            }
        }

        companion object {
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Mapper used by saveViewAsFile that turns a capture pair into a saved file; the status is
     * ignored and only the bitmap is used.
     */
    private class ShotFileMapper(private val view: View, private val saveToAlbum: Boolean) : Function<Pair<Bitmap?, Int>, File?> {
        override fun apply(pair: Pair<Bitmap?, Int>): File? {
            return saveShotFile(pair)
        }

        private fun saveShotFile(pair: Pair<Bitmap?, Int>): File? {
            val result = PatchProxy.proxy(
                arrayOf<Any>(pair),
                this,
                changeQuickRedirect,
                false,
                5098
            )
            if (result.isSupported) {
                return result.result as File?
            }
            // The context comes from the view when the mapper runs, which is on the io scheduler
            // in saveViewAsFile.
            val context = view.context
            return ScreenShotUtils.saveBitmapToFile(
                context,
                pair.first,
                saveToAlbum,
                null
            )
        }

        companion object {
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Completion listener for the PixelCopy request that owns the destination bitmap, which is
     * filled only when the copy succeeds.
     */
    private class PixelCopyListener(private val bitmap: Bitmap, private val view: View, private val config: ScreenShotConfig, private val callback: (Bitmap?, Int) -> Unit) : PixelCopy.OnPixelCopyFinishedListener {
        override fun onPixelCopyFinished(result: Int) {
            if (!PatchProxy.proxy(
                    arrayOf<Any>(Integer.valueOf(result)),
                    this,
                    changeQuickRedirect,
                    false,
                    5091
                ).isSupported
            ) {
                AppLogger.i("ScreenShotUtils getScreenShotFromViewAboveO OnPixelCopyFinishedListener, result=$result")
                // Any result other than SUCCESS falls back to the drawing-cache path instead of
                // reporting a failure, so the final status then comes from ViewShotRunnable.
                if (result != PixelCopy.SUCCESS) {
                    ScreenShotUtils.captureBelowO(
                        view,
                        callback,
                        config
                    )
                } else {
                    callback(bitmap, 0)
                }
            }
        }

        companion object {
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Shared entry for both public capture methods; subscribing on the main thread keeps view
     * access, Handler creation and view.post on the UI thread.
     */
    private fun captureBitmapWithSize(view: View, config: ScreenShotConfig): Single<Pair<Bitmap?, Int>> {
        val result = PatchProxy.proxy(
            arrayOf<Any>(view, config),
            this,
            changeQuickRedirect,
            false,
            5069
        )
        if (result.isSupported) {
            return result.result as Single<Pair<Bitmap?, Int>>
        }
        // Single.create runs ScreenShotSubscriber once for each subscription, so subscribing twice
        // captures twice.
        return Single.create(ScreenShotSubscriber(view, config)).subscribeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Returns null for a null bitmap, a directory that cannot be created, a write error or a
     * failed gallery insert; otherwise it returns the written file.
     */
    private fun saveBitmapToFile(context: Context, bitmap: Bitmap?, saveToAlbum: Boolean, name: String?): File? {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(
                context,
                bitmap,
                (if (saveToAlbum) 1 else 0).toByte(),
                name
            ),
            this,
            changeQuickRedirect,
            false,
            5077
        )
        if (result.isSupported) {
            return result.result as File?
        }
        // Without a bitmap nothing is written and no directory is created.
        if (bitmap == null) {
            return null
        }
        // Images are grouped under a subdirectory named after the cache name setting.
        val storageDir = File(StorageDirs.getStorageDir(context), ClassroomConfig2.instance.settings.cacheName())
        val viewShotDir = File(storageDir, "view_shot_images")
        // mkdirs is only tried when the path is missing, and a failure to create it ends the save.
        if (!viewShotDir.exists() && !viewShotDir.mkdirs()) {
            return null
        }
        // A plain file that already holds this path also ends the save.
        if (!viewShotDir.isDirectory) {
            return null
        }
        // A null name falls back to a timestamp name, which is what every caller in this object
        // passes.
        val resolvedName = name ?: ScreenShotUtils.generateFileName()
        val outFile = File(viewShotDir, resolvedName)
        try {
            // The only caller passes false here, so files are always written as JPEG, matching the
            // .jpg name from generateFileName.
            ScreenShotUtils.writeBitmap(outFile, bitmap, false)
        } catch (ex: Exception) {
            return null
        }
        // A failed gallery insert returns null even though the file has already been written to
        // disk.
        if (saveToAlbum && !ScreenShotUtils.insertToGallery(outFile, context, resolvedName)) {
            return null
        }
        return outFile
    }

    /**
     * Writes one bitmap to the given path; any IOException from opening or writing the stream
     * reaches the caller after the stream is closed.
     */
    @Throws(IOException::class)
    private fun writeBitmap(file:File, bitmap: Bitmap, saveToAlbum:Boolean) {
        val fos:FileOutputStream
        if (!PatchProxy.proxy(
                arrayOf<Any>(file, bitmap, (if (saveToAlbum) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                5079
            ).isSupported
        ) {
            // An existing file at the path is deleted first, so a name that repeats replaces the
            // earlier image.
            if (file.exists()) {
                file.delete()
            }
            fos = FileOutputStream(file)
            try {
                // PNG is lossless, so the value 80 has no effect for it, while the JPEG branch
                // uses quality 100.
                if (saveToAlbum) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 80, fos)
                } else {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                }
                fos.flush()
            } finally {
                fos.close()
            }
        }
    }

    /**
     * Returns false only when MediaStore rejects the insert; the scan or broadcast that follows
     * does not affect the result.
     */
    private fun insertToGallery(file: File, context: Context, name: String): Boolean {
        val result = PatchProxy.proxy(
            arrayOf<Any>(file, context, name),
            this,
            changeQuickRedirect,
            false,
            5080
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        try {
            // insertImage reads the file at this path and stores it in the gallery under the given
            // title.
            MediaStore.Images.Media.insertImage(context.contentResolver, file.absolutePath, name, null as String?)
        } catch (ex: Exception) {
            return false
        }
        // From KitKat on, the single file is scanned; older releases instead broadcast a mount
        // action for the file's parent directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), null as Array<String?>?, ScanCompletedListener(context))
        } else {
            context.sendBroadcast(Intent("android.intent.action.MEDIA_MOUNTED", Uri.fromFile(File(file.parent).absoluteFile)))
        }
        // true means the insert succeeded, even if the later scan never completes.
        return true
    }

    /**
     * Names use the current time in milliseconds, so two saves in the same millisecond share a
     * name and the later one overwrites the earlier.
     */
    private fun generateFileName(): String {
        val result = PatchProxy.proxy(
            emptyArray<Any>(),
            this,
            changeQuickRedirect,
            false,
            5081
        )
        if (result.isSupported) {
            return result.result as String
        }
        return "${System.currentTimeMillis()}.jpg"
    }

    /**
     * Saves the view at full size and delivers the file on the main thread, or delivers null when
     * saving fails.
     */
    fun saveViewAsFile(view: View, saveToAlbum: Boolean): Single<File?> {
        val result = PatchProxy.proxy(
            arrayOf<Any>(view, (if (saveToAlbum) 1 else 0).toByte()),
            this,
            changeQuickRedirect,
            false,
            5067
        )
        if (result.isSupported) {
            return result.result as Single<File?>
        }
        // Capture runs on the main thread, the file write on the io scheduler, and the result is
        // delivered back on the main thread.
        return captureBitmapWithSize(view, ScreenShotConfig(keepOrigin = true)).observeOn(Schedulers.io()).map(ShotFileMapper(view, saveToAlbum)).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Coroutine version of the save for a bitmap already in hand; it writes a timestamp-named JPEG
     * and returns the same nulls as saveBitmapToFile.
     */
    suspend fun saveBitmapSuspend(context: Context, bitmap: Bitmap?, saveToAlbum: Boolean): File? {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(
                context,
                bitmap,
                (if (saveToAlbum) 1 else 0).toByte()
            ),
            this,
            changeQuickRedirect,
            false,
            5068
        )
        if (result.isSupported) {
            return result.result as File?
        }
        // The file and gallery work is moved to the IO dispatcher, so callers may suspend from the
        // main thread.
        return withContext(Dispatchers.IO) { saveBitmapToFile(context, bitmap, saveToAlbum, null) }
    }

    /**
     * Shared mapper that drops the capture status and keeps only the bitmap.
     */
    object BitmapExtractor : Function<Pair<Bitmap?, Int>, Bitmap?> {
        override fun apply(pair: Pair<Bitmap?, Int>): Bitmap? {
            return extractBitmap(pair)
        }

        fun extractBitmap(pair: Pair<Bitmap?, Int>): Bitmap? {
            val result = PatchProxy.proxy(
                arrayOf<Any>(pair),
                this,
                changeQuickRedirect,
                false,
                5093
            )
            if (result.isSupported) {
                return result.result as Bitmap?
            }
            return pair.first
        }

        @JvmStatic
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Public capture without saving; a null config means the default ScreenShotConfig, whose size
     * rules then go through calculateSize.
     */
    fun captureBitmapObservable(view: View, config: ScreenShotConfig? = null): Single<Bitmap?> {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(view, config),
            this,
            changeQuickRedirect,
            false,
            5065
        )
        if (result.isSupported) {
            return result.result as Single<Bitmap?>
        }
        // No observeOn is applied, so the bitmap arrives on the thread that ran the capture
        // callback, which for both paths is the main thread.
        return captureBitmapWithSize(view, config ?: ScreenShotConfig()).map(BitmapExtractor)
    }
}
