/*
 * Reports whether a cocos info needs a new preload: always when there is no previous info,
 * otherwise only when the first cocos URL differs.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.cocos

import edu.drariza.page.CocosInfo

object CocosInfoComparator {
    @JvmStatic
    fun isCocosInfoChanged(oldInfo: CocosInfo?, newInfo: CocosInfo) : Boolean {
        if (oldInfo == null) {
            return true
        }
        return oldInfo.cocos_urls?.firstOrNull() != newInfo.cocos_urls?.firstOrNull()
    }
}
