// Stand-in for the app-common utility library: process check, debug flag, plain HTTP post.
package com.ss.android.common.util

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import com.bytedance.common.utility.NetworkUtils
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull

object ProcessUtil {
    @JvmStatic
    fun isMainProcess(context: Context): Boolean {
        val pid = android.os.Process.myPid()
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val name = manager?.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName ?: return true
        return name == context.packageName
    }
}

/** Debug flag of the app. */
object i {
    @JvmStatic
    fun b(context: Context): Boolean = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /** The intent that starts the package's launcher activity. */
    @JvmStatic
    fun a(context: Context, packageName: String): android.content.Intent? =
        context.packageManager.getLaunchIntentForPackage(packageName)
}

/** Plain HTTP post. */
object f {
    private val client by lazy { OkHttpClient() }

    @JvmStatic
    fun a(type: Int, url: String, body: ByteArray, compress: NetworkUtils.CompressType, contentType: String): String {
        val request = Request.Builder().url(url).post(body.toRequestBody(contentType.toMediaTypeOrNull())).build()
        return client.newCall(request).execute().use { it.body?.string().orEmpty() }
    }
}
