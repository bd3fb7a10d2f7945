package com.tt.xs.miniapp.processcallback

import com.tt.xs.miniapp.hostcall.HostCallUtils
import com.tt.xs.miniapp.processapi.HostProcessApi
import com.tt.xs.miniapphost.HostCallRegistry
import com.tt.xs.miniapphost.MiniAppManager
import com.tt.xs.miniapphost.process.callback.IpcCallback
import com.tt.xs.miniapphost.process.callback.ProcessCallbackManager
import com.tt.xs.miniapphost.process.data.CrossProcessDataEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HostCallTest {
    @Test
    fun aGameCallReachesTheHostAndItsAnswerReachesTheWaitingCallback() {
        val app = RuntimeEnvironment.getApplication()
        MiniAppManager.getInst().init(app)

        // a host call reaches the handler of its event with its parameters; an event without one gets no answer
        val host = HostCallRegistry()
        host.register("greet", HostCallRegistry.Handler { _, params -> "hello " + params.getString("name") })
        assertEquals("hello ann", HostCallUtils.invokeHost(host, "greet", HostCallRegistry.Builder().put("name", "ann")))
        assertNull(HostCallUtils.invokeHost(host, "other", null))

        // a game's session and preference data go to the host and come back
        HostProcessApi.savePlatformSession("session-1", "game-7")
        assertEquals("session-1", HostProcessApi.getPlatformSession("game-7"))
        assertNull(HostProcessApi.getPlatformSession("game-8"))
        HostProcessApi.saveSpData("game_prefs", "level", "3")
        assertEquals("3", app.getSharedPreferences("game_prefs", 0).getString("level", null))

        // the host's answer to a pending call reaches the callback of its id, which is dropped when finished
        val answers = mutableListOf<String?>()
        val id = ProcessCallbackManager.getInstance().addCallback(object : IpcCallback() {
            override fun onCallback(data: CrossProcessDataEntity?) {
                answers.add(data?.getString("platformSession"))
            }
        })
        val data = CrossProcessDataEntity.Builder.create().setString("platformSession", "session-2").build()
        val extra = CrossProcessDataEntity.Builder.create().setInt("callbackId", id).setBoolean("finishCallBack", true).build()
        assertTrue(ProcessCallbackHandler.dispatchCallback("miniAppProcess_callback", data, extra, null))
        ProcessCallbackManager.getInstance().onCallback(id, data)
        assertEquals(listOf<String?>("session-2"), answers)

        // other commands and calls without their callback data are not handled here
        assertFalse(ProcessCallbackHandler.dispatchCallback("getLocation", data, extra, null))
        assertTrue(ProcessCallbackHandler.dispatchCallback("miniAppProcess_callback", data, null, null))
        assertEquals(1, answers.size)
    }
}
