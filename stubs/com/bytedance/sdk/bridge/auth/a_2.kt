// Stand-in for the JS bridge SDK: an authorizer: whether a page at url may call a bridge method.
package com.bytedance.sdk.bridge.auth

import com.bytedance.sdk.bridge.f

abstract class a_2<T> {
    abstract fun a(url: T?, uri: f?): Boolean
}
