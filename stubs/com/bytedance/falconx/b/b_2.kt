// Stands in for the FalconX web-offline SDK's resource loader (com.bytedance.falconx.b, short name b_2): opens
// files of an access key's offline packages under the offline directory.
package com.bytedance.falconx.b

import android.content.Context
import java.io.File
import java.io.InputStream

class b_2(private val context: Context, private val accessKey: String, private val offlineDir: File) {
    /** Opens the file at [path] of this access key's packages. */
    fun a(path: String): InputStream = File(File(offlineDir, accessKey), path.trimStart('/')).inputStream()
}
