/*
 * Checks FeedbackRepositoryImpl's two submit calls against the InteractionApi stub, which records
 * each submission per room as the problem ids paired with the description. The first sends a
 * screenshot and reads the server's reply message; the second shows a null description stored as
 * an empty string.
 */
package com.edu.classroom.feedback

import android.app.Application
import android.graphics.Bitmap
import com.edu.classroom.channel.ClassroomTestEnv
import edu.drariza.feedback.UploadSourceType
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.InteractionApi

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedbackRepositoryTest {
    private val roomId = "7401"
    private lateinit var repo: FeedbackRepositoryImpl

    @Before
    fun setUp() {
        ClassroomTestEnv.start()
        // Clears submissions left by earlier tests, so the per-room list holds only this test's
        // entry.
        InteractionApi.reset()
        repo = FeedbackRepositoryImpl(roomId)
    }

    @Test
    fun aProblemReportWithAScreenshotReachesTheServer() {
        var message: String? = null
        // A 4 by 4 bitmap is enough to exercise the screenshot path; only the ids and text are
        // compared afterwards.
        val shot = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        repo.submitFeedback(listOf(2, 5), "the video froze", shot).subscribe({ message = it }, { throw it })
        ClassroomTestEnv.waitFor { message != null }
        assertEquals("feedback 1 received", message)
        assertEquals(listOf(listOf(2, 5) to "the video froze"), InteractionApi.feedbacks[roomId])
    }

    @Test
    fun theSecondFormSendsNoDescriptionAsEmpty() {
        var message: String? = null
        repo.submitFeedbackV2(listOf(1), null, null, null, null, null, UploadSourceType.UploadSourceTypeUnknown)
            .subscribe({ message = it }, { throw it })
        ClassroomTestEnv.waitFor { message != null }
        assertEquals(listOf(listOf(1) to ""), InteractionApi.feedbacks[roomId])
    }
}
