package com.edu.classroom.teach

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import com.edu.classroom.base.ClassroomType
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.feedback.ui.TriFeedbackFragment
import com.edu.classroom.tools.LiveHost
import com.edu.daliai.middle.R
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.ToolsApi
import java.time.Duration

/** The live hosts' buttons take a finger's tap at their place. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = ClassroomTestEnv.LANDSCAPE)
class LiveHostButtonsTest {
    private var host: LiveHost? = null

    @After
    fun tearDown() {
        host?.close()
        host = null
    }

    private fun open(roomId: String, type: ClassroomType): Fragment = LiveHost(roomId, type).open().also { host = it }.fragment

    private fun idle(condition: () -> Boolean) = ClassroomTestEnv.waitFor(10_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        condition()
    }

    @Test
    fun theCompanionLiveHostsChatBarRaisesTheHandAndOpensTheEmojiPanel() {
        val fragment = open("7830", ClassroomType.Accompany)
        val bar = fragment.childFragmentManager.findFragmentByTag("fragment_chat")!!.requireView()
        val handUp = bar.findViewById<View>(R.id.study_handup_sl)
        val emojis = fragment.requireView().findViewById<View>(R.id.study_chat_float_emoji_view)
        // the mask's bottom bar, shown on entering, lies over the chat bar until it hides
        val maskBar = fragment.childFragmentManager.findFragmentByTag(fragment.getString(R.string.tag_fragment_mask))!!
            .requireView().findViewById<View>(R.id.titleContainerBottom)
        idle { !maskBar.isShown && handUp.width > 0 }

        ClassroomTestEnv.tap(handUp)
        idle { ToolsApi.handsUp["7830"].orEmpty().contains(ClassroomTestEnv.USER_ID) }
        ClassroomTestEnv.tap(bar.findViewById(R.id.study_emoji_btn))
        idle { emojis.visibility == View.VISIBLE }
    }

    @Test
    fun theTrisplitLiveHostsFeedbackButtonOpensTheFeedback() {
        val fragment = open("7831", ClassroomType.TriSplit)
        val mask = fragment.childFragmentManager.findFragmentByTag(fragment.getString(R.string.tag_fragment_mask))!!
        val feedback = mask.requireView().findViewById<View>(R.id.iv_feedback)
        // the mask's top bar shows on entering, once laid out
        idle { feedback.isShown && feedback.width > 0 }

        ClassroomTestEnv.tap(feedback)
        idle { mask.childFragmentManager.findFragmentByTag("feedback_fragment") is TriFeedbackFragment }
    }
}
