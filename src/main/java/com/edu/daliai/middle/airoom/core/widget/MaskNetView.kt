/*
 * Shows the connection state: Wi-Fi signal bars on Wi-Fi, a 2G/3G/4G/5G label on mobile data, or
 * the text "无网" when no network is available. Every path redraws through updateNetworkView. That
 * method runs once on attach, on each NetworkHelper network-type callback, and after Wi-Fi RSSI
 * broadcasts, which are coalesced into one refresh 300 ms after the last one. Detaching
 * unregisters both sources and cancels any pending refresh.
 */
package com.edu.daliai.middle.airoom.core.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT
import android.telephony.TelephonyManager.NETWORK_TYPE_CDMA
import android.telephony.TelephonyManager.NETWORK_TYPE_EDGE
import android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B
import android.telephony.TelephonyManager.NETWORK_TYPE_GPRS
import android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP
import android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA
import android.telephony.TelephonyManager.NETWORK_TYPE_IDEN
import android.telephony.TelephonyManager.NETWORK_TYPE_LTE
import android.telephony.TelephonyManager.NETWORK_TYPE_UMTS
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bytedance.common.utility.NetworkUtils
import com.edu.daliai.middle.airoom.core.AirRoomResources
import com.edu.daliai.middle.common.bsframework.net.NetworkChangeListener
import com.edu.daliai.middle.common.bsframework.net.NetworkHelper
import com.edu.daliai.middle.common.bsframework.net.NetworkStateMonitor
import com.edu.daliai.middle.common.tools.external.ToastUtils

class MaskNetView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), NetworkChangeListener {
    /**
     * Obtained from the application context rather than the view's context.
     */
    private var wifiManager: WifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    private val connectivityManager: ConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val signalImage: ImageView
    private val networkTypeText: TextView

    init {
        // The signal icon is a 20 dp square centred in the frame, with the label centred over the
        // same spot.
        val size = ToastUtils.dpToPx(20f).toInt()
        signalImage = AppCompatImageView(context)
        addView(signalImage, LayoutParams(size, size, Gravity.CENTER))

        networkTypeText = AppCompatTextView(context).apply {
            setTextSize(12f)
            setTextColor(context.resources.getColor(AirRoomResources.ColorIds.brand_white))
            gravity = Gravity.CENTER
        }
        addView(networkTypeText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))

        // Both views start hidden until updateNetworkView picks which one applies.
        signalImage.visibility = View.GONE
        networkTypeText.visibility = View.GONE
    }

    /**
     * Posted on the view's own message queue, so the refresh runs on the main thread.
     */
    private val refreshRunnable = object : Runnable {
        override fun run() {
            updateNetworkView()
        }
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Removing before posting makes a burst of RSSI broadcasts within 300 ms produce a
            // single refresh, 300 ms after the last one.
            removeCallbacks(refreshRunnable)
            postDelayed(refreshRunnable, 300)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val filter = IntentFilter().apply {
            addAction(WifiManager.RSSI_CHANGED_ACTION)
        }
        // Only signal strength changes come through this receiver; changes of network type arrive
        // through the NetworkHelper listener.
        context.registerReceiver(receiver, filter)
        NetworkHelper.addListener(this)
        // Draws the current state right away instead of waiting for the first event.
        updateNetworkView()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        context.unregisterReceiver(receiver)
        // Drops a refresh that is still queued so it cannot run after detach.
        removeCallbacks(refreshRunnable)
        NetworkHelper.removeListener(this)
    }

    override fun onNetworkTypeChanged(newNetStatus: NetworkUtils.NetworkType) {
        updateNetworkView()
    }

    private fun updateNetworkView() {
        if (NetworkStateMonitor.isNetworkAvailable()) {
            // A null type leaves both views exactly as they were.
            val type = NetworkStateMonitor.getNetworkType() ?: return
            if (type.isWifi) {
                val wifiInfo = wifiManager.connectionInfo
                // With 4 levels the result is 0..3, and each value maps to one drawable below,
                // from none to full.
                val level = WifiManager.calculateSignalLevel(wifiInfo.rssi, 4)
                networkTypeText.visibility = View.GONE
                signalImage.visibility = View.VISIBLE
                when (level) {
                    0 -> {
                        signalImage.setImageResource(AirRoomResources.DrawableIds.core_mask_wifi_none)
                    }
                    1 -> {
                        signalImage.setImageResource(AirRoomResources.DrawableIds.core_mask_wifi_one)
                    }
                    2 -> {
                        signalImage.setImageResource(AirRoomResources.DrawableIds.core_mask_wifi_two)
                    }
                    3 -> {
                        signalImage.setImageResource(AirRoomResources.DrawableIds.core_mask_wifi_full)
                    }
                }
            } else {
                signalImage.visibility = View.GONE

                // Without mobile network info the label is hidden and the method stops, so neither
                // view is shown.
                val info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) ?: run {
                    networkTypeText.visibility = View.GONE
                    return
                }
                networkTypeText.visibility = View.VISIBLE
                // The radio subtype is grouped into a generation label. Subtype 20 is shown as
                // "5G", and any subtype not listed hides the label.
                when (info.subtype) {
                    NETWORK_TYPE_1xRTT,
                    NETWORK_TYPE_IDEN,
                    NETWORK_TYPE_CDMA,
                    NETWORK_TYPE_EDGE,
                    NETWORK_TYPE_GPRS -> {
                        networkTypeText.text = "2G"
                    }

                    NETWORK_TYPE_UMTS,
                    NETWORK_TYPE_EVDO_0,
                    NETWORK_TYPE_EVDO_A,
                    NETWORK_TYPE_HSDPA,
                    NETWORK_TYPE_HSPA,
                    NETWORK_TYPE_HSUPA,
                    NETWORK_TYPE_EVDO_B,
                    NETWORK_TYPE_EHRPD,
                    NETWORK_TYPE_HSPAP -> {
                        networkTypeText.text = "3G"
                    }

                    NETWORK_TYPE_LTE -> {
                        networkTypeText.text = "4G"
                    }
                    20 -> {
                        networkTypeText.text = "5G"
                    }
                    else -> networkTypeText.visibility = View.GONE
                }
            }
        }else{
            // With no network, the label replaces the signal icon and carries the no-network text.
            networkTypeText.visibility = View.VISIBLE
            signalImage.visibility = View.GONE
            networkTypeText.text = "无网"
        }
    }
}
