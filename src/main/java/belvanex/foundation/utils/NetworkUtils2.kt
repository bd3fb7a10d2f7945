/*
 * Network helpers: resolveHostIp parses a URL and looks up its host's address, and urlEncode
 * form-encodes a string.
 */
package belvanex.foundation.utils

import java.net.InetAddress
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder
import java.net.UnknownHostException

object NetworkUtils2 {
    fun resolveHostIp(hostUrl: String): String? {
        var url: URL? = null
        try {
            url = URL(hostUrl)
            val inetAddress = InetAddress.getByName(url.host)
            return inetAddress?.hostAddress?: ""
        } catch (e: UnknownHostException) {
            e.printStackTrace()
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        // Reached only after a malformed URL or an unresolvable host; both cases print the stack
        // trace and give null.
        return null
    }

    fun urlEncode(url: String) : String {
        return URLEncoder.encode(url) ?: ""
    }
}
