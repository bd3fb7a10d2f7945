/*
 * LiveData observer for PreloadResult that passes each change to the overridable onResult, unless
 * it was built silent, in which case results are dropped.
 */
package com.edu.daliai.middle.airoom.lessonplayer.video.preload

import androidx.lifecycle.Observer

open class PreloadObserver constructor(private var silent: Boolean = false): Observer<PreloadResult> {

    override fun onChanged(result: PreloadResult) {
        this.handleResult(result)
    }

    fun handleResult(result: PreloadResult) {
        if (this.silent) {
            return
        }
        this.onResult(result)
    }

    open fun onResult(result: PreloadResult) {

    }
}
