package com.edu.daliai.middle.airoom.res

/**
 * Names the room's link-mic resources under the groups the link-mic views use; each member is the id in R.
 */
object AirRoomResources {
    object drawable {
        @JvmField val linkmic_bottom_shadow: Int = R.drawable.linkmic_bottom_shadow
    }

    object layout {
        @JvmField val linkmic_show_panel: Int = R.layout.linkmic_show_panel
    }
}
