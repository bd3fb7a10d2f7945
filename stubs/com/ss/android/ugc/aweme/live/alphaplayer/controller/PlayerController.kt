// Stand-in for the alpha-channel video player SDK: the controller. A device without a decoder here: it
// keeps its view and source and reports each source as started and played to its end.
package com.ss.android.ugc.aweme.live.alphaplayer.controller

import android.view.ViewGroup
import com.ss.android.ugc.aweme.live.alphaplayer.c_2
import com.ss.android.ugc.aweme.live.alphaplayer.model.DataSource
import com.ss.android.ugc.aweme.live.alphaplayer.a.a_2 as PlayerListener
import com.ss.android.ugc.aweme.live.alphaplayer.a.b_2 as MonitorListener
import com.ss.android.ugc.aweme.live.alphaplayer.player.b_2 as MediaPlayer

class PlayerController private constructor(val configuration: c_2, val player: MediaPlayer) {
    private var playerListener: PlayerListener? = null
    private var monitorListener: MonitorListener? = null
    var container: ViewGroup? = null
        private set
    var dataSource: DataSource? = null
        private set

    fun a(listener: PlayerListener?) { playerListener = listener }

    fun a(listener: MonitorListener?) { monitorListener = listener }

    fun a(parent: ViewGroup) { container = parent }

    fun b(parent: ViewGroup) {
        if (container === parent) container = null
    }

    fun a(source: DataSource) {
        dataSource = source
        val item = source.portrait ?: source.landscape
        if (item == null) {
            monitorListener?.a(false, "startWithDataSource", 0, 0, "no source")
            return
        }
        monitorListener?.a(true, "startWithDataSource", 0, 0, item.path)
        playerListener?.a()
        playerListener?.a(item.videoWidth, item.videoHeight, DataSource.ScaleType.ScaleAspectFit)
        playerListener?.b()
    }

    fun f() {
        dataSource = null
        container = null
    }

    companion object {
        fun a(configuration: c_2, player: MediaPlayer): PlayerController = PlayerController(configuration, player)
    }
}
