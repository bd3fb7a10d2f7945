/*
 * Runs AbstractHandlerTask instances one at a time, in submission order. submit starts a task at
 * once when none is running and otherwise queues it. Each task's doFinally clears currentTask and
 * submits the head of the queue, so every finish, whether success or error, pulls in the next
 * task. Both methods and that finally block lock on the runner, which keeps queue and currentTask
 * consistent across threads.
 */
package com.edu.classroom.base.preload.resource.runner

import com.edu.classroom.base.preload.resource.PreloadLogger
import com.edu.classroom.base.preload.resource.rxtask.AbstractHandlerTask
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.util.LinkedList

/**
 * 同步任务队列
 * 任务逐个执行，当前任务结束后再执行队列中的下一个任务
 */
class SyncTaskRunner {
    /**
     * FIFO backlog: offer appends at the tail and pop takes from the head.
     */
    private val queue = LinkedList<AbstractHandlerTask<*>>()
    /**
     * Non-null while a task is running; it is set by submit and reset only in that task's
     * doFinally.
     */
    private var currentTask: AbstractHandlerTask<*>? = null
    private var cancelled = false

    @Synchronized
    fun cancel() {
        if (PatchProxy.proxy(
                emptyArray(),
                this,
                changeQuickRedirect,
                false,
                3508
            ).isSupported
        ) {
            return
        }
        // Stops the running task and drops the queued ones; tasks submitted later still run.
        currentTask?.terminate()
        // currentTask is not reset here; it is cleared only when the terminated task's doFinally
        // runs.
        queue.clear()
        cancelled = true
    }

    @Synchronized
    fun submit(task: AbstractHandlerTask<*>) {
        if (PatchProxy.proxy(
                arrayOf<Any>(task),
                this,
                changeQuickRedirect,
                false,
                3510
            ).isSupported
        ) {
            return
        }
        if (currentTask == null) {
            currentTask = task
            task.doFinally(Action {
                if (PatchProxy.proxy(
                        emptyArray(),
                        this,
                        changeQuickRedirect,
                        false,
                        3512
                    ).isSupported
                ) {
                    return@Action
                }
                // The monitor is reentrant, so a task that finishes synchronously inside
                // subscribe, while submit still holds the lock, can run this block and the nested
                // submit without deadlock.
                synchronized(this@SyncTaskRunner) {
                    currentTask = null
                    if (queue.isNotEmpty()) {
                        val next = queue.pop()
                        submit(next)
                    }
                }
            }).subscribe(Consumer<Any?> { }, Consumer<Throwable> { throwable ->
                if (PatchProxy.proxy(
                        arrayOf<Any?>(throwable),
                        this,
                        changeQuickRedirect,
                        false,
                        3513
                    ).isSupported
                ) {
                    return@Consumer
                }

                // Errors are only logged. doFinally still runs afterwards, so a failing task does
                // not stall the queue.
                PreloadLogger.e(
                    "RxSyncTaskRunner#addTask, task : " +
                            task.toString() + " execute error", throwable
                )
            })
        } else {
            queue.offer(task)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
