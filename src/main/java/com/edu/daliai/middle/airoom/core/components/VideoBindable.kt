/*
 * Contract for handing an IVideoWidget to a component through bindVideoWidget.
 */
package com.edu.daliai.middle.airoom.core.components

import com.edu.daliai.middle.airoom.core.video.IVideoWidget

interface VideoBindable {
    fun bindVideoWidget(widget: IVideoWidget)
}
