/*
 * A singleton holding a one-entry, read-only list of HTTPS origins.
 */
package com.edu.daliai.middle.framework.hybrid.whitelist

object DomainWhitelist {

    val domains = listOf("https://www.learning-portal.example")

}
