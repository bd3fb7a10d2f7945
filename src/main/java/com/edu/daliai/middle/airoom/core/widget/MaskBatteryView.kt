/*
 * Shows the battery charge as a percentage label and a bar whose width tracks the level, and swaps
 * the bar for a charging indicator while power is connected. When the view is attached it
 * registers a receiver for level changes and for power being connected or disconnected. The
 * current battery intent that registration returns sets the first state. When the view is detached
 * the receiver is unregistered.
 */
package com.edu.daliai.middle.airoom.core.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.edu.daliai.middle.airoom.core.AirRoomResources

class MaskBatteryView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val chargePercentText: TextView
    private val chargePercentImage: View
    private val batteryCharging: View

    init {
        val view = LayoutInflater.from(context)
                .inflate(AirRoomResources.LayoutIds.core_layout_battery, this)
        chargePercentText = view.findViewById(AirRoomResources.ViewIds.charge_percent_tv)
        chargePercentImage = view.findViewById(AirRoomResources.ViewIds.charge_percent_image)
        batteryCharging = view.findViewById(AirRoomResources.ViewIds.battery_charging)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registerReceiver()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unRegisterReceiver()
    }

    /**
     * Level broadcasts only resize the bar and relabel it. Plugging or unplugging power only swaps
     * which of the charging indicator and the bar is visible.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Intent.ACTION_BATTERY_CHANGED -> updateBatteryLevel(intent)
                Intent.ACTION_POWER_CONNECTED -> {// 正在充电
                    batteryCharging.visibility = View.VISIBLE
                    chargePercentImage.visibility = View.GONE
                }
                Intent.ACTION_POWER_DISCONNECTED -> {// 没有充电
                    batteryCharging.visibility = View.GONE
                    chargePercentImage.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun updateBatteryLevel(batteryChangedIntent: Intent) {
            val rawlevel: Int = batteryChangedIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
            val scale: Int = batteryChangedIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
            // Scales the raw level to 0..100, falling back to 100 when the scale is zero or
            // negative. For example, a raw level of 45 on a scale of 50 gives 90, which shows as
            // "90%". A missing level extra counts as 0.
            val level = rawlevel * 100 / (if (scale > 0) scale else 100)
        val text = "$level%"
        chargePercentText.text = text
        chargePercentImage.apply {
            // The cast needs the bar's parent in the inflated layout to be a ConstraintLayout.
            // Setting a fraction, such as 0.9 for 90, sizes the bar relative to its constraints,
            // and assigning the params back triggers a new layout.
            val param = layoutParams as ConstraintLayout.LayoutParams
            param.matchConstraintPercentWidth = level / 100f
            layoutParams = param
        }

    }


    private fun registerReceiver() {
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_BATTERY_CHANGED)
            addAction(Intent.ACTION_POWER_CONNECTED)
            addAction(Intent.ACTION_POWER_DISCONNECTED)
        }
        // ACTION_BATTERY_CHANGED is sticky, so this call returns the latest battery intent and the
        // view is filled at once without waiting for a broadcast. If it returns null, the views
        // keep their layout defaults.
        val batteryChanged = context.registerReceiver(receiver, filter)
        batteryChanged?.let {
            val status = it.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
            // A full battery that is still on power counts as charging, so the indicator stays up.
            val isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
                    || status == BatteryManager.BATTERY_STATUS_FULL
            batteryCharging.visibility = if (isCharging) View.VISIBLE else View.GONE
            chargePercentImage.visibility = if (isCharging) View.GONE else View.VISIBLE
            updateBatteryLevel(it)
        }
    }

    private fun unRegisterReceiver() {
        // Pairs with the registration in onAttachedToWindow, so the receiver lives only while the
        // view is attached.
        context.unregisterReceiver(receiver)
    }
}
