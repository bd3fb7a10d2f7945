package com.edu.classroom.courseware.api.provider.keynote.lego.cocos.preload

import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.courseware.api.provider.keynote.lego.cocos.CocosWebViewManager

/**
 * The cocos preload of the current room: while preloading is on, refresh() preloads the current
 * courseware's cocos page; otherwise it cancels the preload tasks that run.
 */
class CocosPreloadManager private constructor() {

    fun refresh() {
        if (CocosPreloader.isPreloading()) {
            CocosWebViewManager.preloadCocos(ClassroomConfig2.get().context, CocosWebViewManager.currentUrl())
        } else {
            CocosPreloader.clearCache()
        }
    }

    companion object {
        private var instance: CocosPreloadManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): CocosPreloadManager = instance ?: CocosPreloadManager().also { instance = it }

        /** The next room starts with a fresh manager. */
        @JvmStatic
        @Synchronized
        fun reset() {
            instance = null
        }
    }
}
