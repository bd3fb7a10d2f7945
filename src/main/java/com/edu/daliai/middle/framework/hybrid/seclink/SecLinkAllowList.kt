package com.edu.daliai.middle.framework.hybrid.seclink

import com.edu.daliai.middle.framework.hybrid.whitelist.DomainWhitelist

/** Links that open without the safe-link check: the app's own domains. */
object SecLinkAllowList {
    val allowUrls: List<String>
        get() = DomainWhitelist.domains
}
