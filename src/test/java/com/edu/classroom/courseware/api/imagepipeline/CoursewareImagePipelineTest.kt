package com.edu.classroom.courseware.api.imagepipeline

import android.app.Application
import android.graphics.Bitmap
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.courseware.api.provider.keynote.normal.KeynoteDirs
import com.facebook.common.references.CloseableReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs
import stubs.server.PageApi
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoursewareImagePipelineTest {

    private fun png(width: Int, height: Int): ByteArray = ByteArrayOutputStream().also {
        ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", it)
    }.toByteArray()

    private fun fetch(url: String): Result<CloseableReference<Bitmap>> {
        var result: Result<CloseableReference<Bitmap>>? = null
        CoursewareImagePipeline.submitImageFetch(url, 40, 30, null, "test")
            .subscribe({ result = Result.success(it) }, { result = Result.failure(it) })
        ClassroomTestEnv.waitFor { result != null }
        return result!!
    }

    @Before
    fun setUp() {
        ClassroomTestEnv.start()
        PageApi.reset()
        CoursewareImagePipeline.init(RuntimeEnvironment.getApplication())
        // the device's free space where the courseware cache lives
        ShadowStatFs.registerStats(KeynoteDirs.keynoteDir, 1024, 1024, 1024)
    }

    @Test
    fun pageImageIsDownloadedToTheCacheDirThenServedFromMemory() {
        val url = ClassroomTestEnv.baseUrl + PageApi.putFile("page1.png", png(40, 30))

        val first = fetch(url).getOrThrow().get()
        assertEquals(40, first.width)
        assertEquals(30, first.height)
        assertTrue(KeynoteDirs.keynoteDir.walkTopDown().any { it.isFile && it.name.endsWith(".webp") })

        // the teacher's side replaces the file; the page still shows the copy the app holds
        PageApi.putFile("page1.png", png(10, 10))
        assertEquals(40, fetch(url).getOrThrow().get().width)
    }

    @Test
    fun missingPageImageFailsTheFetch() {
        val result = fetch(ClassroomTestEnv.baseUrl + PageApi.FILES + "none.png")
        assertTrue(result.isFailure)
    }
}
