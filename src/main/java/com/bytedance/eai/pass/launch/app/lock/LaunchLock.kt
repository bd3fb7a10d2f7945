/*
 * Gates startup across processes with an exclusive file lock on "__launch__lock__" in the app's
 * files directory. tryAcquireLock takes the lock without blocking and keeps it in launchLock, so
 * its channel stays open and the lock stays held. waitForLaunchLock polls until the lock can be
 * taken, then releases it at once, so it only marks the moment the holder let go. Both go through
 * runWithLockFile, which creates the file if it is missing and sends any error to the caller's
 * handler.
 */
package com.bytedance.eai.pass.launch.app.lock

import android.content.Context
import com.edu.daliai.middle.common.tools.log.Logger2
import java.io.File
import java.io.RandomAccessFile
import java.nio.channels.FileLock

object LaunchLock {
    /**
     * Holds the lock from tryAcquireLock. While this refers to a lock, its channel is deliberately
     * left open.
     */
    private var launchLock: FileLock? = null

    /**
     * 尝试获取启动锁，获取失败时回调 [acquireFailed]
     */
    fun tryAcquireLock(context: Context, acquireFailed: () -> Unit) {
        runWithLockFile(
            context,
            {
                val stream = RandomAccessFile(it, "rw")
                val channel = stream.channel
                try {
                    // tryLock returns null when another process holds the lock. Java throws
                    // OverlappingFileLockException if this process already holds it, and that
                    // lands in the catch block.
                    launchLock = channel.tryLock()
                    if (launchLock == null) {
                        acquireFailed()
                    }
                } catch (e: Throwable) {
                    acquireFailed()
                } finally {
                    // Closes the file only when no lock was kept on this channel, since closing it
                    // would release the lock.
                    if (launchLock?.channel() != channel) {
                        channel?.close()
                        stream.close()
                    }
                }
            },
            { acquireFailed() }
        )
    }

    /**
     * 轮询等待，直到启动锁可以获取
     */
    fun waitForLaunchLock(context: Context) {
        runWithLockFile(
            context,
            {
                RandomAccessFile(it, "rw").use {
                    it.channel.use {
                        // The outer loop retries after any exception, including an interrupted
                        // sleep. The only way out is actually taking the lock.
                        while (true) {
                            try {
                                var tryLock = it.tryLock()
                                while (tryLock == null) {
                                    Logger2.debug("LaunchLock", "waitLaunchLock sleep")
                                    Thread.sleep(100L)
                                    tryLock = it.tryLock()
                                }
                                // Releases the lock right away, because this process only needs to
                                // know the holder has let go.
                                tryLock.close()
                                break
                            } catch (e: Throwable) {
                            }
                        }
                    }
                }
            },
            { }
        )
    }

    private fun runWithLockFile(context: Context, onFile: (File) -> Unit, onError: (Throwable) -> Unit) {
        try {
            // filesDir is per app, so every process of the app resolves the same lock file.
            val lockFile = File(context.filesDir, "__launch__lock__")
            if (!lockFile.exists()) {
                lockFile.createNewFile()
            }
            onFile(lockFile)
        } catch (e: Throwable) {
            onError(e)
        }
    }
}
