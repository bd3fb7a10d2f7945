package com.edu.daliai.middle.framework.hybrid.bridge

import com.edu.daliai.middle.framework.hybrid.whitelist.DomainWhitelist

/** Courseware pages may call the bridge from the app's own domains. */
object CourseWareConfig {
    val allowedHosts: Set<String>
        get() = DomainWhitelist.domains.mapNotNull { android.net.Uri.parse(it).host }.toSet()
}
