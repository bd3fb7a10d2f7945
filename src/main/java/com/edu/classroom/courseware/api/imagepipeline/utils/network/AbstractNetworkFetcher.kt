/*
 * Runs network fetches on a per-instance thread pool. fetch submits a task that calls doFetch,
 * which asks the subclass's openStream for a stream and its length and hands them to the
 * FetchCallback. Each Future is wrapped in a FutureCanceller and registered on the
 * ProducerContext, so cancelling the request can interrupt the task. doFetch closes the stream
 * once onResponse returns, so callbacks must consume it synchronously.
 */
package com.edu.classroom.courseware.api.imagepipeline.utils.network

import com.edu.classroom.base.thread.NamedThreadFactory
import com.edu.classroom.courseware.api.imagepipeline.listener.CancelCallback
import com.edu.classroom.courseware.api.imagepipeline.producers.ProducerContext
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

abstract class AbstractNetworkFetcher : NetworkFetcher {

  companion object {

    /**
     * The pooled task uses this static entry, which forwards to the instance's private doFetch.
     */
    private fun runFetch(
      fetcher: AbstractNetworkFetcher,
      context: ProducerContext,
      callback: FetchCallback
    ) {
      if (changeQuickRedirect != null) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(fetcher, context, callback),
            null,
            changeQuickRedirect,
            true,
            7056
        )
        if (patchProxyResult.isSupported) {
          return
        }
      }
      fetcher.doFetch(context, callback)
    }

    private var changeQuickRedirect: ChangeQuickRedirect? = null
  }

  /**
   * The pool is created on first use and held per fetcher instance; with 8 processors it has 9
   * threads.
   */
  private val executorLazy by lazy {
    if (changeQuickRedirect != null) {
      val patchProxyResult = PatchProxy.proxy(
          arrayOf(),
          this,
          changeQuickRedirect,
          false,
          7057
      )
      if (patchProxyResult.isSupported) {
        return@lazy patchProxyResult.result as ExecutorService
      }
    }
    Executors.newFixedThreadPool(
        Runtime.getRuntime().availableProcessors() + 1,
        NamedThreadFactory("AbstractNetworkFetcher")
    )
  }

  override fun fetch(context: ProducerContext, callback: FetchCallback) {
    if (changeQuickRedirect != null) {
      val patchProxyResult = PatchProxy.proxy(
          arrayOf(context, callback),
          this,
          changeQuickRedirect,
          false,
          7054
      )
      if (patchProxyResult.isSupported) {
        return
      }
    }
    // The task runs on a pool thread, so every callback method is invoked off the caller's thread.
    val future = getExecutor().submit(Runnable {
      if (changeQuickRedirect != null) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            7059
        )
        if (patchProxyResult.isSupported) {
          return@Runnable
        }
      }
      runFetch(this, context, callback)
    })
    // Registered after submit, so the canceller holds the live Future whether the task is queued,
    // running or done.
    context.addRequestListener(FutureCanceller(future, callback))
  }

  private fun doFetch(context: ProducerContext, callback: FetchCallback) {
    if (changeQuickRedirect != null) {
      val patchProxyResult = PatchProxy.proxy(
          arrayOf(context, callback),
          this,
          changeQuickRedirect,
          false,
          7055
      )
      if (patchProxyResult.isSupported) {
        return
      }
    }

    var downloadStream: InputStream? = null
    try {
      val inputStreamWithLength = openStream(context.request.url)
      downloadStream = inputStreamWithLength?.first
      val responseLength = inputStreamWithLength?.second ?: -1L

      // A null result from openStream is reported as a failure with the message fetch. Any
      // exception thrown by openStream or by onResponse itself reaches onFailure through the
      // catch.
      downloadStream?.let {
        callback.onResponse(it, responseLength)
      } ?: let {
        callback.onFailure(Exception("fetch"))
      }
    } catch (e: Exception) {
      callback.onFailure(e)
    } finally {
      try {
        // The stream is closed only after onResponse has returned; close errors are dropped so
        // they cannot replace the outcome already reported.
        if (downloadStream != null) {
          downloadStream.close()
        }
      } catch (ioe: IOException) {
        // Ignore
      }
    }
  }

  private fun getExecutor(): ExecutorService {
    if (changeQuickRedirect != null) {
      val patchProxyResult = PatchProxy.proxy(
          arrayOf(),
          this,
          changeQuickRedirect,
          false,
          7053
      )
      if (patchProxyResult.isSupported) {
        return patchProxyResult.result as ExecutorService
      }
    }
    return executorLazy
  }

  /**
   * Subclasses open the URL and return the body stream with its length. Returning null reports a
   * failure, and a thrown exception goes to onFailure.
   */
  abstract fun openStream(url: String): Pair<InputStream, Long>?

  class FutureCanceller(
    private val future: Future<*>,
    private val callback: FetchCallback
  ) : CancelCallback {

    // cancel(true) returns true only if the task had not already completed or been cancelled, and
    // it interrupts a running task. Only then is callback.onCancel invoked, so a finished fetch is
    // not reported as cancelled.
    override fun onCancel() {
      if (changeQuickRedirect != null) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            7058
        )
        if (patchProxyResult.isSupported) {
          return
        }
      }
      if (future.cancel(true)) {
        callback.onCancel()
      }
    }

    companion object {
      private var changeQuickRedirect: ChangeQuickRedirect? = null
    }
  }
}
