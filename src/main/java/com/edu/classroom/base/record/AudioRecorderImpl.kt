/*
 * Records PCM audio from an AudioRecord on one background thread and sends each filled pooled
 * buffer through a single PublishSubject. Two published streams are built on that subject. One
 * gives the RMS amplitude of each buffer. The other gives 256-sample frames, normalized and
 * throttled to one every 80 ms, and each frame is also pushed to the visualizer. Creating
 * audioRecord is what sets bufferSize, so it must happen before bufferPool is first used. A lock
 * on this instance keeps stop() from running during a read, and the recording flag ends the loop.
 */
package com.edu.classroom.base.record

import android.media.AudioRecord
import audio.wave.visual.core.Visualizer
import com.edu.classroom.base.record.BufferPool.Buffer
import com.edu.classroom.base.thread.NamedThreadFactory
import io.reactivex.Observable
import io.reactivex.observables.ConnectableObservable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates

/*
 * 录音基本处理：
 *
 *    start() 开始录音
 *    observeBuffers() buffer数据
 *    observeAmplitude() 振幅，用于显示音量变化
 *    observeSpectrum() 归一化后的波形数据
 *    reset() 停止并释放AudioRecord
 */
public class AudioRecorderImpl(
    public val audioSource: Int,
    public val sampleRate: Int,
    public val channelConfig: Int,
    public val audioFormat: Int
) : Recorder 
{
    // Volatile because callers write it and the read-loop thread polls it.
    @Volatile
    private var recording: Boolean = false
    @Volatile
    private var audioRecordInitialized: Boolean = false
    //创建AudioRecord时赋值的最小缓冲大小
    private var bufferSize: Int by Delegates.notNull()
    //以最小缓冲大小创建buffer池
    private val bufferPool: BufferPool by lazy {
        // Reading bufferSize throws IllegalStateException until audioRecord has been created,
        // because a notNull delegate has no default value.
        BufferPool(bufferSize, 64)
    }
    private val bufferPublisher: PublishSubject<Buffer> by lazy { PublishSubject.create<Buffer>() }
    private val audioRecord: AudioRecord by lazy {
        // The flag is set before construction so that reset() can tell whether the lazy
        // AudioRecord has been touched.
        audioRecordInitialized = true
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat)
        AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize)
    }
    //读取录音数据的单线程执行器
    private val executor: ExecutorService by lazy {
        Executors.newSingleThreadExecutor(NamedThreadFactory("AudioRecorderImpl"))
    }
    private val visualizer: Visualizer by lazy { Visualizer(256) }
    private val waveSubject: ConnectableObservable<DoubleArray> by lazy {
        //buffer数据流
        bufferPublisher
            .observeOn(Schedulers.io())
            //将buffer中的字节逐个发出
            .flatMap { buffer -> Observable.fromIterable(buffer.data.asList()) }
            //每2个字节一组
            .buffer(2)
            .filter { it.size == 2 }
            //两个字节合成一个Short采样
            .map { pcm16(it[0], it[1]) }
            //每256个采样一组
            .buffer(256)
            .filter { it.size == 256 }
            //固定频率80ms，去掉不需要的数据
            .sample(80, TimeUnit.MILLISECONDS)
            //将采样队列转化为DoubleArray
            .map { toNormalizedSamples(it) }
            .publish()
    }
    private val volumeSubject: ConnectableObservable<Double> by lazy {
    //取出bufferPublisher数据流
        bufferPublisher
            .observeOn(Schedulers.io())
            .map { buffer ->
            //计算16位采样的均方根
                var sum = 0.0
                // Bytes are taken in pairs up to position. For example, the bytes 0x34 and 0x12
                // give the sample 0x1234, which is 4660.
                for (i in 0 until buffer.position step 2) {
                    val s = pcm16(
                        buffer.data[i],
                        buffer.data[i + 1]
                    )
                    sum += s * s
                }
                // Dividing by position / 2 divides by the sample count. For example, the samples 3
                // and -4 give sqrt(25 / 2), which is about 3.54.
                Math.sqrt(sum * 1.0 / (buffer.position / 2))
            }
            .publish()
    }
    /**
     * 开始录音
     */
    public override fun start() {
        try {
            // Returning here when already recording stops a second read loop from being submitted
            // to the executor.
            if (audioRecord.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                return
            }
            audioRecord.startRecording()
            //设置开始录音
            recording = true
            startReadLoop()
        } catch (all: Throwable) {
        
        }
    }

    private fun startReadLoop() {
        executor.submit(
            Runnable {
                while (recording) {
                //从缓存池中取出buffer
                    val buffer = bufferPool.take()
                    // The lock is shared with stop(). Checking the flag again inside it means no
                    // read starts after stop() has cleared the flag, and the unused buffer goes
                    // back to the pool.
                    val read: Int = synchronized(this@AudioRecorderImpl) {
                        if (!recording) {
                            buffer.release()
                            return@Runnable
                        }
                        audioRecord.read(
                            buffer.data,
                            0,
                            buffer.data.size
                        )
                    }
                    // A positive count marks how many bytes are valid and hands the buffer on. A
                    // zero count just recycles the buffer and reads again.
                    if (read > 0) {
                        buffer.position = read
                        bufferPublisher.onNext(buffer)
                        continue
                    } else if (read == 0) {
                        buffer.release()
                        continue
                    }
                    // Negative counts are AudioRecord error codes. They end the subject with an
                    // error, and the loop exits.
                    bufferPublisher.onError(AudioRecordException(read))
                    buffer.release()
                    break
                }
            }
        )
    }

    public override fun stop() {
        if (!recording) {
            return
        }
        recording = false
        synchronized(this@AudioRecorderImpl) {
            audioRecord.stop()
        }
    }

    public override fun reset() {
    //不录音
        recording = false
        if (!audioRecordInitialized) {
         //AudioRecord未创建时直接返回
            return
        }
        try {
        //如果录音状态为AudioRecord.RECORDSTATE_RECORDING则停止录音。
            if (audioRecord.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord.stop()
            }
            if (!bufferPublisher.hasObservers()) {
            //bufferPublisher没有观察者
                bufferPublisher.onComplete()
            }
            audioRecord.release()
        } catch (all: Throwable) {
            
        }
        audioRecordInitialized = false
    }

    public override fun isRecording(): Boolean {
        return recording
    }

    public override fun observeBuffers(): Observable<Buffer> {
        return bufferPublisher
    }

    public override fun observeAmplitude(): Observable<Double> {
        // autoConnect connects on the first subscriber, and later subscribers share the same
        // upstream.
        return volumeSubject.autoConnect()
    }

    public override fun observeSpectrum(): Observable<DoubleArray> {
        return waveSubject.autoConnect()
    }

    public override fun release() {
        bufferPool.flush()
    }

    private fun toNormalizedSamples(samples: List<Short>): DoubleArray {
    //将Short采样归一化为double数组
        val ret = DoubleArray(samples.size)
        for (k in ret.indices) {
            // Dividing by Short.MAX_VALUE scales samples to roughly -1..1. For example, 16384
            // becomes about 0.5.
            ret[k] = 1.0 * samples[k] / Short.MAX_VALUE
        }
        // The visualizer receives the same array that is emitted, not a copy.
        visualizer.push(ret)
        return ret
    }

    // One 16-bit little-endian PCM sample from its low and high byte.
    private fun pcm16(low: Byte, high: Byte): Short = ((high.toInt() shl 8) or (low.toInt() and 0xff)).toShort()
}
