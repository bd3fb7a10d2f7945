/*
 * Holds the app-wide context and error callback used by routing. init must run before either one
 * is read.
 */
package com.bytedance.edu.common.roma.util

import android.content.Context
import com.bytedance.edu.common.roma.model.RomaErrorType

object RomaConfig {
    /**
     * Both properties are lateinit, so reading either before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    lateinit var errorListener: ((RomaErrorType, Map<String, Any>) -> Unit)

    fun init(context: Context, listener: ((RomaErrorType, Map<String, Any>) -> Unit)) {
        this.context = context
        errorListener = listener
    }
}
