package com.edu.daliai.middle.airoom.core

/**
 * Names the room core's resources under the groups its mask views use; each member is the id in R.
 */
object AirRoomResources {
    object ColorIds {
        @JvmField val brand_white: Int = R.color.brand_white
    }

    object DrawableIds {
        @JvmField val core_mask_wifi_full: Int = R.drawable.core_mask_wifi_full
        @JvmField val core_mask_wifi_none: Int = R.drawable.core_mask_wifi_none
        @JvmField val core_mask_wifi_one: Int = R.drawable.core_mask_wifi_one
        @JvmField val core_mask_wifi_two: Int = R.drawable.core_mask_wifi_two
    }

    object LayoutIds {
        @JvmField val core_layout_battery: Int = R.layout.core_layout_battery
    }

    object ViewIds {
        @JvmField val battery_charging: Int = R.id.battery_charging
        @JvmField val charge_percent_image: Int = R.id.charge_percent_image
        @JvmField val charge_percent_tv: Int = R.id.charge_percent_tv
    }
}
