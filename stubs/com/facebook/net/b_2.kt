// Stand-in for the image library (ByteDance Fresco fork): the TTNet image fetcher.
package com.facebook.net

class b_2
