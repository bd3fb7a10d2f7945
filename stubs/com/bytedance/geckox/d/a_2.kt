// Stands in for the Gecko offline-package SDK's update listener (com.bytedance.geckox.d, short name a_2): every event does nothing by default.
package com.bytedance.geckox.d

import android.util.Pair
import com.bytedance.geckox.model.UpdatePackage

open class a_2 {
    /** The server's versions were checked. */
    open fun a(local: Map<String, List<Pair<String, Long>>>?, updates: Map<String, List<UpdatePackage>>?) {}

    /** The version check failed. */
    open fun a(local: Map<String, List<Pair<String, Long>>>?, throwable: Throwable?) {}

    open fun a(updatePackage: UpdatePackage?) {}

    open fun a(channel: String?) {}

    open fun a(channel: String?, version: Long) {}

    open fun b(updatePackage: UpdatePackage?) {}

    open fun a(updatePackage: UpdatePackage?, throwable: Throwable?) {}

    open fun c(updatePackage: UpdatePackage?) {}

    open fun b(updatePackage: UpdatePackage?, throwable: Throwable?) {}

    /** A channel's update failed. */
    open fun a(channel: String?, throwable: Throwable?) {}

    /** The update round finished. */
    open fun a() {}

    /** A channel's old versions were cleaned. */
    open fun b(channel: String?) {}
}

/** The same listener under the name the lesson player's callers use. */
typealias a = a_2
