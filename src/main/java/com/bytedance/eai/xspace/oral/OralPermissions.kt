/*
 * Exposes the list of permissions the oral feature requests, which holds only audio recording.
 */
package com.bytedance.eai.xspace.oral

import android.Manifest

private val REQUIRED_PERMISSIONS = arrayOf(
    Manifest.permission.RECORD_AUDIO
)

val requiredPermissions: Array<String>
    get() = REQUIRED_PERMISSIONS
