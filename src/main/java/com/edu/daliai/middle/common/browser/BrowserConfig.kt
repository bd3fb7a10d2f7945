/*
 * Holds the browserFunction switches and allow lists in nullable raw fields named by their JSON
 * keys, with non-null getters on top. The flags are stored as Int and count as on only when they
 * are exactly 1, so 0, 2 or null all read as false. A null list reads as empty. Each getter first
 * offers its result to PatchProxy.
 */
package com.edu.daliai.middle.common.browser

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

data class BrowserConfig(
        @SerializedName("use_sec_link")
        val _useSecLink: Int? = 0,

        @SerializedName("use_web_monitor")
        val _useWebMonitor: Int? = 0,

        @SerializedName("jsb_white_host")
        val _jsbWhiteHosts: List<String>? = emptyList(),

        @SerializedName("sec_link_allow_list")
        val _secLinkAllowList: List<String>? = emptyList(),

        @SerializedName("scheme_allow_list")
        val _schemeAllowList: List<String>? = emptyList()
) {

    /**
     * For example, a use_sec_link of 1 gives true, which makes BrowserInitializer run its sec-link
     * block. The default of 0 gives false.
     */
    val useSecLink: Boolean
        get() {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 27264)
            if (result.isSupported) {
                return result.result as Boolean
            }
            return _useSecLink == 1
        }

    val useWebMonitor: Boolean
        get() {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 27265)
            if (result.isSupported) {
                return result.result as Boolean
            }
            return _useWebMonitor == 1
        }

    /**
     * Callers never get null: a list that is null in this object comes back as an empty list.
     */
    val jsbWhiteHosts: List<String>
        get() {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 27266)
            if (result.isSupported) {
                return result.result as List<String>
            }
            return _jsbWhiteHosts ?: emptyList()
        }

    val secLinkAllowList: List<String>
        get() {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 27267)
            if (result.isSupported) {
                return result.result as List<String>
            }
            return _secLinkAllowList ?: emptyList()
        }

    val schemeAllowList: List<String>
        get() {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 27268)
            if (result.isSupported) {
                return result.result as List<String>
            }
            return _schemeAllowList ?: emptyList()
        }


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
