// Stand-in for the alpha-channel video player SDK: the playback listener (start, video size, end).
package com.ss.android.ugc.aweme.live.alphaplayer.a

import com.ss.android.ugc.aweme.live.alphaplayer.model.DataSource

interface a_2 {
    fun a()

    fun a(w: Int, h: Int, scaleType: DataSource.ScaleType?)

    fun b()
}
