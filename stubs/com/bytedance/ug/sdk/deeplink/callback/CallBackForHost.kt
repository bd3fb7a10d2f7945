// Stand-in for the zlink deep-link SDK: asks the app whether privacy is confirmed.
package com.bytedance.ug.sdk.deeplink.callback

interface CallBackForHost {
    fun isConfirmedPrivacy(): Boolean
}
