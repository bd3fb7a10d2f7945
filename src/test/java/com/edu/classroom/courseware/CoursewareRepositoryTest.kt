/*
 * Exercises the courseware repository and the upload-page message path against the stub page
 * server. Each test starts from a reset server holding two coursewares for one room and builds a
 * fresh repository on the shared network service. Results are read by blocking, by runBlocking for
 * the suspend call, or by polling for a listener.
 */
package com.edu.classroom.courseware

import android.app.Application
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.courseware.decoder.UploadPageDecoder
import com.edu.classroom.courseware.repo.CoursewareRepositoryImpl
import com.edu.classroom.message.MessageDispatcher2
import com.edu.classroom.message.MessageListener
import edu.drariza.page.Courseware
import edu.drariza.page.File
import edu.drariza.page.FileType
import edu.drariza.page.Page
import edu.drariza.page.UploadPage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.PageApi
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoursewareRepositoryTest {
    private val roomId = "8001"

    /**
     * Builds a static page whose file id is the page id prefixed with f, so p3 carries file fp3.
     */
    private fun page(id: String) = Page.Builder().page_id(id)
        .file(File.Builder().file_id("f$id").file_type(FileType.FileTypeStatic).build()).build()

    @Before
    fun setUp() {
        ClassroomTestEnv.start()
        PageApi.reset()
        PageApi.putCourseware(roomId, Courseware.Builder().courseware_id("cw1").page_list(listOf(page("p1"), page("p2"), page("p3"))).build())
        // Both coursewares go to the same room; the test expects them listed in this order, with
        // cw1, the first put, as the default.
        PageApi.putCourseware(roomId, Courseware.Builder().courseware_id("cw2").page_list(listOf(page("q1"))).build())
    }

    private fun repository() = CoursewareRepositoryImpl(ClassroomConfig2.getInstance().networkService)

    @Test
    fun roomCoursewareListsTheRoomsCoursewaresWithTheDefault() {
        val response = repository().getRoomCourseware(roomId).blockingFirst()

        assertEquals(listOf("cw1", "cw2"), response.courseware_list.map { it.courseware_id })
        assertEquals("cw1", response.default_courseware_id)
        assertEquals(listOf("p1", "p2", "p3"), response.courseware_list[0].page_list.map { it.page_id })
    }

    @Test
    fun fetchPagesAnswersOnlyTheAskedPagesOfThatCourseware() {
        // Asks in a shuffled order and includes q1, which belongs to cw2, so the answer must hold
        // only cw1's p1 and p3, keyed by page id.
        val pages = runBlocking { repository().fetchPages(roomId, "cw1", listOf("p3", "p1", "q1")) }

        assertEquals(setOf("p1", "p3"), pages.keys)
        assertEquals("fp3", pages["p3"]?.file?.file_id)
    }

    @Test
    fun uploadPageMessageReachesItsSubscriberDecodedAndABadPayloadGivesNull() {
        // Routes each message type to its decoder; a listener subscribed to the same type gets the
        // decoded UploadPage.
        val dispatcher = MessageDispatcher2(mapOf("upload_page" to UploadPageDecoder()))
        val seen = CopyOnWriteArrayList<Any?>()
        dispatcher.subscribe("upload_page", object : MessageListener<UploadPage> {
            override fun onMessage(t: UploadPage?) {
                seen.add(t?.page?.page_id)
            }
        })
        dispatcher.dispatch(ChannelMessage2().apply {
            msgType = "upload_page"
            payload = UploadPage.Builder().courseware_id("cw1").page(page("p9")).build().encode()
        })
        // Delivery is waited for rather than assumed to be synchronous, and the copy-on-write list
        // lets the listener's thread and the test thread share the record.
        ClassroomTestEnv.waitFor { seen.isNotEmpty() }
        assertEquals("p9", seen[0])

        // Decoding this payload must give null; an exception here would fail the test.
        assertEquals(null, UploadPageDecoder().decode(ChannelMessage2().apply {
            msgType = "upload_page"
            payload = byteArrayOf(0x0a, 0x7f)
        }))
    }
}
