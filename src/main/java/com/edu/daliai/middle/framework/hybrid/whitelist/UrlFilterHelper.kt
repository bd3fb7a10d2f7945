package com.edu.daliai.middle.framework.hybrid.whitelist

/** Whether a page URL is on the app's own domains, whose addresses the network config may rewrite. */
object UrlFilterHelper {
    fun shouldFilter(url: String?): Boolean = url != null && DomainWhitelist.domains.any { url.startsWith(it) }
}
