/*
 * Hosts an alpha-video player inside a FrameLayout. play creates a PlayerController bound to the
 * given LifecycleOwner, then turns an AlphaConfigModel into a DataSource for one mp4 file and
 * passes it to that controller. The controller field is the shared state: setDataSource and
 * release reach the player only through it, so nothing happens there until initController has set
 * it. release passes null for both listener types, then calls b(this) and f() on the controller.
 */
package com.edu.daliai.middle.airoom.core.widget.alphaplayer

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.ugc.aweme.live.alphaplayer.c_2
import com.ss.android.ugc.aweme.live.alphaplayer.controller.PlayerController
import com.ss.android.ugc.aweme.live.alphaplayer.model.DataSource
import com.ss.android.ugc.aweme.live.alphaplayer.player.b_2

class AlphaPlayerWidget : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    private var controller: PlayerController? = null

    /**
     * Order matters: initController must run first, because setDataSource only hands its data to
     * the player through controller, and a null controller drops it.
     */
    fun play(owner: LifecycleOwner, configJson: AlphaConfigModel, mp4Path: String) {
        if (PatchProxy.proxy(arrayOf<Any>(owner, configJson, mp4Path), this, quickRedirect, false, 24702).isSupported) {
            return
        }
        initController(owner)
        setDataSource(configJson, mp4Path)
    }

    private fun initController(owner: LifecycleOwner) {
        if (PatchProxy.proxy(arrayOf<Any>(owner), this, quickRedirect, false, 24703).isSupported) {
            return
        }
        val configuration = c_2()
            .a(context)
            .a(owner)
            .a(1) // GL texture view
        controller = PlayerController.a(
            configuration,
            b_2()
        )
        // Both listener objects have empty bodies, so nothing the controller reports through them
        // has any effect here.
        controller?.a(object : com.ss.android.ugc.aweme.live.alphaplayer.a.a_2 {
            override fun a() {
            }

            override fun a(w: Int, h: Int, scaleType: DataSource.ScaleType?) {
            }

            override fun b() {
            }

        })
        controller?.a(object : com.ss.android.ugc.aweme.live.alphaplayer.a.b_2 {
            override fun a(
                status: Boolean,
                method: String?,
                msg: Int,
                ext: Int,
                desc: String?
            ) {
            }

            override fun a(method: String?, exception: java.lang.Exception?) {
            }

        })
        // Hands this widget itself to the controller; release later passes the same view to b.
        controller?.a(this)
    }


    /**
     * Whenever either orientation exists, both slots are filled: an item that exists alone is set
     * through both dataSource.a and dataSource.b. For example, a model with only portrait uses the
     * same source for both calls.
     */
    private fun setDataSource(model: AlphaConfigModel, mp4Path: String) {
        if (PatchProxy.proxy(arrayOf<Any>(model, mp4Path), this, quickRedirect, false, 24704).isSupported) {
            return
        }
        val dataSource = DataSource()
        model.portrait?.let {
            // Both orientations point at the same mp4Path. They differ only in their layout
            // numbers and frame lists.
            val source = DataSource.b_2(mp4Path)
            source.a(it.align)
            source.b(it.version)
            source.c(it.videoWidth)
            source.d(it.videoHeight)
            source.e(it.actualWidth)
            source.f(it.actualHeight)
            // toIntArray keeps the list order, so the frame values reach the player in the order
            // they had in the JSON.
            source.a(it.alphaFrame.toIntArray())
            source.b(it.rgbFrame.toIntArray())
            dataSource.a(source)
            if (model.landscape == null) {
                // 竖屏视频数据, 且不存在横屏视频数据
                dataSource.b(source)
            }
        }
        model.landscape?.let {
            val source = DataSource.b_2(mp4Path)
            source.a(it.align)
            source.b(it.version)
            source.c(it.videoWidth)
            source.d(it.videoHeight)
            source.e(it.actualWidth)
            source.f(it.actualHeight)
            source.a(it.alphaFrame.toIntArray())
            source.b(it.rgbFrame.toIntArray())
            dataSource.b(source)
            if (model.portrait == null) {
                // 横屏视频数据, 且不存在竖屏视频数据
                dataSource.a(source)
            }
        }

        // If both portrait and landscape are null, the DataSource still reaches the controller,
        // with neither slot set.
        dataSource.a(false)
        controller?.a(dataSource)
    }

    fun release() {
        // Every controller call below uses ?., so calling release before play does nothing beyond
        // the PatchProxy check.
        if (PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 24705).isSupported) {
            return
        }
        // The null casts choose which overload of a receives null, one for each listener type
        // registered in initController.
        controller?.a(null as? com.ss.android.ugc.aweme.live.alphaplayer.a.a_2)
        controller?.a(null as? com.ss.android.ugc.aweme.live.alphaplayer.a.b_2)
        controller?.b(this)
        controller?.f()
    }
}
