/*
 * Keeps one process-wide snapshot of battery level, scale and plug state, fed by a single receiver
 * registered on the application context. register installs the receiver and one listener. Each
 * matching broadcast updates the public fields it carries data for, then calls the listener, which
 * reads level, scale and charging back from this object. The registered flag turns repeated
 * register or unregister calls into no-ops.
 */
package com.edu.classroom.teach.component.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.bytedance.common.utility.Logger
import com.edu.classroom.base.sdkmonitor.ExceptionMonitor

object BatteryMonitor {
    /**
     * Both start at 100, so until the first ACTION_BATTERY_CHANGED arrives the state reads as full
     * and not charging.
     */
    var scale: Int = 100
    var level: Int = 100
    private var registered: Boolean = false
    var charging: Boolean = false
    private var listener: BatteryListener? = null

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // Intents without extras are dropped before the action is checked, for every action.
            if (intent?.extras == null) {
                return
            }
            intent?.apply {
                when (this.action) {
                    Intent.ACTION_BATTERY_CHANGED -> {
                        Logger.d("lll", "ACTION_BATTERY_CHANGED")
                        try {
                            // The 100 fallback applies only when extras is null. A missing key
                            // makes Bundle.getInt return 0, and a scale of 0 is reset below so
                            // level/scale never divides by zero.
                            level = intent.extras?.getInt(BatteryManager.EXTRA_LEVEL) ?: 100
                            scale = intent.extras?.getInt(BatteryManager.EXTRA_SCALE) ?: 100
                            if (scale <= 0) {
                                scale = 100
                            }
                            // EXTRA_PLUGGED is 0 on battery and a nonzero plug type otherwise,
                            // e.g. 2 gives charging = true.
                            charging = intent.extras?.getInt(BatteryManager.EXTRA_PLUGGED) != 0
                            listener?.onBatteryChanged()
                        } catch (e: Throwable) {
                            ExceptionMonitor.reportException(e)
                        }
                    }
                    Intent.ACTION_BATTERY_LOW -> {
                        // 电量低
                        Logger.d("lll", "ACTION_BATTERY_LOW")
                        listener?.onBatteryChanged()
                    }
                    Intent.ACTION_POWER_CONNECTED -> {
                        // 充电开始
                        charging = true
                        Logger.d("lll", "ACTION_POWER_CONNECTED")
                        listener?.onBatteryChanged()
                    }
                    Intent.ACTION_POWER_DISCONNECTED -> {
                        // 充电结束
                        charging = false
                        Logger.d("lll", "ACTION_POWER_DISCONNECTED")
                        listener?.onBatteryChanged()
                    }
                    Intent.ACTION_BATTERY_OKAY-> {
                        // 电量正常
                        Logger.d("lll", "ACTION_BATTERY_OKAY")
                        listener?.onBatteryChanged()
                    }
                }
            }
        }
    }

    fun register(context: Context, listener: BatteryListener?) {
        // Only the first registration counts; a later listener is ignored until unregister runs.
        if (registered) {
            return
        }
        try {
            this.listener = listener
            val intentFilter = IntentFilter().apply {
                addAction(Intent.ACTION_BATTERY_CHANGED)
                //电池电量低
                addAction(Intent.ACTION_BATTERY_LOW)
                addAction(Intent.ACTION_BATTERY_OKAY)
                //电池充电
                addAction(Intent.ACTION_POWER_CONNECTED)
                //充电结束
                addAction(Intent.ACTION_POWER_DISCONNECTED)
            }
            // ACTION_BATTERY_CHANGED is sticky, so the current state is usually delivered right
            // after registering.
            context.applicationContext.registerReceiver(this.receiver, intentFilter)
            registered = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun unregister(context: Context) {
        if (!registered) {
            return
        }
        try {
            context.applicationContext.unregisterReceiver(receiver)
            // Listener and flag are reset only after unregisterReceiver succeeds.
            this.listener = null
            registered = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
