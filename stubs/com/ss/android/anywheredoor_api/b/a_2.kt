// Stand-in for the AnyDoor mock-tool SDK: the app info it shows.
package com.ss.android.anywheredoor_api.b

data class a_2(
    val aid: String,
    val uid: String,
    val deviceId: String,
    val versionName: String,
    val model: String,
    val osVersion: String,
    val extra: String,
    val isBoe: Boolean
)
