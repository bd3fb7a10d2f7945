// Stand-in for the network base library: a request made while the device has no network.
package com.bytedance.frameworks.baselib.network.http.exception

import java.io.IOException

class NetworkNotAvailabeException(message: String?) : IOException(message)
