/*
 * Robolectric tests that drive the chat button state machines through their listener callbacks and
 * check how bracket-tag emojis are found and loaded. Recorder turns each callback into a string,
 * so the tests compare event sequences instead of inspecting button state. The emoji test polls an
 * Rx test observer while idling the main looper, because the load error may arrive after the call
 * returns.
 */
package com.edu.classroom.im.ui

import android.app.Application
import android.os.Looper
import com.edu.classroom.base.ui.chat.EmojiManager
import com.edu.classroom.im.ui.study.viewmodel.ChatSyncController
import com.edu.classroom.im.ui.study.viewmodel.StudentButtonViewModel
import com.edu.classroom.im.ui.utils.storage.EmojiMatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatButtonsAndEmojiTest {

    /**
     * Keeps callbacks in arrival order; an error keeps its reason after a colon, so
     * onError("banned") is stored as "error:banned".
     */
    private class Recorder : StudentButtonViewModel.ListenerAdapter() {
        val events = mutableListOf<String>()
        override fun onShow() { events.add("show") }
        override fun onHide() { events.add("hide") }
        override fun onError(reason: String) { events.add("error:$reason") }
        override fun onDeactivate() { events.add("deactivate") }
    }

    @Test
    fun aBanDisablesBothChatButtonsUntilTheChatIsOpenedAgain() {
        // The accompany chat's buttons as its view model sets them up
        val mute = ChatSyncController().apply { setActive(true) }
        val emoji = Recorder()
        // Registration may already record the current state, so the ban below is checked with
        // takeLast(2) rather than against the whole list.
        mute.getRoomTeacherColor().registerListener(emoji)

        mute.cancelWithReason("banned")
        assertEquals(listOf("hide", "error:banned"), emoji.events.takeLast(2))
        // A tap while banned gives the reason again and opens nothing
        assertTrue(!mute.getSelfNameColor())
        assertEquals("error:banned", emoji.events.last())

        // After getOtherNameColor the last event is expected to be show, and the taps that follow
        // are accepted again.
        mute.getOtherNameColor()
        assertEquals("show", emoji.events.last())
        // A tap moves the button to pending, a second one back to ready
        assertTrue(mute.getSelfNameColor())
        assertEquals("deactivate", emoji.events.last())
        mute.getSelfNameColor()
        assertEquals("hide", emoji.events.last())
    }

    @Test
    fun aLateListenerGetsTheLatestEffectAndUnhandledEventsChangeNothing() {
        val button = StudentButtonViewModel()
        // The listener is registered only after this, so everything it records must come from the
        // latest state handed to late listeners.
        button.disable("quiz")
        // Confirm has no transition from Disabled
        button.confirm()
        val late = Recorder()
        button.registerListener(late)
        assertEquals(listOf("hide", "error:quiz"), late.events)
        // The first read gives the reason; after start() a read gives null and the button reports
        // pending.
        assertEquals("quiz", button.consumeDisableReason())
        button.start()
        assertNull(button.consumeDisableReason())
        assertTrue(button.isPending())
    }

    @Test
    fun emojiTagsInAMessageAreFoundAndUnknownTagsFailToLoad() {
        val emojis = EmojiManager(RuntimeEnvironment.getApplication())
        // Tags are returned in the order they occur in the text, and the text around them is
        // skipped.
        val found = EmojiMatcher.findEmojis("ok[group_ok] and [group_cry]!", emojis).map { it.value }.toList()
        assertEquals(listOf("[group_ok]", "[group_cry]"), found)

        val error = emojis.loadEmoji("[nope]").test()
        // Polls for at most 5000 ms, idling the main looper each round so posted work runs and
        // sleeping 10 ms between checks.
        val deadline = System.currentTimeMillis() + 5000
        while (error.errorCount() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        error.assertError(Exception::class.java)
    }
}
