/*
 * Reports playback progress to a VideoPlayerImpl at a fixed interval, on one background thread
 * shared by every ticker. start posts one tick right away, then a delayed chain that reschedules
 * itself while running is true; stop clears the flag and drops all queued callbacks.
 */
package com.bytedance.edu.pony.video.controller.progress

import android.os.Handler
import android.os.HandlerThread
import com.bytedance.edu.pony.video.controller.VideoPlayerImpl
import java.lang.ref.WeakReference

/**
 * 进度汇报计时器。
 */
internal class ProgressTicker(
  controllerImpl: VideoPlayerImpl)
{
  companion object {
    private val handlerThread: HandlerThread = HandlerThread(
      "VideoProgress",
      Thread.MAX_PRIORITY
    ).apply { start() }
  }

  /**
   * Held weakly so queued ticks do not keep the player alive; once it is collected, ticks do
   * nothing.
   */
  private val controllerRef: WeakReference<VideoPlayerImpl> = WeakReference(controllerImpl)
  private val tickRunnable =
    Runnable {
      controllerRef.get()?.dispatchProgress(
        intervalMs
      )
    }
  private var running = false
  private val handler = Handler(
    handlerThread.looper
  )
  private var intervalMs = 200L

  /**
   * 设置进度汇报间隔
   */
  fun setIntervalMs(intervalMs: Long) {
    // Values of zero or less are ignored; a new value applies from the next scheduled delay,
    // because each delay is read when it is posted.
    if (intervalMs > 0) {
      this.intervalMs = intervalMs
    }
  }

  /**
   * 开始固定间隔汇报
   */
  fun start(intervalMs: Long = -1) {
    // Returns early only when already running with the same interval or none given. For example,
    // start(500) while running at 200 clears the queue, ticks at once, then ticks every 500 ms.
    if (running && (this.intervalMs == intervalMs || intervalMs < 0)) return
    handler.removeCallbacksAndMessages(null)
    if (intervalMs > 0) {
      this.intervalMs = intervalMs
    }
    handler.post(tickRunnable)
    running = true
    scheduleNextTick()
  }

  private fun scheduleNextTick() {
    if (!running) return

    handler.postDelayed({
      if (running) {
        tickRunnable.run() // 执行实际的计时动作
        scheduleNextTick() // 安排下一次计时
      }
    }, intervalMs)
  }

  /**
   * 停止汇报
   */
  fun stop() {
    if (!running) return
    running = false
    handler.removeCallbacksAndMessages(null)
  }
}
