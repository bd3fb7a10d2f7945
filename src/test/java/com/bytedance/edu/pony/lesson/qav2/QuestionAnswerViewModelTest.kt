/*
 * Builds QuestionAnswerViewModel against the booted app. It checks that loadQuestion turns a
 * registered question into a card with its title and options and caches it by id. It also checks
 * that an id the server does not hold fails and leaves nothing cached.
 */
package com.bytedance.edu.pony.lesson.qav2

import com.bytedance.eai.pass.launch.prefs.LaunchPrefs
import com.edu.daliai.middle.common.commonapi.login.AccountService
import com.edu.daliai.middle.shell.ShellTestDoubles
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.AppServer
import stubs.server.QuestionApi

@RunWith(RobolectricTestRunner::class)
class QuestionAnswerViewModelTest {

    @Before
    fun setUp() {
        // the app starts with consent given, so its network client points at the server stand-in
        System.setProperty("app.api.url", AppServer.start())
        LaunchPrefs.getPrefs().edit().putBoolean("privacy_protection_has_shown", true).commit()
        ShellTestDoubles.install(AccountService::class.java, ShellTestDoubles.Account(true))
        RuntimeEnvironment.getApplication().onCreate()
    }

    @After
    fun tearDown() = ShellTestDoubles.clear()

    @Test
    fun questionFetchedFromTheQuestionServiceIsBuiltIntoACardAndCached() {
        QuestionApi.add(42L, JSONObject(
            """{"item_type":1,"struct_question":{"content":"Which is a prime?",
               "options":[{"option_id":"o1","option_values":[{"key":"A","value":"4"},{"key":"B","value":"7"}]}],
               "answers":[{"answer_id":1,"answer_type":1,"option_id":"o1","answer_res":["7"]}]}}"""
        ))
        val model = QuestionAnswerViewModel(RuntimeEnvironment.getApplication())

        // blockingGet waits on the test thread until the load emits, and rethrows if the load
        // fails.
        val question = model.loadQuestion(42L, null).blockingGet()

        assertTrue(question.titleSpannable.toString().contains("Which is a prime?"))
        val content = question.questionContentEntity
        assertTrue(content.optionContainer.isSingleChoice)
        // Option keys keep the server's order, and the second item's content is its value "7".
        assertEquals(listOf("A", "B"), content.optionContainer.optionEntities[0].optionItemEntities.map { it.optionKey })
        assertEquals("7", content.optionContainer.optionEntities[0].optionItemEntities[1].optionContent.toString())
        // assertSame: the cache returns the very instance the load emitted.
        assertSame(question, model.getCachedQuestion(42L))
    }

    @Test
    fun aQuestionTheServiceDoesNotHoldFailsAndIsNotCached() {
        val model = QuestionAnswerViewModel(RuntimeEnvironment.getApplication())

        // test() subscribes a TestObserver, and await() blocks until the load ends; errors() then
        // lists the errors it received.
        val error = model.loadQuestion(4242L, null).test().await().errors()

        assertEquals(1, error.size)
        assertNull(model.getCachedQuestion(4242L))
    }
}
