/*
 * Applies process-wide TTVideoEngine cache settings once per process: two cache directories, an
 * integer value, engine log reporting and the start of the data loader. Each directory is placed
 * in external cache when storage is mounted and the subdirectory exists or can be created;
 * otherwise it falls back to the internal cache directory.
 */
package com.bytedance.edu.pony.video.mediaplayer.impl

import android.content.Context
import android.os.Environment

import com.edu.daliai.middle.common.tools.AppContext
import com.ss.ttvideoengine.TTVideoEngine

import java.io.File

/**
 * 视频缓存初始化器
 * 用于在使用视频缓存能力前进行初始化设置
 */
object VideoCacheInitializer {
    private var initialized = false
    
    /**
     * 初始化视频缓存相关设置
     * 多次调用只会执行一次初始化
     */
    fun initialize() {
        if (initialized) {
            return
        }
        
        // The flag is set before the configuration runs, so a step that throws later is not
        // retried on the next call.
        initialized = true

        val context = AppContext.getContext()

        TTVideoEngine.setStringValue(0, getCacheDirectory(context, "video_cache").absolutePath)
        TTVideoEngine.setStringValue(111, getCacheDirectory(context, "video_download").absolutePath)
        // The value is 300 × 1024 × 1024 = 314,572,800.
        TTVideoEngine.setIntValue(1, 300 * 1024 * 1024)
        TTVideoEngine.setReportLogByEngine(true, context)

        try {
            TTVideoEngine.startDataLoader(AppContext.getContext())
        } catch (e: Exception) {
        }
    }

    /**
     * 获取缓存目录
     */
    private fun getCacheDirectory(context: Context, childDirName: String): File {
        // A NullPointerException yields a state that fails the mounted check, which leads to the
        // internal fallback.
        val state = try {
            Environment.getExternalStorageState()
        } catch (e: NullPointerException) {
            ""
        }

        var rootDir: File? = null
        if (Environment.MEDIA_MOUNTED == state) {
            rootDir = getExternalCacheDirectory(context, childDirName)
        }

        // The internal fallback directory is returned without being created here.
        return rootDir ?: File(context.cacheDir, childDirName)

    }

    private fun getExternalCacheDirectory(context: Context, childDirName: String): File? {
        val dataDir = File(context.externalCacheDir, childDirName)
        if (!dataDir.exists()) {
            // A failed mkdirs returns null, which sends the caller to the internal cache
            // directory.
            if (!dataDir.mkdirs()) {
                return null
            }
        }
        return dataDir
    }
}
