/*
 * Tests ImageUploader2.uploadImages against the ImageXApi server. Two temp files must come back as
 * ImageInfo2 entries in the order their paths were passed, and each uri must resolve to exactly
 * the bytes written. An empty path array must fail through the error callback at once, with no
 * waiting.
 */
package com.edu.classroom.base.imagex

import android.app.Application
import com.edu.classroom.channel.ClassroomTestEnv
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.ImageXApi
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImageUploader2Test {
    @Test
    fun imagesUploadWithTheClassroomsTokenInTheirOrder() {
        ClassroomTestEnv.start()
        // The two files hold different bytes so a swapped order would fail the later assertions.
        val first = File.createTempFile("shot", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val second = File.createTempFile("shot", ".jpg").apply { writeBytes(byteArrayOf(4, 5)) }
        var uploaded: List<ImageInfo2>? = null
        var failure: String? = null

        ImageUploader2.uploadImages(arrayOf(first.path, second.path), { uploaded = it }, { failure = it })

        // The upload completes off the test thread, so this polls until either callback has fired.
        ClassroomTestEnv.waitFor { uploaded != null || failure != null }
        assertEquals(null, failure)
        // Entry 0 must be the first path, with bytes 1,2,3, and entry 1 the second, with bytes
        // 4,5.
        assertArrayEquals(byteArrayOf(1, 2, 3), ImageXApi.image(uploaded!![0].uri))
        assertArrayEquals(byteArrayOf(4, 5), ImageXApi.image(uploaded!![1].uri))
    }

    @Test
    fun noImagesFailAtOnce() {
        var failure: String? = null
        ImageUploader2.uploadImages(emptyArray(), { }, { failure = it })
        // No waitFor here, so the failure must be delivered before uploadImages returns.
        assertEquals("imagePaths is null or empty", failure)
    }
}
