/*
 * Checks that StimulateManager hands decoded "stimulate_to_one" messages to its subscribers. A
 * subscriber given a predicate receives only matching entities, and nothing arrives after
 * unsubscribeAll. Each test gets a fresh dispatcher and manager from setUp. teacherStimulates
 * encodes a StimulateMessageToOne and dispatches it straight into the dispatcher, with no server
 * in between.
 */
package com.edu.classroom.stimulate

import android.app.Application
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.message.MessageDispatcher2
import com.edu.classroom.stimulate.core.entity.StimulateEntity
import com.edu.classroom.stimulate.decoder.StimulateMessageDecoder
import edu.drariza.stimulate.StimulateMessageToOne
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StimulateManagerTest {
    private val roomId = "7401"
    /**
     * The decoder key must equal the msgType that teacherStimulates sets, or the message is not
     * decoded.
     */
    private val dispatcher = MessageDispatcher2(mapOf("stimulate_to_one" to StimulateMessageDecoder()))
    private lateinit var manager: StimulateManager

    @Before
    fun setUp() {
        ClassroomTestEnv.start()
        manager = StimulateManager(dispatcher, roomId)
        manager.init()
        // the manager subscribes its processor on a thread of its own; entities sent before that are not kept
        Thread.sleep(200)
    }

    /** The teacher's side sends a stimulate to one student on the room's channel. */
    private fun teacherStimulates(userId: String, content: String) {
        val message = StimulateMessageToOne.Builder().user_id(userId).stimulate_content(content).build()
        dispatcher.dispatch(ChannelMessage2().apply {
            msgType = "stimulate_to_one"
            payload = message.encode()
        })
    }

    @Test
    fun aStimulateForTheStudentReachesTheirSubscriberOnly() {
        val mine = CopyOnWriteArrayList<StimulateEntity>()
        val all = CopyOnWriteArrayList<StimulateEntity>()
        // The second argument is a filter, so this subscriber gets only the test user's entities;
        // the next subscriber has no filter and receives both.
        manager.subscribeStimulateEntity({ mine.add(it) }, { it.uid == ClassroomTestEnv.USER_ID })
        manager.subscribeStimulateEntity({ all.add(it) })

        teacherStimulates("2002", "{\"coins\":1}")
        teacherStimulates(ClassroomTestEnv.USER_ID, "{\"coins\":3}")

        // Delivery is asynchronous, so both counts are awaited together before checking that the
        // filtered list holds only the coins-3 message.
        ClassroomTestEnv.waitFor { all.size == 2 && mine.size == 1 }
        assertEquals("{\"coins\":3}", mine.single()._stimulateContent)
        // Compared as a set, since the order in which the two arrive is not asserted.
        assertEquals(setOf("2002", ClassroomTestEnv.USER_ID), all.map { it.uid }.toSet())
    }

    @Test
    fun afterUnsubscribeAllNothingMoreArrives() {
        val seen = CopyOnWriteArrayList<StimulateEntity>()
        manager.subscribeStimulateEntity({ seen.add(it) })
        teacherStimulates(ClassroomTestEnv.USER_ID, "a")
        ClassroomTestEnv.waitFor { seen.size == 1 }

        manager.unsubscribeAll()
        teacherStimulates(ClassroomTestEnv.USER_ID, "b")
        // An absence cannot be awaited, so the test sleeps to give a late "b" time to arrive
        // before asserting that only "a" was seen.
        Thread.sleep(300)
        ClassroomTestEnv.waitFor { true }
        assertEquals(listOf("a"), seen.map { it._stimulateContent })
    }
}
