/*
 * Routes the doodle module's logging and monitoring calls to a logger that the host supplies
 * through init. The delegate is held only weakly. Once it has been collected, or if init never
 * received one, each forwarding method does nothing, and getTimestamp falls back to the system
 * clock. init must run before appContext is read, because reading the lateinit property earlier
 * throws.
 */
package com.edu.classroom.doodle.convert

import android.content.Context
import android.os.Bundle
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.lang.ref.WeakReference
import org.json.JSONException
import org.json.JSONObject

object DoodleLogger: com.edu.classroom.doodle.out.DoodleLogger {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Held weakly, so this singleton does not keep the host's logger reachable.
     */
    private var delegateRef: WeakReference<com.edu.classroom.doodle.out.DoodleLogger>? = null

    lateinit var appContext: Context

    fun init(context: Context, logger: com.edu.classroom.doodle.out.DoodleLogger?) {
        if (PatchProxy.proxy(arrayOf(context, logger), this, changeQuickRedirect, false, 8725).isSupported) {
            return
        }
        // The application context is stored rather than the one passed in, so a shorter-lived
        // context such as an Activity is not retained here.
        appContext = context.applicationContext
        // A null logger leaves in place any delegate that an earlier init set, rather than
        // clearing it.
        if (logger != null) delegateRef = WeakReference(logger)
    }


    override fun logValue(tag: String, message: String) {
        if (PatchProxy.proxy(arrayOf(tag, message), this, changeQuickRedirect, false, 8726).isSupported) {
            return
        }
        delegateRef?.get()?.logValue(tag, message)
    }

    override fun logEvent(serviceName: String, bundle: Bundle?) {
        if (PatchProxy.proxy(arrayOf(serviceName, bundle), this, changeQuickRedirect, false, 8727).isSupported) {
            return
        }
        delegateRef?.get()?.logEvent(serviceName, bundle)
    }

    override fun monitorErrorEvent(serviceName: String, throwable: Throwable?, extra: Bundle?) {
        if (PatchProxy.proxy(arrayOf(serviceName, throwable, extra), this, changeQuickRedirect, false, 8728).isSupported) {
            return
        }
        delegateRef?.get()?.monitorErrorEvent(serviceName, throwable, extra)
    }

    /**
     * A JSONException thrown by the delegate reaches the caller unchanged.
     */
    @Throws(JSONException::class)
    override fun monitorService(
        category: JSONObject?,
        metric: JSONObject?,
        extra: JSONObject?,
    ) {
        if (PatchProxy.proxy(arrayOf(category, metric, extra), this, changeQuickRedirect, false, 8729).isSupported) {
            return
        }
        delegateRef?.get()?.monitorService(category, metric, extra)
    }

    override fun getTimestamp(): Long {
            val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8730)
            if (proxyResult.isSupported) {
                return proxyResult.result as Long
            }
            // The system clock is used only when no delegate is reachable.
            return delegateRef?.get()?.getTimestamp() ?: System.currentTimeMillis()
        }

}
