/*
 * Callback that receives the new NetworkUtils.NetworkType when the network type changes.
 */
package com.edu.classroom.base.network

import com.bytedance.common.utility.NetworkUtils

interface NetworkChangeListener {
    fun onNetworkChanged(networkType: NetworkUtils.NetworkType)
}
