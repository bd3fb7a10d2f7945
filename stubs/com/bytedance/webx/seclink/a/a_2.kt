// Stand-in for the SecLink SDK: a page's link handler: a(url) is the URL to load, a()/b() back handling.
package com.bytedance.webx.seclink.a

open class a_2 {
    open fun a(url: String?): String? = url
    open fun a(): Boolean = false
    open fun b(): Boolean = false
}
