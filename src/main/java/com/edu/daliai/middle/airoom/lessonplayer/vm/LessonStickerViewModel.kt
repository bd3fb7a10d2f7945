/*
 * Loads teacher stickers for one room. loadResources starts an offline check that receives this
 * view model through a callback, and onStickersLoaded records one config per sticker type.
 * prepareStickers unpacks zip stickers into an mp4 path and alpha config. It does this only when
 * setReady(true) has been called and the stickers have arrived, and setReady does not trigger it,
 * so it must be called again after becoming ready. getSticker returns only configs usable now, and
 * loadSticker downloads one on demand.
 */
package com.edu.daliai.middle.airoom.lessonplayer.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.bytedance.edu.pony.launch.WebOfflineWrapper
import com.edu.daliai.middle.airoom.core.beans.StickerConfig
import com.edu.daliai.middle.airoom.core.util.StickerDownloader
import com.edu.daliai.middle.airoom.core.widget.alphaplayer.toAlphaConfigModel
import com.edu.daliai.middle.common.StickerResourceSuffixType
import com.edu.daliai.middle.common.TeacherStickerType
import com.edu.daliai.middle.common.cms.AiwareTeacherSticker
import java.lang.ref.WeakReference

class LessonStickerViewModel(application: Application) : AndroidViewModel(application), StickerLoadListener {

    private val stickerMap = mutableMapOf<TeacherStickerType, StickerConfig>()
    private var stickersLoaded = false
    private var ready = false
    /**
     * 0 means no room yet; the first nonzero id is latched and later calls with another id are
     * ignored.
     */
    private var roomId: Long = 0L

    fun setReady(isReady: Boolean) {
        this.ready = isReady
    }

    fun loadResources(roomId: Long) {
        if (roomId == 0L) {
            return
        }
        if (this.roomId != 0L) {
            return
        }
        this.roomId = roomId

        // This view model is handed over only through a WeakReference.
        WebOfflineWrapper.checkUpdate(roomId, StickerViewModelCallback(WeakReference(this)))
    }

    override fun onStickersLoaded(roomId: Long, stickers: List<AiwareTeacherSticker>?) {
        // Latches roomId if it was not set yet, so prepareStickers and loadSticker have a room.
        loadResources(roomId)
        stickers?.forEach {
            // Keeps only the first resource per sticker; a repeated type overwrites the earlier
            // config.
            stickerMap[it.sticker_type] = StickerConfig(it.sticker_resources?.firstOrNull())
        }
        stickersLoaded = true
        prepareStickers()
    }

    fun prepareStickers() {
        if (!ready || !stickersLoaded) {
            return
        }
        stickerMap.values.forEach { config ->
            if (config.model == null) {
                config.resource?.let {
                    if (it.suffix_type == StickerResourceSuffixType.StickerResourceSuffixZip) {
                        WebOfflineWrapper.loadTeacherSticker(roomId, it.url)?.let {
                            config.path = it.mp4Path
                            config.model = it.configPath?.let { it.toAlphaConfigModel() }
                        }
                    }
                }
            }
        }
    }

    override fun getSticker(type: TeacherStickerType): StickerConfig? {
        return stickerMap[type]?.let {
            // PNG is returned as is, zip only once path and model are set; any other suffix, or an
            // unknown type, gives null.
            if (it.resource?.suffix_type == StickerResourceSuffixType.StickerResourceSuffixPng) {
                it
            } else if (it.resource?.suffix_type == StickerResourceSuffixType.StickerResourceSuffixZip) {
                if (it.path != null && it.model != null) {
                    it
                } else {
                    //未下载完 返回null
                    null
                }
            } else {
                null
            }
        }
    }

    override suspend fun loadSticker(type: TeacherStickerType): StickerConfig? {
        val cur = stickerMap[type]
        val result = StickerDownloader.downloadSticker(getApplication(), roomId, cur)
        // A null download result leaves the old config in place.
        result?.let {
            stickerMap[type] = result
        }
        return result
    }
}
