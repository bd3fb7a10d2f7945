package com.edu.daliai.middle.framework.hybrid.bridge

import com.edu.daliai.middle.framework.hybrid.whitelist.DomainWhitelist

/** Hosts of the app's own domains, whose pages may call the bridge. */
object BridgeHostConfig {
    val allowedHosts: Set<String>
        get() = DomainWhitelist.domains.mapNotNull { android.net.Uri.parse(it).host }.toSet()
}
