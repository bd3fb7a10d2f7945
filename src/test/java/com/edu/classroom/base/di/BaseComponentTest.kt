/*
 * Checks that the classroom's base dependency graph is built from the SDK that the application's
 * own start sets up. The test points the app at AppServer, clears any SDK, marks the privacy
 * prompt as shown and installs a logged-in account double before running onCreate. The graph must
 * then hand back that application and the config's network service. Restarting the test
 * environment with a new config must give a separate graph.
 */
package com.edu.classroom.base.di

import com.bytedance.eai.pass.launch.prefs.LaunchPrefs
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.daliai.middle.common.commonapi.login.AccountService
import com.edu.daliai.middle.shell.ShellTestDoubles
import org.junit.After
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.AppServer

@RunWith(RobolectricTestRunner::class)
class BaseComponentTest {
    /**
     * Removes the account double after each test, so it cannot reach other tests in the same run.
     */
    @After
    fun tearDown() = ShellTestDoubles.clear()

    @Test
    fun theClassroomGraphsBaseIsBuiltFromTheSdkTheAppStarted() {
        System.setProperty("app.api.url", AppServer.start())
        ClassroomTestEnv.clearSdk()
        // commit writes synchronously, so the flag is stored before app.onCreate runs.
        LaunchPrefs.getPrefs().edit().putBoolean("privacy_protection_has_shown", true).commit()
        ShellTestDoubles.install(AccountService::class.java, ShellTestDoubles.Account(true))
        val app = RuntimeEnvironment.getApplication()
        app.onCreate()

        val base = BaseComponent.ClassroomDiProvider.get()
        val config = ClassroomConfig2.getInstance()
        assertSame(app, base.getContext())
        assertSame(config.networkService, base.getServiceProvider())
        // While the config is unchanged, BaseComponent.get returns the graph the provider built
        // rather than a new one.
        assertSame(base, BaseComponent.get())

        // A new SDK config (another room environment) gets a graph of its own.
        ClassroomTestEnv.start()
        // The graph is fetched again after ClassroomTestEnv.start so it reflects the replaced
        // ClassroomConfig2 instance.
        val next = BaseComponent.get()
        assertNotSame(base, next)
        assertSame(ClassroomConfig2.getInstance().networkService, next.getServiceProvider())
    }
}
