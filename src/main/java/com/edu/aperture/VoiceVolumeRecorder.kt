/*
 * Captures microphone audio as 16 kHz mono 16-bit PCM, publishing a smoothed volume level through
 * LiveData while copying raw buffers into a SpeechAudioUploader. start creates or reuses the
 * recorder and wires two streams: amplitude samples feed the volume level after a one-second
 * warm-up, and buffer batches are appended to the uploader. stop ends capture and hands the upload
 * to an IO thread.
 */
package com.edu.aperture

import android.media.AudioFormat
import android.media.MediaRecorder
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.record.BufferPool.Buffer
import com.edu.classroom.base.record.Recorder
import com.edu.classroom.base.record.RecorderFactory
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class VoiceVolumeRecorder {
    companion object {

    }

    private lateinit var audioRecorder: Recorder
    private val volumeLiveData = MutableLiveData<Int>()
    private var speechTracker = SpeechAudioUploader()
    private var isWarmedUp = false
    private var isRecording = false

    /**
     * The factory is built only when first needed, on the first createRecorder call.
     */
    private val recorderHolder = lazy {
        RecorderFactory()
    }
    private val recorderFactory: RecorderFactory
        get() = recorderHolder.value

    fun getVolumeLiveData() = volumeLiveData

    /**
     * Checking the flag first avoids reading audioRecorder before it is assigned, since only
     * createRecorder sets isRecording to true.
     */
    fun isAudioActive(): Boolean {
        if (!isRecording) return false
        return audioRecorder.isRecording()
    }

    fun start() {
        // The isInitialized check keeps the lateinit property from throwing on the very first
        // call.
        if (this::audioRecorder.isInitialized && isRecording && audioRecorder.isRecording()) {
            return
        }
        // Volume updates are ignored until one second after starting
        isWarmedUp = false
        Observable.just(0)
            .delay(1000, TimeUnit.MILLISECONDS)
            .doOnComplete { isWarmedUp = true }
            .subscribe()
        if (!isRecording) {
            audioRecorder = createRecorder()
        }
        audioRecorder.start()
        // Buffers are grouped into 20 ms time windows and empty windows are dropped, so scan only
        // receives non-empty batches.
        audioRecorder.observeBuffers()
            .observeOn(Schedulers.io())
            .buffer(20, TimeUnit.MILLISECONDS)
            .filter { it.isNotEmpty() }
            .doOnNext {
                pauseRecorder()
            }
            // On the first step the seed batch has not been queued yet, so both batches are copied
            .scan { t1: List<Buffer>, t2: List<Buffer> ->
                if (speechTracker.getChunkCount() == 0) {
                    val t1Clone = t1.map {
                        it.data.clone()
                    }
                    val t2Clone = t2.map {
                        it.data.clone()
                    }
                    speechTracker.appendAudioChunks(t1Clone)
                    speechTracker.appendAudioChunks(t2Clone)
                    t1 + t2
                } else {
                    val t2Clone = t2.map {
                        it.data.clone()
                    }
                    speechTracker.appendAudioChunks(t2Clone)
                    t1 + t2
                }
            }
            .doOnComplete {
                pauseRecorder()
            }
            .observeOn(Schedulers.io())
            .subscribe({}, {})
    }

    fun setSpeechId(speechId: String) {
        speechTracker.startRecording(speechId)
    }

    fun stop() {
        if (!isRecording) return
        audioRecorder.stop()
        audioRecorder.reset()
        isRecording = false
        isWarmedUp = false
        // The recording is uploaded once, when it stops.
        Schedulers.io().scheduleDirect { speechTracker.stopAndUpload() }
    }

    private fun pauseRecorder() {
        if (!isRecording) return
        audioRecorder.release()
    }

    private fun createRecorder(): Recorder {
        val recorder = recorderFactory.createRecorder(
            MediaRecorder.AudioSource.VOICE_COMMUNICATION,
            16000,
            AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT
        )
        // Once this flag is set, later calls to start reuse this recorder instead of building
        // another, until stop clears it.
        isRecording = true
        // Average every four amplitude samples into one volume level
        recorder.observeAmplitude()
            .filter { isWarmedUp }
            .observeOn(AndroidSchedulers.mainThread())
            .buffer(4)
            .map {
                // For example, samples 40, 60, 80 and 100 sum to 280 and average 70, which
                // scaleLevel turns into 3.5 and toInt truncates to 3.
                var total = 0.0
                for (x in it) total += x
                scaleLevel(total / 4)
            }
            .subscribe {
                // Setting value directly is allowed only on the main thread, which the earlier
                // observeOn provides.
                volumeLiveData.value = it.toInt()
            }
        return recorder
    }

    fun scaleLevel(inLevelDb: Double) = inLevelDb / 20
}
