// Stand-in for the image library's fork extras (ByteDance Fresco fork): the TTNet image fetcher; hands the
// download on to the real library's HTTP fetcher.
package com.facebook.net

import com.facebook.imagepipeline.producers.HttpUrlConnectionNetworkFetcher

class b_2 : HttpUrlConnectionNetworkFetcher()
