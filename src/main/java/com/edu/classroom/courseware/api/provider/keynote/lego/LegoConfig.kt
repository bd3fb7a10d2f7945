package com.edu.classroom.courseware.api.provider.keynote.lego

import android.net.Uri
import edu.drariza.page.InteractiveInfo
import edu.drariza.page.InteractiveVersion

/**
 * The interactive (lego) settings of the courseware being shown: which lego version renders its
 * pages and the template page that loads a page's data.
 */
object LegoConfig {
    @Volatile
    private var interactiveInfo: InteractiveInfo? = null

    @Volatile
    private var cocos = false

    fun prepare(info: InteractiveInfo) {
        interactiveInfo = info
        cocos = false
    }

    fun prepareCocos(info: InteractiveInfo) {
        interactiveInfo = info
        cocos = true
    }

    fun clear() {
        interactiveInfo = null
        cocos = false
    }

    fun isCocos(): Boolean = cocos

    fun currentVersion(): InteractiveVersion =
        interactiveInfo?.interactive_version ?: InteractiveVersion.InteractiveVersionUnknown

    /** The lego version renders through the new JS bridge; the default one through the old bridge. */
    fun isLegoNewVersion(): Boolean = currentVersion() == InteractiveVersion.InteractiveVersionLego

    fun isV2Enabled(): Boolean = isLegoNewVersion()

    /**
     * The page that shows the data url at the index: the courseware's template page with the data
     * url and index as its query, or the data url itself when the courseware names no template.
     */
    fun buildUrl(dataUrl: String, index: Int, quiz: Boolean = false): String {
        val template = interactiveInfo?.interactive_template_urls?.firstOrNull()
        val base = if (template.isNullOrEmpty()) dataUrl else Uri.parse(template).buildUpon()
            .appendQueryParameter("data_url", dataUrl).build().toString()
        return Uri.parse(base).buildUpon()
            .appendQueryParameter("index", index.toString())
            .apply { if (quiz) appendQueryParameter("mode", "quiz") }
            .build().toString()
    }
}
