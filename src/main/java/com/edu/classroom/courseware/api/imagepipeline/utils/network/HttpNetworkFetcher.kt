/*
 * Opens HTTP connections for AbstractNetworkFetcher and returns the body stream with its
 * Content-Length. Responses from 200 to 299 count as success, and a limited chain of redirects is
 * followed. Any other response, or a redirect that cannot be followed, throws NetFetcherException
 * with code 10004.
 */
package com.edu.classroom.courseware.api.imagepipeline.utils.network

import android.net.Uri
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

private const val HTTP_OK = 200
private const val HTTP_MULTIPLE_CHOICES = 300
private const val HTTP_MOVED_PERMANENTLY = 301
private const val HTTP_FOUND = 302
private const val HTTP_SEE_OTHER = 303
private const val HTTP_TEMPORARY_REDIRECT = 307
private const val HTTP_PERMANENT_REDIRECT = 308
/**
 * The redirect budget for one openStream call; each followed hop passes it on reduced by one.
 */
private const val NUM_REDIRECTS = 5

class HttpNetworkFetcher : AbstractNetworkFetcher() {

  override fun openStream(url: String): Pair<InputStream, Long>? {
    if (changeQuickRedirect != null) {
      val patchProxyResult = PatchProxy.proxy(
          arrayOf<Any?>(url),
          this,
          changeQuickRedirect,
          false,
          7060
      )
      if (patchProxyResult.isSupported) {
        return patchProxyResult.result as Pair<InputStream, Long>?
      }
    }
    val connection = openFollowingRedirects(url, NUM_REDIRECTS)
    // contentLength is -1 when the server sends no length. The connection stays open so the caller
    // can read the stream.
    return Pair(connection.inputStream, connection.contentLength.toLong())
  }

  private fun openFollowingRedirects(url: String, remainingRedirects: Int): HttpURLConnection {
    if (changeQuickRedirect != null) {
      val patchProxyResult = PatchProxy.proxy(
          arrayOf(url, remainingRedirects),
          this,
          changeQuickRedirect,
          false,
          7061
      )
      if (patchProxyResult.isSupported) {
        return patchProxyResult.result as HttpURLConnection
      }
    }
    var connection = URL(url).openConnection() as HttpURLConnection
    connection.connectTimeout = 30 * 1000 // 30 sec
    connection.readTimeout = connection.connectTimeout
    // Reading responseCode performs the request, so both timeouts must already be set at this
    // point.
    val responseCode = connection.responseCode

    if (!isSuccessCode(responseCode)) {
      if (isRedirectCode(responseCode)) {
        val current = Uri.parse(url)
        val next = connection.getHeaderField("Location")
        // Disconnected before recursing, so each hop releases its connection.
        connection.disconnect()
        val nextUri = if (next == null) null else Uri.parse(next)
        val scheme = current.scheme
        // Only redirects that switch the scheme are followed here
        if (remainingRedirects > 0 && nextUri != null && nextUri.scheme != scheme) {
          // next is non-null whenever nextUri is, so the assertion holds; the returned connection
          // replaces the disconnected one.
          connection = openFollowingRedirects(next!!, remainingRedirects - 1)
        } else {
          // Example: a chain that needs a sixth hop reaches remainingRedirects 0 and reports
          // Redirect limit. A missing Location, or a same-scheme target with budget left, reports
          // Redirect error.
          val message = if (remainingRedirects == 0) "Redirect limit" else "Redirect error"
          throw NetFetcherException(10004, message)
        }
      } else {
        connection.disconnect()
        throw NetFetcherException(
            10004,
            "Download $url returned error_code $responseCode"
        )
      }
    }
    return connection
  }

  private fun isSuccessCode(code: Int): Boolean {
    // until excludes 300, so only codes 200 to 299 count as success.
    return code in HTTP_OK until HTTP_MULTIPLE_CHOICES;
  }

  private fun isRedirectCode(code: Int): Boolean {
    // 304 and 305 are not listed, so they fall into the generic error branch.
    return code == HTTP_MULTIPLE_CHOICES
        || code == HTTP_MOVED_PERMANENTLY
        || code == HTTP_FOUND
        || code == HTTP_SEE_OTHER
        || code == HTTP_TEMPORARY_REDIRECT
        || code == HTTP_PERMANENT_REDIRECT
  }

  companion object {
    private var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
