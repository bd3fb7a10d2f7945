/*
 * Checks that getService resolves the Note component type to a NoteService and the VoteExam type
 * to an OralService.
 */
package com.edu.daliai.middle.airoom

import com.edu.daliai.middle.airoom.core.ComponentType
import com.edu.daliai.middle.airoom.core.components.getService
import com.edu.daliai.middle.airoom.note.NoteService
import com.edu.daliai.middle.airoom.speech.OralService
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ComponentServicesTest {
    @Test
    fun noteAndVoiceExamComponentsComeFromThisPartsServices() {
        assertTrue(ComponentType.Note.getService() is NoteService)
        assertTrue(ComponentType.VoiceExam.getService() is OralService)
    }
}
