// Stand-in for the zlink deep-link SDK: its network and executor services with their defaults.
package com.bytedance.ug.sdk.deeplink.interfaces

interface INetwork {
    companion object {
        @JvmField
        val DEFAULT: INetwork = object : INetwork {}
    }
}

interface IExecutor {
    companion object {
        @JvmField
        val DEFAULT: IExecutor = object : IExecutor {}
    }
}
