package com.edu.classroom.tools

import android.app.Application
import android.graphics.Bitmap
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.tools.api.provider.MarkResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.ToolsApi

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MarkTest {
    private val room = ToolsRoom("7103", emptyMap(), emptyMap()).enter()
    private val manager = ClassroomMarkManager()
    /**
     * A tiny 8×8 bitmap serves as the snapshot; the first test only checks that some image bytes
     * reach the server.
     */
    private val shot = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)

    @After
    fun tearDown() = room.leave()

    @Test
    fun markedMomentIsStoredWithItsSnapshotAndCanBeDeleted() {
        manager.onEnterRoom(room.room).blockingAwait()
        manager.addMark(room.roomId, 4200L, shot)
        // The wait is on markResultUpdates, since the image URL is read from it; markResults is
        // read right after and is expected to be set by then.
        ClassroomTestEnv.waitFor { manager.markResultUpdates.value != null }

        val added: MarkResult = manager.markResults.value!!
        assertTrue(added.success)
        assertEquals(4200L, added.time)
        // single() fails unless exactly one mark is stored for the room.
        val stored = ToolsApi.marks[room.roomId]!!.single()
        assertEquals(added.markId, stored.mark_id)
        assertEquals(4200L, stored.mark_time)
        assertTrue(ToolsApi.markImages[added.markId]!!.isNotEmpty())
        // The uploaded image's URL ends with the mark id, which ties the update to the added mark.
        assertTrue(manager.markResultUpdates.value!!.imgUrl.endsWith(added.markId))

        var deleted = false
        // The outcome arrives through the listener; onError leaves the flag false, so a failed
        // delete makes the wait below fail.
        manager.deleteMark(room.roomId, listOf(added.markId), object : com.edu.classroom.base.network.RequestListener<String> {
            override fun onSuccess(result: String) {
                deleted = true
            }

            override fun onError(error: Throwable) {}
        })
        ClassroomTestEnv.waitFor { deleted }
        assertTrue(ToolsApi.marks[room.roomId]!!.isEmpty())
    }

    @Test
    fun markPastTheRoomsLimitFailsWithTheServersTips() {
        // Set after enter(), because enter() resets ToolsApi; this test also never enters the
        // manager into the room.
        ToolsApi.markLimit = 0
        manager.addMark(room.roomId, 10L, shot)
        ClassroomTestEnv.waitFor { manager.markResults.value != null }

        assertFalse(manager.markResults.value!!.success)
        assertEquals("too many marks", manager.markResults.value!!.tips)
        // A refused mark leaves markResultUpdates untouched, so it stays null.
        assertEquals(null, manager.markResultUpdates.value)
    }
}
