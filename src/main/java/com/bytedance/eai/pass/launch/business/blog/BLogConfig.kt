/*
 * Settings value read from JSON, where the use_tea_tunnel field maps to useTeaTunnel and is 0 when
 * unset.
 */
package com.bytedance.eai.pass.launch.business.blog

import com.google.gson.annotations.SerializedName

data class BLogConfig(
    @SerializedName("use_tea_tunnel")
    val useTeaTunnel: Int = 0,
)
