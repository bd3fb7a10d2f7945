/*
 * Callback that NetworkHelper runs on the main thread with the current network type after
 * connectivity broadcasts.
 */
package com.edu.daliai.middle.common.bsframework.net

import com.bytedance.common.utility.NetworkUtils

interface NetworkChangeListener {

    fun onNetworkTypeChanged(networkType: NetworkUtils.NetworkType)
}
