/*
 * When a() fires, marks the sticker view model ready and prepares its stickers, but only if the
 * weakly held model is still reachable.
 */
package com.edu.daliai.middle.airoom.lessonplayer.vm

import java.lang.ref.WeakReference

class StickerViewModelCallback(
    private val weakReference: WeakReference<LessonStickerViewModel>
) : com.bytedance.geckox.d.a() {

    override fun a() {
        super.a()
        val model = weakReference.get()
        if (model != null) {
            model.setReady(true)
            model.prepareStickers()
        }
    }

}
