/*
 * Runs a Camera2 still-photo capture as a chain of handler messages, turning each camera callback
 * into a value that later steps read back from SyncFuture fields. The steps in handleMessage
 * depend on one another in this order: open camera, create request builders, init readers, create
 * session, start preview, then take photo. Camera, session and capture callbacks arrive on the
 * main-looper handler, while the readers' image listeners run on backgroundHandler. Each completed
 * capture result goes into imageQueue and is paired with the next JPEG image in ImageSaveListener,
 * which hands the bytes to CameraCallback and removes one CaptureTask. Once taskQueue is empty,
 * the main handler releases the thread and readers and reports that all tasks are finished.
 */
package com.edu.classroom.courseware.helper

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.media.ImageReader
import android.os.Environment
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.util.Size
import android.view.OrientationEventListener
import android.view.Surface
import androidx.core.app.ActivityCompat
import com.edu.classroom.base.thread.NamedThreadFactory
import com.edu.classroom.base.sdkmonitor.QualityMonitor
import com.edu.classroom.courseware.api.provider.CourseWareLogger
import java.nio.ByteBuffer
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.LinkedList
import java.util.Locale
import java.util.concurrent.BlockingQueue
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingDeque

/**
 * 通过 Camera2 打开相机并拍照，各步骤由消息驱动。
 */
class CameraCaptureHelper constructor(private val context: Context) : Handler.Callback {

    // <editor-fold desc="CaptureTask,">
    class CaptureTask {
        /**
         * A plain value holder for one capture request; equals and hashCode below compare all four
         * fields, so two tasks with the same id, facing and size count as equal.
         */
        var taskId: Long = 0L
        var isFront: Boolean = false
        var width: Int = 0
        var height: Int = 0
        override fun toString(): String {
            return "CaptureTask(taskId=$taskId, isFront=$isFront, with=$width, height=$height)"
        }

        /**
         * Combines the fields with the multiply-by-31 scheme, so tasks that are equal under equals
         * always get the same hash.
         */
        override fun hashCode(): Int {
            var result = taskId.hashCode()
            result = 31 * result + (if (isFront) 1 else 0)
            result = 31 * result + width
            result = 31 * result + height
            return result
        }

        override fun equals(other: Any?): Boolean {
            return if (this === other) {
                true
            } else {
                (other is CaptureTask &&
                        taskId == other.taskId &&
                        isFront == other.isFront &&
                        width == other.width &&
                        height == other.height)
            }
        }
    }
    // </editor-fold>


    @Volatile
    private var cameraDeviceFuture: SyncFuture<CameraDevice>? = null

    /**
     * Replaced with a new future on every MSG_OPEN_CAMERA and completed in
     * CameraStateCallback.onOpened with the characteristics stored for that camera id, which is
     * null when the id matches neither the front nor the back id.
     */
    @Volatile
    private var cameraCharacteristicsFuture: SyncFuture<CameraCharacteristics>? = null
    private val cameraManager: CameraManager by lazy {
        // one specified systm service only get once
        context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    }
    /**
     * Only read by getCharacteristicsById, which hands the opened camera's matching
     * characteristics to size choice and JPEG orientation.
     */
    private var frontCameraId: String? = null
    private var frontCharacteristics: CameraCharacteristics? = null
    private var backCameraId: String? = null
    private var backCharacteristics: CameraCharacteristics? = null

    /**
     * Receives camera, session and capture callbacks as well as MSG_ALL_TASK_FINISH, so all of
     * those run on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper(), MainThreadCallback())
    /**
     * The readers' image listeners are posted to backgroundHandler; stopBackgroundThread quits
     * this thread and clears both fields.
     */
    private var backgroundThread: HandlerThread? = null
    private var backgroundHandler: Handler? = null
    private val executor: Executor = Executors.newSingleThreadExecutor(NamedThreadFactory("TakePhotoHelper"))


    /**
     * Holds at most one JPEG image at a time, so ImageSaveListener must acquire and close each
     * image before the next one can be delivered.
     */
    private var photoReader: ImageReader? = null
    private var photoSurface: Surface? = null
    private var captureImageRequestBuilder: CaptureRequest.Builder? = null

    /**
     * Calls out to the user of this helper: photo bytes per capture, text on camera disconnect or
     * error, a permission refusal, and the end of all tasks after resources are released.
     */
    interface CameraCallback {
        fun onAllTasksFinished()

        fun onMessage(msg: String)

        fun onPhotoTaken(photo: ByteArray)

        fun onPermissionDenied()
    }

    private var callback: CameraCallback? = null

    /**
     * Set to true by releaseAll.
     */
    @Volatile
    private var released = false

    /**
     * The preview reader is created only when the device supports YUV_420_888 output; without it
     * the session holds only the photo surface and MSG_START_PREVIEW does nothing.
     */
    private var previewImageRequestBuilder: CaptureRequest.Builder? = null
    private var previewReader: ImageReader? = null
    private var previewSurface: Surface? = null


    /**
     * Re-created in MSG_CREATE_SESSION before the session is requested, so SessionStateCallback
     * completes the new future and not one from an earlier session.
     */
    @Volatile
    private var sessionFuture: SyncFuture<CameraCaptureSession>? = null

    /**
     * Links capture completion to image delivery: CaptureImageCallback puts one result per
     * finished capture, and ImageSaveListener takes one per JPEG image, blocking the background
     * thread until that result has arrived.
     */
    private val imageQueue: BlockingQueue<CaptureResult> = LinkedBlockingDeque<CaptureResult>()


    /**
     * Its last reported angle decides the JPEG rotation in MSG_PREPARE_TAKE_PHOTO; releaseAll
     * disables it.
     */
    private val orientationListener by lazy {
        OrientationListener(context)
    }



    private val imageSaveListener = ImageSaveListener()

    /**
     * One entry is removed for every photo delivered; when it becomes empty, MSG_ALL_TASK_FINISH
     * is sent, and the main handler checks it again before releasing.
     */
    private var taskQueue: LinkedList<CaptureTask> = LinkedList<CaptureTask>()

    /**
     * Returns false, so the Handler routing messages here still runs its own handleMessage after
     * each step.
     */
    override fun handleMessage(msg: Message): Boolean {
        CourseWareLogger.instance.d("Camera Handle message: ${msg.what}")
        when (msg.what) {
            // photoSurface must already exist from MSG_INIT_READERS, otherwise the !! throws; the
            // preview surface joins the session only when a preview reader was made.
            MSG_CREATE_SESSION -> {
                val sessionStateCallback = SessionStateCallback()
                sessionFuture = SyncFuture<CameraCaptureSession>()
                val cameraDevice = cameraDeviceFuture?.get()
                val list = ArrayList<Surface>()
                list.add(photoSurface!!)
                if (previewSurface != null) list.add(previewSurface!!)
                cameraDevice?.createCaptureSession(
                    list, sessionStateCallback, mainHandler
                )
            }

            MSG_CLOSE_SESSION -> {
                val capSession = sessionFuture?.get()
                capSession?.run {
                    close()
                }
            }


            MSG_CREATE_REQUEST_BUILDERS -> {
                // 初始化capture Request builder.
                val cameraDevice = cameraDeviceFuture?.get()
                CourseWareLogger.instance.d("MSG_CREATE_REQUEST_BUILDERS : ${cameraDevice?.hashCode()}")
                // Builders are created only if a device was opened; with a null device they stay
                // null, and the !! reads in MSG_START_PREVIEW then throw.
                cameraDevice?.run {
                    previewImageRequestBuilder = createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
                    captureImageRequestBuilder = createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)
                }
            }

            MSG_OPEN_CAMERA -> {
                // 循环复用 结束后需要重新赋值
                cameraDeviceFuture = SyncFuture<CameraDevice>()
                cameraCharacteristicsFuture = SyncFuture<CameraCharacteristics>()
                // msg.obj must carry the camera id as a String; any other type makes the cast
                // throw.
                val cameraId: String = msg.obj as String
                val cameraStateCallback = CameraStateCallback()
                if (ActivityCompat.checkSelfPermission(
                        context,
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    cameraManager!!.openCamera(
                        cameraId,
                        cameraStateCallback,
                        mainHandler
                    )
                } else {
                    //权限不足，通知用户权限不足，停止并退出线程。
                    callback?.onPermissionDenied()
                    // On refusal the background thread is quit and the attempt is reported as
                    // cancelled; the futures just created are never completed by a callback.
                    stopBackgroundThread()
                    QualityMonitor.reportTakePhotoCancelled()
                }
            }
            MSG_CLOSE_CAMERA -> {
                realCloseCamera()
            }
            MSG_INIT_READERS -> {
                // 1.初始化photoReader
                val cameraCharacteristics = cameraCharacteristicsFuture?.get()
                // Needs the builder from MSG_CREATE_REQUEST_BUILDERS and characteristics from the
                // opened camera; msg.arg1 and msg.arg2 carry the wanted width and height.
                captureImageRequestBuilder?.run {
                    if (cameraCharacteristics == null) return@run

                    // The !! throws when no output size fits inside the requested width and
                    // height.
                    val size = chooseImageSize(
                        cameraCharacteristics,
                        ImageReader::class.java, msg.arg1, msg.arg2
                    )!!
                    photoReader = ImageReader.newInstance(size.width, size.height, ImageFormat.JPEG, 1)
                    photoReader?.setOnImageAvailableListener(imageSaveListener, backgroundHandler)
                    photoSurface = photoReader?.surface

                    cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP).run {
                            if (this == null) return@run
                            if (isOutputSupportedFor(ImageFormat.YUV_420_888)) {
                                // The preview reader uses the same size as the photo and can hold
                                // three frames; ImageCloseListener only drains them.
                                previewReader = ImageReader.newInstance(size.width, size.height, ImageFormat.YUV_420_888, 3)
                                previewReader?.setOnImageAvailableListener(ImageCloseListener(), backgroundHandler)
                                previewSurface = previewReader?.surface
                            }
                        }

                }
            }

            MSG_PREPARE_TAKE_PHOTO -> {
                // capture.addTarget
                val cameraCharacteristics = cameraCharacteristicsFuture?.get()
                val session = sessionFuture?.get()
                val builder = captureImageRequestBuilder
                if (session != null && builder != null && photoSurface != null && cameraCharacteristics != null) {
                    val photoOrientation =
                        computeJpegOrientation(cameraCharacteristics, orientationListener.orientation)
                    builder.set(CaptureRequest.JPEG_ORIENTATION, photoOrientation)
                    // JPEG_QUALITY 100 is the highest quality value.
                    builder.set(CaptureRequest.JPEG_QUALITY, 100.toByte())
                    // Both targets go into the still request, so each capture also sends a frame
                    // to the preview reader; targets added to a builder stay on it for later
                    // builds.
                    builder.addTarget(photoSurface!!)
                    previewSurface?.run {
                        builder.addTarget(this)
                    }
                    val request = builder.build()
                    // The capture result comes back on mainHandler to CaptureImageCallback, which
                    // feeds imageQueue, while the JPEG reaches ImageSaveListener on
                    // backgroundHandler.
                    session.capture(request, CaptureImageCallback(), mainHandler)
                }
            }
            MSG_START_PREVIEW -> {
                val arg1 = cameraDeviceFuture
                val cameraDevice = arg1?.get()
                val sessionFuture1 = sessionFuture
                val cameraCaptureSession = sessionFuture1?.get()
                // Both builders are required here; if MSG_CREATE_REQUEST_BUILDERS found no device,
                // these !! reads throw.
                val previewBuilder = previewImageRequestBuilder!!
                val captureBuilder = captureImageRequestBuilder!!
                if (cameraDevice != null && cameraCaptureSession != null && previewSurface != null) {
                    previewBuilder.run {
                        addTarget(previewSurface!!)
                        // The preview surface is also added to the still-capture builder, so later
                        // captures keep the preview stream fed.
                        captureBuilder.addTarget(previewSurface!!)
                        val request = this.build()
                        // Frames keep flowing from this repeating request until MSG_STOP_PREVIEW
                        // calls stopRepeating.
                        cameraCaptureSession.setRepeatingRequest(request, PreviewCaptureCallback(), mainHandler)
                    }
                }
            }
            MSG_STOP_PREVIEW -> {
                val arg1 = sessionFuture
                val captureSession = arg1?.get()
                captureSession?.run {
                    stopRepeating()
                }
            }
        }
        CourseWareLogger.instance.d("Camera Handle message: ${msg.what} done")
        return false
    }


    private inner class MainThreadCallback : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            CourseWareLogger.instance.d("MainThreadHandlerCallback Handle message: ${msg.what}")
            when (msg.what) {
                MSG_ALL_TASK_FINISH -> {
                    CourseWareLogger.instance.d("MSG_ALL_TASK_FINISH taskQueue.isEmpty(): " + taskQueue.isEmpty())
                    // If taskQueue holds entries again by the time this runs, finishing is skipped
                    // and nothing is released.
                    if (!taskQueue.isEmpty()) return false
                    releaseAll()
                    callback?.onAllTasksFinished()
                }
            }
            CourseWareLogger.instance.d("MainThreadHandlerCallback Handle message: ${msg.what}  done")
            return false
        }
    }




    /**
     * Posts to the main looper so releaseAll and onAllTasksFinished run on the main thread, not on
     * the background thread that saved the last photo.
     */
    fun notifyAllTasksFinished() {
        mainHandler.sendEmptyMessage(MSG_ALL_TASK_FINISH)
    }



    /**
     * Closes the device passed by a state callback, or otherwise the one held in
     * cameraDeviceFuture; the log prints 0 when neither is present.
     */
    private fun realCloseCamera(cameraDevice: CameraDevice? = null) {
        val cameraDevice1 = cameraDevice ?: cameraDeviceFuture?.get()
        cameraDevice1?.apply {
            close()
        }
        CourseWareLogger.instance.i("realCloseCamera :" + (cameraDevice1?.hashCode() ?: 0))
    }




    /**
     * Stops the thread, disables orientation updates, closes both readers and drops pending tasks;
     * the camera device and session are not closed here.
     */
    private fun releaseAll() {
        stopBackgroundThread()
        orientationListener.disable()
        photoReader?.run {
            close()
        }
        previewReader?.run {
            close()
        }
        taskQueue.clear()
        released = true
        CourseWareLogger.instance.d("releaseAll camera")
    }


    /**
     * quitSafely lets messages already due be handled before the looper ends; both fields are then
     * cleared.
     */
    private fun stopBackgroundThread() {
        backgroundThread?.quitSafely()
        backgroundThread = null
        backgroundHandler = null
    }


    private inner class CameraStateCallback : CameraDevice.StateCallback() {

        override fun onOpened(camera: CameraDevice) {
            CourseWareLogger.instance.d("CameraStateCallback  onOpened camera : " + camera.hashCode() + "  cameraDeviceFuture  : " + cameraDeviceFuture?.hashCode())
            // Completing both futures here lets MSG_CREATE_REQUEST_BUILDERS and MSG_INIT_READERS
            // get the device and its characteristics.
            cameraDeviceFuture?.setResult(camera)
            cameraCharacteristicsFuture?.setResult(getCharacteristicsById(camera.id))
        }

        override fun onClosed(camera: CameraDevice) {
            CourseWareLogger.instance.d("  CameraStateCallback  onClosed camera : " + camera.hashCode() + " ")
        }

        /**
         * On disconnect or error the device is closed at once, the caller gets a text message and
         * the attempt is reported as failed.
         */
        override fun onDisconnected(camera: CameraDevice) {
            CourseWareLogger.instance.d("  CameraStateCallback  onDisconnected camera : " + camera.hashCode() + "  is main :  " + (Looper.myLooper() == Looper.getMainLooper()))
            realCloseCamera(camera)
            callback?.onMessage("  CameraStateCallback  onDisconnected camera : $camera ")
            QualityMonitor.reportTakePhotoFailed()
        }

        override fun onError(camera: CameraDevice, error: Int) {
            realCloseCamera(camera)
            callback?.onMessage("   CameraStateCallback  onError camera : " + camera + "    error : " + error + " ")
            QualityMonitor.reportTakePhotoFailed()
        }

        /**
         * An id equal to neither stored id, or a stored id that is still null, gives null.
         */
        private fun getCharacteristicsById(id: String): CameraCharacteristics? {
            return when (id) {
                frontCameraId -> frontCharacteristics
                backCameraId -> backCharacteristics
                else -> null
            }
        }

    }

    /**
     * Every session state change completes [sessionFuture] with the session.
     */
    private inner class SessionStateCallback : CameraCaptureSession.StateCallback() {

        /**
         * A failed configuration still completes the future, so steps reading sessionFuture get
         * this session rather than null.
         */
        override fun onConfigureFailed(session: CameraCaptureSession) {
            sessionFuture?.setResult(session)
            CourseWareLogger.instance.d("SessionStateCallback  onConfigureFailed session : " + session.hashCode() + " avalible : " + session.isReprocessable)
        }

        override fun onConfigured(session: CameraCaptureSession) {
            sessionFuture?.setResult(session)
            CourseWareLogger.instance.d("SessionStateCallback  onConfigured session : " + session.hashCode() + "  avalible : " + session.isReprocessable)
        }

        override fun onClosed(session: CameraCaptureSession) {
            sessionFuture?.setResult(session)
            CourseWareLogger.instance.d("SessionStateCallback  onClosed session : " + session.hashCode() + "     fuck : " + sessionFuture?.get()?.hashCode())
        }


    }

    private inner class CaptureImageCallback : CameraCaptureSession.CaptureCallback() {


        override fun onCaptureStarted(
            session: CameraCaptureSession,
            request: CaptureRequest, timestamp: Long, frameNumber: Long
        ) {
            super.onCaptureStarted(session, request, timestamp, frameNumber)
            CourseWareLogger.instance.d("CaptureImageStateCallback  onCaptureStarted")
        }

        override fun onCaptureCompleted(
            session: CameraCaptureSession,
            request: CaptureRequest,
            result: TotalCaptureResult
        ) {
            super.onCaptureCompleted(session, request, result)
            // Each finished still capture adds one result, which one image-available call will
            // take.
            imageQueue.put(result)
            CourseWareLogger.instance.d("CaptureImageStateCallback  onCaptureCompleted")

        }
    }


    /**
     * Looks up output sizes for ImageReader in the stream configuration map; a missing map yields
     * null.
     */
    private fun chooseImageSize(
        characteristics: CameraCharacteristics,
        format: Class<*>?,
        width: Int,
        height: Int,
    ): Size? {
        val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
        return chooseBestSize(map?.getOutputSizes(format), width, height)
    }

    /**
     * Makes two passes in the given order: first the first size with exactly the requested aspect
     * ratio that fits within width by height, then the first size that fits at all. Example: for
     * 1920x1080 with choices 4000x3000, 1280x720, 1920x1080, the first pass skips 4000x3000 and
     * returns 1280x720. Order decides, not closeness; null choices or no fit give null.
     */
    private fun chooseBestSize(choices: Array<Size>?, width: Int, height: Int): Size? {
        val ratio = width.toFloat() / height
        choices?.run {
            for (option in this) {
                // Ratios are compared with exact float equality, so a size whose ratio differs
                // only by rounding falls through to the second pass.
                if ((option.width.toFloat() / option.height) == ratio) {
                    if ((option.height <= height) and (option.width <= width)) {
                        return option
                    }
                }
            }
            this.run {
                for (option in this) {
                    if ((option.height <= height) and (option.width <= width)) {
                        return option
                    }
                }
            }
        }
        return null
    }


    /**
     * Rounds the device angle to the nearest multiple of 90, subtracts it from the sensor angle
     * for a front lens and adds it for others, then wraps into 0 to 359. Example: back sensor 90
     * with device 350 gives round 360 and (90+360+360)%360 = 90. Front sensor 270 with device 100
     * gives round 90 and (270-90+360)%360 = 180.
     */
    private fun computeJpegOrientation(characteristics: CameraCharacteristics, deviceOrientation: Int): Int {
        if (deviceOrientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return 0
        }
        val sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION)!!
        val round = (deviceOrientation + 45) / 90 * 90
        return ((sensorOrientation + if (characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT) -round else round) + 360) % 360
    }

    /**
     * Keeps the raw angle 0..359, or ORIENTATION_UNKNOWN, as reported by the system; it stays 0
     * until the first update.
     */
    private inner class OrientationListener(context: Context) : OrientationEventListener(context) {

        var orientation: Int = 0
            private set

        override fun onOrientationChanged(orientation: Int) {
            this.orientation = orientation
        }

    }


    private inner class ImageSaveListener : ImageReader.OnImageAvailableListener {

        private val dateFormat: DateFormat = SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault())
        private val photoDirectory: String =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + "/cpl_Camera"

        override fun onImageAvailable(reader: ImageReader) {
            val image = reader.acquireNextImage()
            // take blocks until onCaptureCompleted has queued a result, so bytes are handed on
            // only once both the image and its capture result exist.
            val take = imageQueue.take()
            if (image != null && take != null) {
                // use closes the image afterwards, freeing photoReader's single slot for the next
                // capture.
                image.use {
                    // For JPEG the first plane holds the whole compressed file, copied out in one
                    // piece.
                    val buffer: ByteBuffer = image.planes[0].buffer
                    val data = ByteArray(buffer.remaining())
                    buffer.get(data)
                    callback?.onPhotoTaken(data)
                    // 移除当前任务
                    val task = taskQueue.poll()
                    if (taskQueue.isEmpty()) {
                        notifyAllTasksFinished()
                    }
                }
            }
        }

    }

    /**
     * Attached to the preview reader.
     */
    private inner class ImageCloseListener : ImageReader.OnImageAvailableListener {

        override fun onImageAvailable(reader: ImageReader) {
            // Preview frames are only released so the reader does not stall.
            reader.acquireNextImage()?.use { image -> }
        }
    }

    /**
     * Only forwards to the base callbacks; preview results are not used.
     */
    private inner class PreviewCaptureCallback : CameraCaptureSession.CaptureCallback() {

        override fun onCaptureStarted(
            session: CameraCaptureSession,
            request: CaptureRequest, timestamp: Long, frameNumber: Long
        ) {
            super.onCaptureStarted(session, request, timestamp, frameNumber)
        }

        override fun onCaptureCompleted(
            session: CameraCaptureSession,
            request: CaptureRequest,
            result: TotalCaptureResult
        ) {
            super.onCaptureCompleted(session, request, result)
        }
    }

    /**
     * MSG_ALL_TASK_FINISH is handled by MainThreadCallback; every other code is handled by
     * handleMessage above.
     */
    companion object {
        private const val MSG_OPEN_CAMERA = 1
        private const val MSG_CLOSE_CAMERA = 2
        private const val MSG_CREATE_SESSION = 3
        private const val MSG_CLOSE_SESSION = 4
        private const val MSG_START_PREVIEW = 6
        private const val MSG_STOP_PREVIEW = 7
        private const val MSG_INIT_READERS = 8
        private const val MSG_PREPARE_TAKE_PHOTO = 9
        private const val MSG_CREATE_REQUEST_BUILDERS = 12
        private const val MSG_ALL_TASK_FINISH = 13
    }

}
