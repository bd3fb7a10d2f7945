/*
 * A FrameLayout that inflates the linkmic_show_panel layout once and adds it as its only child;
 * the JvmOverloads constructor serves both XML inflation and code.
 */
package com.edu.daliai.middle.linkmic

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.edu.daliai.middle.airoom.res.AirRoomResources

class LinkMicShowPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr :Int  = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        addView(
            LayoutInflater.from(context)
            .inflate(
            AirRoomResources.layout.linkmic_show_panel,
                    null,
            false
    ))
    }
}
