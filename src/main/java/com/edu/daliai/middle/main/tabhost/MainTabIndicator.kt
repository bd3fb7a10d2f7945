package com.edu.daliai.middle.main.tabhost

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.edu.daliai.middle.R

/** One tab's indicator at the bottom of the main screen: its icon and title. */
class MainTabIndicator(val view: View) {
    val icon: ImageView = view.findViewById(R.id.tab_indicator_icon)
    val title: TextView = view.findViewById(R.id.tab_indicator_title)

    fun bind(tabInfo: TabInfo) {
        title.text = tabInfo.tabTag()
        if (tabInfo.tabDrawable() != 0) {
            icon.setImageResource(tabInfo.tabDrawable())
        }
    }
}
