/*
 * Holds an optional map of ComponentHolder entries behind a read-only property.
 */
package com.edu.daliai.middle.airoom.lessonplayer.video

import com.edu.daliai.middle.airoom.core.ComponentHolder

class ElementMapHolder {
    private var _elementMap: Map<String, ComponentHolder>? = null
    val elementMap get() = _elementMap
}
