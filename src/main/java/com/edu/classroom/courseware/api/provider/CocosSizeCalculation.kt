package com.edu.classroom.courseware.api.provider

import android.content.Context

import com.bytedance.common.utility.io.a_2
import com.edu.classroom.courseware.api.provider.keynote.lego.cocos.preload.CocosPreloader

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The size is computed on the caller's dispatcher. The result callback runs only after the context
 * switch, and the function returns after the callback completes.
 */
internal suspend fun calculateCocosSize(context: Context, result: (size: Long) -> Unit) {
    val size = a_2.c(CocosPreloader.getCocosDir(context).absolutePath)
    // hand the computed size to the callback on the target dispatcher
    withContext(Dispatchers.Main) {
        result(size)
    }
}
