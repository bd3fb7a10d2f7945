// Stand-in for the alpha-channel video player SDK: the player configuration (context, lifecycle owner, view type).
package com.ss.android.ugc.aweme.live.alphaplayer

import android.content.Context
import androidx.lifecycle.LifecycleOwner

class c_2 {
    var context: Context? = null
        private set
    var owner: LifecycleOwner? = null
        private set
    var viewType: Int = 0
        private set

    fun a(context: Context): c_2 = apply { this.context = context }

    fun a(owner: LifecycleOwner): c_2 = apply { this.owner = owner }

    fun a(viewType: Int): c_2 = apply { this.viewType = viewType }
}
