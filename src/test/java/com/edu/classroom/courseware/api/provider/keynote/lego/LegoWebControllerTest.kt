/*
 * Checks that when the lego controller gets full authority on an interactive page, the room's
 * status for that page, held by the stub server, reaches the controller's listener. The listener
 * is the test's own object, which keeps only what updateStatusByPageId is given and reports p1 as
 * the current page. The test sets the page up in a web view and loads p1 before sending the
 * authority event, then polls the listener's map.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego

import android.app.Application
import android.os.Looper
import android.webkit.WebView
import com.bytedance.sdk.bridge.js.b_2
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.courseware.api.interactive.InteractiveEventMessageType
import com.edu.classroom.courseware.api.provider.entity.KeynotePage
import edu.drariza.common.AuthStatus
import edu.drariza.page.InteractiveEvent
import edu.drariza.page.InteractiveStatusInfo
import edu.drariza.page.SubmitInteractiveEventResponse
import edu.drariza.page.UpdateInteractiveStatusResponse
import io.reactivex.Single
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.PageApi

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LegoWebControllerTest {
    private val roomId = "8131"

    /** The courseware's side: the page statuses the controller stores. */
    private val stored = HashMap<String, InteractiveStatusInfo?>()
    /**
     * Apart from getCurrentPageId and the two methods backed by stored, every call answers null,
     * false or nothing, so only the status handed to updateStatusByPageId is observed.
     */
    private val service = object : InteractiveStatusService {
        override fun getInteractiveStatus(pageId: String): InteractiveStatusInfo? = stored[pageId]
        override fun updateInteractiveStatus(pageId: String, interactiveStatusInfo: InteractiveStatusInfo): Single<UpdateInteractiveStatusResponse>? = null
        override fun updateStatusByPageId(pageId: String, interactiveStatusInfo: InteractiveStatusInfo?, clearAll: Boolean) {
            stored[pageId] = interactiveStatusInfo
        }
        override fun getCurrentPageId(): String? = "p1"
        override fun hasPendingEvent(): Boolean = false
        override fun submitInteractiveEvent(pageId: String, event: InteractiveEvent): Single<SubmitInteractiveEventResponse>? = null
        override fun waitForStatus(targetStatus: String, targetStage: String?, timeout: Long, callback: (info: InteractiveStatusInfo?, error: Throwable?) -> Unit) {}
    }

    @Test
    fun fullAuthOnAnInteractivePageRecoversTheRoomsStatusOfThePage() {
        ClassroomTestEnv.start()
        // The room entered, and the teacher's status of its interactive page p1 on the server.
        ClassroomConfig2.instance.setRoomId(roomId)
        PageApi.reset()
        // The server's status for p1 has seq 5, the same seq the loaded page carries below, and
        // step-2 is what must come back.
        PageApi.room(roomId).statuses["p1"] = InteractiveStatusInfo.Builder().page_id("p1").courseware_id("cw1").seq_id(5L).interactive_status("step-2").build()

        val controller = LegoWebController()
        controller.listener = service
        // The lego page has loaded in its web view.
        val webView = WebView(RuntimeEnvironment.getApplication())
        b_2.a(controller.getJsBridge(), webView)
        b_2.call(webView, null, "classroom.pageLoad", JSONObject()) {}
        controller.loadPage(KeynotePage("p1", "cw1").apply { interactiveStatusSeqId = 5L })
        // Runs the work that loading posted to the main thread, before authority is given.
        shadowOf(Looper.getMainLooper()).idle()

        controller.onEvent(InteractiveEventMessageType.AUTHORITY, AuthStatus.AuthStatusFullAuth)
        // The status arrives asynchronously, so the test polls until the listener has stored an
        // entry for p1.
        ClassroomTestEnv.waitFor { stored["p1"] != null }
        assertEquals("step-2", stored["p1"]!!.interactive_status)
    }
}
