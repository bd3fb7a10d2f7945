/*
 * Reacts to download failures by freeing disk space under the app's files directory. handleError
 * acts only on a NetFetcherException carrying one of two error codes, and only while the
 * courseware settings enable disk clearing. cleanDisk then runs both clearing passes synchronously
 * on the calling thread and logs the available bytes before and after. Each pass catches its own
 * errors, so a failure in the first still lets the second run.
 */
package com.edu.classroom.courseware.api.imagepipeline.producers

import android.Manifest
import android.os.Bundle
import com.edu.classroom.base.config.ClassroomConfig2 as ClassroomConfig
import com.edu.classroom.base.permission.PermissionManager
import com.edu.classroom.base.settings.SettingsManager
import com.edu.classroom.base.utils.EnvironmentUtils
import com.edu.classroom.base.utils.deleteFiles
import com.edu.classroom.courseware.api.imagepipeline.common.AvailableStorageUtil
import com.edu.classroom.courseware.api.imagepipeline.utils.network.NetFetcherException
import com.edu.classroom.courseware.api.provider.CourseWareLogger
import java.io.File

object DiskSpaceClearHandler {

    @Volatile
    private var isCleaning: Boolean = false

    fun handleError(context: ProducerContext, throwable: Throwable) {
        // Any other throwable type casts to null, so the handler does nothing for it; error codes
        // not listed below are ignored too.
        val exception = throwable as? NetFetcherException
        exception?.let {
            if (SettingsManager.getInstance().coursewareSettings().isDiskSpaceClearEnabled()) {
                when (it.errorCode) {
                    // insufficient space
                    10003 -> {
                        CourseWareLogger.i("DiskSpaceClearHandler error_insufficient_space isCleaning = $isCleaning")
                        cleanDisk()
                    }
                    // save path creation failed
                    10020 -> {
                        // Extra log context for this case: the cleaning flag, whether
                        // WRITE_EXTERNAL_STORAGE is granted, and the available bytes, which read
                        // -1 if the query threw.
                        CourseWareLogger.i("DiskSpaceClearHandler error_save_path_create_failed", Bundle().apply {
                            putString("isCleaning", isCleaning.toString())
                            putString(
                                "hasWritePermission",
                                PermissionManager.getInstance().hasPermission(
                                    ClassroomConfig.get().context,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                ).toString()
                            )
                            putString("availableSpaceBytes", getAvailableSpaceBytes().toString())
                        })
                        cleanDisk()
                    }
                }
            }
        }
    }

    /**
     * Deletes the keynote_cache and courseware_pb directories that sit directly under the files
     * directory, passing true to deleteFiles for both.
     */
    private fun clearInvalidCache() {
        try {
            val keynoteQuizDir =
                File(
                    EnvironmentUtils.getFilesDirectory(
                        ClassroomConfig.get().context, true
                    ),
                    "/keynote_cache/"
                )
            // A missing path, or a plain file with that name, is skipped.
            if (keynoteQuizDir.exists() && keynoteQuizDir.isDirectory) {
                CourseWareLogger.i("DiskSpaceClearHandler clearInvalidCache keynoteQuizDir.absolutePath = ${keynoteQuizDir.absolutePath}")
                deleteFiles(keynoteQuizDir.absolutePath, true)
            }
            val coursewarePbDir =
                File(
                    EnvironmentUtils.getFilesDirectory(
                        ClassroomConfig.get().context, true
                    ),
                    "/courseware_pb/"
                )
            if (coursewarePbDir.exists() && coursewarePbDir.isDirectory) {
                CourseWareLogger.i("DiskSpaceClearHandler clearInvalidCache coursewarePbDir.absolutePath = ${coursewarePbDir.absolutePath}")
                deleteFiles(coursewarePbDir.absolutePath, true)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            CourseWareLogger.e("DiskSpaceClearHandler clearInvalidCache error", e)
        }
    }

    /**
     * Walks the direct children of the keynote directory and hands each one to deleteFiles with a
     * flag that depends on the child's name.
     */
    private fun clearNewVersionCache() {
        try {
            val keynoteDir =
                File(
                    EnvironmentUtils.getFilesDirectory(
                        ClassroomConfig.get().context, true
                    ),
                    "/keynote/"
                )
            if (keynoteDir.exists() && keynoteDir.isDirectory) {
                // listFiles returns null if the directory cannot be read, which the let turns into
                // a no-op.
                val coursewareFileList = keynoteDir.listFiles()
                coursewareFileList?.let { files ->
                    for (coursewareFile in files) {
                        if (coursewareFile.exists()) {
                            val filePath = coursewareFile.absolutePath
                            // The flag is false only for children named images or courseware_pb;
                            // for example, .../keynote/images yields false while .../keynote/abc
                            // yields true.
                            val needDelete = filePath.substring(filePath.lastIndexOf('/') + 1) != "images"
                                    && filePath.substring(filePath.lastIndexOf('/') + 1) != "courseware_pb"
                            CourseWareLogger.i("DiskSpaceClearHandler clearNewVersionCache coursewareFile.absolutePath = ${coursewareFile.absolutePath}")
                            deleteFiles(coursewareFile.absolutePath, needDelete)
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            CourseWareLogger.e("DiskSpaceClearHandler clearNewVersionCache clear", e)
        }
    }

    /**
     * The flat cache directories are cleared before the keynote children, with a free-space
     * reading logged on each side to show how much was reclaimed.
     */
    private fun cleanDisk() {
        CourseWareLogger.i("DiskSpaceClearHandler beforeClean availableSpaceBytes = ${getAvailableSpaceBytes()}")
        clearInvalidCache()
        clearNewVersionCache()
        CourseWareLogger.i("DiskSpaceClearHandler afterClean availableSpaceBytes = ${getAvailableSpaceBytes()}")
    }

    /**
     * Returns -1 instead of throwing when the files directory or its free space cannot be read, so
     * the logging callers never fail.
     */
    private fun getAvailableSpaceBytes() = try {
        AvailableStorageUtil.getAvailableBytes(
            EnvironmentUtils.getFilesDirectory(
                ClassroomConfig.get().context,
                true
            ).absolutePath
        )
    } catch (e: Throwable) {
        -1L
    }
}
