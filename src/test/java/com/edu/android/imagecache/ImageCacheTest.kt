/*
 * Checks the image cache against a local stub server whose "/img/" route counts every request and
 * answers with an 8x6 PNG for paths ending in ".png" or with plain text otherwise. One test asks
 * for a shared image twice and expects the file to be named by the MD5 of its URL, to be
 * non-empty, and to come back from the second call without a second request. The other test loads
 * a URL outside the counted route and expects an error whose message is "download image failed",
 * with no file left under that URL's hash.
 */
package com.edu.android.imagecache

import android.app.Application
import android.graphics.Bitmap
import com.edu.daliai.middle.common.tools.AppContext
import com.edu.daliai.middle.common.tools.external.Md5Utils
import com.edu.daliai.middle.common.tools.external.ShareImageLoader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.AppServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImageCacheTest {
    /**
     * Counts requests reaching the "/img/" route; the first test expects exactly 1 after two
     * downloads of the same URL.
     */
    private val hits = AtomicInteger()
    private lateinit var base: String

    @Before
    fun serveImages() {
        AppContext.init(RuntimeEnvironment.getApplication())
        base = AppServer.start()
        // The PNG is encoded once per test here, and every ".png" request on the route gets these
        // same bytes.
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        AppServer.route("/img/") { req ->
            hits.incrementAndGet()
            if (req.path.endsWith(".png")) AppServer.Response.bytes(png, "image/png")
            else AppServer.Response.bytes("not an image".toByteArray(), "text/plain")
        }
    }

    @After
    fun stop() = AppServer.stop()

    @Test
    fun sharedImageIsDownloadedOnceAndKeptUnderItsHash() {
        val url = "$base/img/poster.png"
        val path = ShareImageLoader.downloadToShare(url).blockingGet()
        assertEquals(Md5Utils.md5(url), File(path).name)
        assertTrue(File(path).length() > 0)
        // The same path again, together with the hit count of 1 below, shows the second call was
        // answered from the stored file.
        assertEquals(path, ShareImageLoader.downloadToShare(url).blockingGet())
        assertEquals(1, hits.get())
    }

    @Test
    fun failedDownloadIsAnErrorAndLeavesNoFile() {
        val dir = File(RuntimeEnvironment.getApplication().cacheDir, "img_test")
        val url = "$base/none.png"
        // The error is turned into its message so it can be compared as a string; a success would
        // map to "" and fail the assertion.
        val error = ImageCache.loadCachedImage(url, dir).map { "" }.onErrorReturn { it.message }.blockingGet()
        assertEquals("download image failed", error)
        assertFalse(File(dir, Md5Utils.md5(url)).exists())
    }
}
