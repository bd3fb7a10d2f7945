// Stand-in for the TTNet Retrofit fork: the header's other short name.
package com.bytedance.retrofit2.client

typealias b = b_2
