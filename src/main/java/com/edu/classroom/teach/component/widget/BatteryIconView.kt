/*
 * Draws a battery row made of a progress bar, a charging icon and a percent label from the values
 * BatteryMonitor holds. The view registers itself with BatteryMonitor when attached and
 * unregisters when detached. onBatteryChanged rereads scale, level and charging on every call.
 * Each method first asks PatchProxy.proxy whether a patch handles the call and skips its own body
 * when one does.
 */
package com.edu.classroom.teach.component.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.edu.daliai.middle.ResourceIds
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Battery row that stays registered with BatteryMonitor while attached and redraws from it on
 * onBatteryChanged().
 */
class BatteryIconView(context: Context, attributeSet: AttributeSet) :
    LinearLayout(context, attributeSet), BatteryListener {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Children come from teach_view_battery_icon inflated with this view as root, so they sit in
     * one vertically centred horizontal row.
     */
    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        inflate(context, ResourceIds.layout.teach_view_battery_icon, this)
    }

    /**
     * Searches this view's children on each call; this getter and the two below return null if the
     * layout lacks the id.
     */
    private fun getBatteryProgress(): ProgressBar? {
        val result = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            20692
        )
        if (result.isSupported) {
            return result.result as ProgressBar?
        }
        return findViewById<ProgressBar>(ResourceIds.id.batteryProgress)
    }

    private fun getIvLightning(): ImageView? {
        val result = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            20693
        )
        if (result.isSupported) {
            return result.result as ImageView?
        }
        return findViewById<ImageView>(ResourceIds.id.ivLightning)
    }

    private fun getTvBatterText(): TextView? {
        val result = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            20694
        )
        if (result.isSupported) {
            return result.result as TextView?
        }
        return findViewById<TextView>(ResourceIds.id.tvBatterText)
    }

    override fun onBatteryChanged() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                20695
            ).isSupported
        ) {
            return
        }
        // Low battery takes priority over charging: scale 15 while charging picks the low
        // drawable, scale 60 while charging the charging one, and scale 60 unplugged the normal
        // one.
        getBatteryProgress()?.progressDrawable = if (BatteryMonitor.scale < 20) {
            resources.getDrawable(ResourceIds.Drawable2.teach_battery_low_progressbar)
        } else if (BatteryMonitor.charging) {
            resources.getDrawable(ResourceIds.Drawable2.teach_battery_charging_progressbar)
        } else {
            resources.getDrawable(ResourceIds.Drawable2.teach_battery_normal_progressbar)
        }
        // The bar takes scale as its progress value unchanged and is written only when the stored
        // progress differs.
        if (getBatteryProgress()?.progress != BatteryMonitor.scale) {
            getBatteryProgress()?.progress = BatteryMonitor.scale
        }
        // The lightning icon is removed from the layout (GONE) when not charging, so the row
        // closes up instead of leaving a gap.
        getIvLightning()?.visibility = if (BatteryMonitor.charging) View.VISIBLE else View.GONE
        // Percent uses integer division of scale times 100 by level: scale 45 with level 100 gives
        // "45%", and scale 7 with level 9 gives "77%".
        getTvBatterText()?.text =
            "${(BatteryMonitor.scale * 100 / BatteryMonitor.level)}%"
    }

    public override fun onAttachedToWindow() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                20696
            ).isSupported
        ) {
            return
        }
        super.onAttachedToWindow()
        // Passes this view as the listener; the matching unregister in onDetachedFromWindow passes
        // only the context.
        BatteryMonitor.register(context, this)
    }

    public override fun onDetachedFromWindow() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                20697
            ).isSupported
        ) {
            return
        }
        super.onDetachedFromWindow()
        BatteryMonitor.unregister(context)
    }
}
