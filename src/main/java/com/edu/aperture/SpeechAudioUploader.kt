/*
 * Collects audio chunks between startRecording and stopAndUpload, encodes them as Opus into a
 * per-speech file, uploads that file with TTVideoUploader and reports the result to the server.
 * Upload params are prefetched after a random delay when recording starts, or requested at stop
 * time if they have not arrived yet. All state is held in mutable fields that reset clears, and
 * startRecording calls reset. The expected order is startRecording, then appendAudioChunks any
 * number of times, then stopAndUpload. uploadOpusFile is a separate path that uploads an existing
 * file with caller-supplied params and callbacks.
 */
package com.edu.aperture

import android.os.Build
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.log.Logger2
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.settings.SettingsManager
import com.edu.classroom.base.utils.StorageDirs
import com.edu.classroom.request.IApertureRequest
import com.edu.classroom.stagereport.ApertureLogger
import com.bytedance.common.utility.NetworkUtils
import com.rocket.android.msg.opus.OpusEncoder
import com.ss.ttuploader.TTVideoInfo
import com.ss.ttuploader.TTVideoUploader
import com.ss.ttuploader.TTVideoUploaderListener
import edu.drariza.stage.CreateUploadParamsRequest
import edu.drariza.stage.CreateUploadParamsResponse
import edu.drariza.stage.SecretVersion
import edu.drariza.stage.SetCsAudioUploadInfoRequest
import edu.drariza.stage.SetCsAudioUploadInfoResponse
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit

class SpeechAudioUploader {

    /**
     * Set only by startRecording and cleared only by reset; it gates markStartTime and
     * stopAndUpload.
     */
    private var recording: Boolean = false

    private var startTime: Long = 0

    private var endTime: Long = 0

    /**
     * Filled by the delayed prefetch in startRecording; while null, uploadRecording fetches params
     * itself.
     */
    private var uploadParamsResponse: CreateUploadParamsResponse? = null

    private var speechId: String = ""

    /**
     * Accepted whether or not recording is on, and kept after upload until reset empties the list.
     */
    private val audioChunks = ArrayList<ByteArray>()

    fun markStartTime() {
        if (recording) {
            startTime = NtpClock.now()
        }
    }

    fun stopAndUpload() {
        if (recording) {
            // The end time is only used to derive the duration passed to the server.
            endTime = NtpClock.now()
            uploadRecording()
        }
    }

    fun appendAudioChunks(data: List<ByteArray>) {
        audioChunks.addAll(data)
    }

    fun getChunkCount(): Int {
        return audioChunks.size
    }

    /**
     * Copies the fields into locals first so the asynchronous param request and upload use this
     * moment's values even if reset or a new startRecording changes them. The duration is end
     * minus start, e.g. start 1000 and end 4500 give 3500.
     */
    private fun uploadRecording(): io.reactivex.Single<SetCsAudioUploadInfoResponse>? {
        if (audioChunks.size <= 0) {
            return io.reactivex.Single.never()
        }
        val file = getAudioFile(speechId)
        val speechId = speechId
        val st = startTime
        val et = endTime - startTime
        val absolutePath = file.absolutePath
        val config = uploadParamsResponse

        // Encoding happens synchronously on the caller's thread, before any network request is
        // made.
        writeChunksToFile(file)

        // Params are still missing if the prefetch delay has not elapsed or the prefetch failed; a
        // null response is dropped and errors are only printed.
        if (config == null) {
            val getParamsRequest = CreateUploadParamsRequest(SecretVersion.SecretVersionV4)
            IApertureRequest.createRequest().requestUploadParams(getParamsRequest).subscribe({
                if (it != null) {
                    uploadWithConfig(it, speechId, st, et, absolutePath)
                }
            }, ErrorLogConsumer.instance)
        } else {
            uploadWithConfig(config, speechId, st, et, absolutePath)
        }
        return null
    }

    /**
     * Recreates the file empty, creating parent directories when needed, then encodes the chunks
     * through a snapshot taken by toList.
     */
    @Synchronized
    private fun writeChunksToFile(file: File) {
        if (file.exists()) {
            file.delete()
            file.createNewFile()
        } else {
            file.parentFile.mkdirs()
            file.createNewFile()
        }
        val path = file.absolutePath
        val encoder = OpusEncoder()
        encoder.open(path)
        // The encoder is fed in frames of 640 bytes
        val byteBuffer: ByteBuffer = ByteBuffer.allocateDirect(640)
        for (audioChunk in audioChunks.toList()) {
            val inBuffer = ByteBuffer.wrap(audioChunk)
            while (inBuffer.hasRemaining()) {
                // ByteBuffer.put(ByteBuffer) throws when the source holds more than the target has
                // room for. So the chunk's limit is lowered to exactly fill the frame and restored
                // at the end of the pass. Example: with 200 bytes in the frame (440 free) and a
                // 1000-byte chunk at position 0, the limit becomes 440. Then 440 bytes are copied,
                // the frame is encoded, the limit goes back to 1000, and 560 bytes remain for the
                // next pass.
                val limit = if (inBuffer.remaining() > byteBuffer.remaining()) {
                    inBuffer.limit().also { inBuffer.limit(byteBuffer.remaining() + inBuffer.position()) }
                } else -1
                byteBuffer.put(inBuffer)
                // A full 640-byte frame is encoded, and rewind, done when encode returns non-zero,
                // moves the position back to zero so the next bytes overwrite it.
                if (byteBuffer.position() == byteBuffer.limit()) {
                    if (encoder.encode(byteBuffer, byteBuffer.limit()) != 0) {
                        byteBuffer.rewind()
                    }
                }
                if (limit != -1) {
                    inBuffer.limit(limit)
                }
            }

        }
        encoder.close()
    }


    /**
     * Clears the speech id, so a param response still pending from an earlier recording fails the
     * id check in startRecording and is discarded.
     */
    fun reset() {
        recording = false
        startTime = 0
        endTime = 0
        uploadParamsResponse = null
        speechId = ""
        audioChunks.clear()
    }

    /**
     * Does nothing when the audio-upload setting is off or the id is empty, leaving any previous
     * recording state untouched.
     */
    fun startRecording(speechId: String) {
        if (!isAudioUploadEnabled()) {
            return
        }
        if (speechId.isNotEmpty()) {
            reset()
            recording = true
            this.speechId = speechId
            markStartTime()

            val getParamsRequest = CreateUploadParamsRequest(SecretVersion.SecretVersionV4)

            // Request the upload params after a random delay of up to 5 seconds
            val delayTime = Math.random() * 5
            IApertureRequest.createRequest()
                .requestUploadParams(getParamsRequest)
                .delay(delayTime.toLong(), TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // Stores the response only if no later recording has replaced this speech id
                    // meanwhile.
                    if (speechId == this.speechId) {
                        uploadParamsResponse = it
                    }
                }, SpeechErrorIgnorer.instance)
        }
    }

    /**
     * Sends the key, video id, duration and start time under the configured text and current user
     * id, after a whole 0 to 9 second delay; the response and any error are ignored.
     */
    private fun sendAudioInfo(
        speechId: String,
        key: String,
        videoId: String,
        duration: Long,
        startTime: Long
    ) {
        val request = SetCsAudioUploadInfoRequest(
            ClassroomConfig2.get().primaryText,
            ClassroomConfig2.get().accountInfo.userIdProvider.invoke(),
            speechId,
            videoId,
            duration,
            startTime,
            key
        )
        val delayTime = Math.random() * 10
        IApertureRequest.createRequest().uploadCsAudioInfo(request)
            .delay(delayTime.toLong(), TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .subscribe(UploadInfoIgnorer.instance, UploadErrorIgnorer.instance)
    }

    /**
     * Shared instance that swallows prefetch errors.
     */
    private class SpeechErrorIgnorer : Consumer<Throwable> {
        companion object {
            val instance = SpeechErrorIgnorer()
        }

        override fun accept(t: Throwable?) {
            t?.let { ignoreError(it) }
        }

        private fun ignoreError(t: Throwable) {
        }
    }

    private fun isAudioUploadEnabled(): Boolean {
        return SettingsManager.get().rtcSettings().enableAudioUpload()
    }

    /**
     * Returns without uploading when no params exist. The custom media reader is set only on API
     * 26, and HTTPS is enabled only when neither BOE nor the test environment is configured.
     */
    private fun uploadWithConfig(
        paramsResponse: CreateUploadParamsResponse?,
        speechId: String,
        startTime: Long,
        duration: Long,
        absolutePath: String
    ) {
        paramsResponse ?: return
        val uploader = TTVideoUploader(0)
        uploader.setVideoUploadDomain(paramsResponse.upload_params?.upload_domain)
        uploader.setPathName(absolutePath)
        uploader.setUserKey(paramsResponse.upload_params?.ak)
        uploader.setAuthorization(paramsResponse.upload_params?.auth)
        uploader.setPreUploadEncryptionMode(1)
        uploader.setVideoObjectType("audio")
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            uploader.setMediaDataReader(AudioMediaDataReader())
        }
        uploader.setOpenBoe(ClassroomConfig2.get().networkConfig.isBoe)
        uploader.setEnableHttps(
            if (!ClassroomConfig2.get().networkConfig.isBoe && !ClassroomConfig2.get().networkConfig.isTestEnv) 1 else 0
        )
        uploader.setServerParameter("region=${paramsResponse.upload_params?.region}&appid=${ClassroomConfig2.get().appProperty.aid}")
        uploader.setListener(object : TTVideoUploaderListener {
            // Reports 1 when the network is available and 0 otherwise.
            override fun videoUploadCheckNetState(errorCode: Int, tryCount: Int): Int {
                val connected = NetworkUtils.isNetworkAvailable(ClassroomConfig2.get().context)
                return if (connected) 1 else 0
            }

            override fun onUploadVideoStage(stage: Int, timestamp: Long) {

            }

            override fun onNotify(type: Int, code: Long, videoInfo: TTVideoInfo?) {
                // Type 0 reports the upload when a video id exists, closes the uploader and
                // deletes the local file. Type 2 only closes the uploader, leaving the file until
                // the next write for the same speech id overwrites it. Other types are ignored.
                if (type == 0) {
                    val mVideoId = videoInfo?.mVideoId
                    if (mVideoId != null) {
                        sendAudioInfo(
                            speechId,
                            videoInfo?.mEncryptionVideoTosKey ?: "",
                            mVideoId,
                            duration,
                            startTime
                        )
                    }
                    uploader.stop()
                    uploader.close()
                    val audioFile = getAudioFile(speechId)
                    if (audioFile.exists()) {
                        audioFile.delete()
                    }
                } else if (type == 2) {
                    uploader.stop()
                    uploader.close()
                }
            }

            override fun getStringFromExtern(key: Int): String {
                return ""
            }

            override fun onLog(what: Int, level: Int, message: String?) {
            }
        })
        uploader.start()
    }

    /**
     * Shared instance that discards the upload-info response.
     */
    private class UploadInfoIgnorer : Consumer<SetCsAudioUploadInfoResponse> {
        companion object {
            val instance = UploadInfoIgnorer()
        }

        override fun accept(t: SetCsAudioUploadInfoResponse) {
            onUploadInfoSet(t)
        }

        private fun onUploadInfoSet(response: SetCsAudioUploadInfoResponse) {
        }

    }

    /**
     * Shared instance that discards upload-info errors.
     */
    private class UploadErrorIgnorer : Consumer<Throwable> {
        companion object {
            val instance = UploadErrorIgnorer()
        }

        override fun accept(t: Throwable?) {
            t?.let { ignoreError(it) }
        }

        fun ignoreError(t: Throwable) {
        }
    }

    /**
     * Shared instance that prints the stack trace of errors from the param request made at stop
     * time.
     */
    private class ErrorLogConsumer : Consumer<Throwable> {
        companion object {
            val instance = ErrorLogConsumer()
        }

        override fun accept(t: Throwable) {
            t.onError()
        }

        private fun Throwable?.onError() {
            this?.printStackTrace()
        }
    }

    /**
     * Does not read or change the recording state; the caller supplies params and the file path,
     * and no encryption mode is set here, unlike uploadWithConfig.
     */
    fun uploadOpusFile(
        response: CreateUploadParamsResponse,
        pathName: String,
        success: (String) -> Unit,
        error: ((String) -> Unit)?
    ) {
        val uploader = TTVideoUploader(3)
        uploader.setVideoUploadDomain(response.upload_params?.upload_domain)
        uploader.setPathName(pathName)
        uploader.setUserKey(response.upload_params?.ak)
        uploader.setAuthorization(response.upload_params?.auth)
        uploader.setVideoObjectType("object")
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            uploader.setMediaDataReader(AudioMediaDataReader())
        }
        uploader.setOpenBoe(ClassroomConfig2.get().networkConfig.isBoe)
        uploader.setEnableHttps(
            if (!ClassroomConfig2.get().networkConfig.isBoe && !ClassroomConfig2.get().networkConfig.isTestEnv) 1 else 0
        )
        uploader.setServerParameter("region=${response.upload_params?.region}&appid=${ClassroomConfig2.get().appProperty.aid}")
        uploader.setListener(object : TTVideoUploaderListener {
            override fun videoUploadCheckNetState(errorCode: Int, tryCount: Int): Int {
                val connected = NetworkUtils.isNetworkAvailable(ClassroomConfig2.get().context)
                return if (connected) 1 else 0
            }

            override fun onUploadVideoStage(stage: Int, timestamp: Long) {

            }

            override fun onNotify(type: Int, code: Long, videoInfo: TTVideoInfo?) {
                when (type) {
                    // On success the file is deleted and the uploader closed. success receives the
                    // encryption key only when videoInfo is non-null.
                    0 -> {
                        val audioFile = File(pathName)
                        if (audioFile.exists()) {
                            audioFile.delete()
                        }
                        (ApertureLogger as Logger2).i("upload success")
                        videoInfo?.let {
                            success.invoke(it.mEncryptionVideoTosKey)
                        }
                        uploader.stop()
                        uploader.close()
                    }
                    // On failure error receives the fixed text "upload error" and the file is left
                    // in place.
                    2 -> {
                        (ApertureLogger as Logger2).e("upload error")
                        error?.invoke("upload error")
                        uploader.stop()
                        uploader.close()
                    }
                }

            }

            override fun getStringFromExtern(key: Int): String {
                return ""
            }

            override fun onLog(what: Int, level: Int, message: String?) {
            }
        })
        uploader.start()
    }

    /**
     * The same name always maps to the same path, e.g. "abc" gives livemic/abc.opus under the
     * storage directory, so a repeated speech id overwrites the earlier file.
     */
    fun getAudioFile(name: String): File {
        return File(StorageDirs.getStorageDir(ClassroomConfig2.get().context, false), "livemic/${name}.opus")
    }
}
