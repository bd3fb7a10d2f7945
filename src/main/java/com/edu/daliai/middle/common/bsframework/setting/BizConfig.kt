/*
 * Gson-mapped config; isSelfCAPolicy is true only when the ttnet_castore_disable field is 0.
 */
package com.edu.daliai.middle.common.bsframework.setting

import com.google.gson.annotations.SerializedName

data class BizConfig(
    @SerializedName("ttnet_castore_disable")
    val enableProxy: Int? = 0
) {
    fun isSelfCAPolicy(): Boolean = enableProxy != null && enableProxy == 0
}
