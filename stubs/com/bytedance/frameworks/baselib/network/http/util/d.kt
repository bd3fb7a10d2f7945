// Stand-in for the network base library's download task info (obfuscated name d): whether the task was
// cancelled.
package com.bytedance.frameworks.baselib.network.http.util

class d {
    @Volatile
    var cancelled = false
}
