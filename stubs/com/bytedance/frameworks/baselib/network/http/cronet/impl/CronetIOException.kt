// Stand-in for the network base library: an I/O failure of the Cronet transport.
package com.bytedance.frameworks.baselib.network.http.cronet.impl

import java.io.IOException

class CronetIOException(message: String?, cause: Throwable?) : IOException(message, cause)
