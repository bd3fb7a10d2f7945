/*
 * Looks up registered service implementations through each lookup entry point of the service
 * manager package and checks that they agree. The first block asks for AppInfoProvider in eight
 * ways and uses assertSame, so any path that returned a different instance would fail. The second
 * block checks that each remaining interface maps to its expected implementation class. It also
 * checks that the router carries exactly one interceptor, a ForceUpdateInterceptor, and that two
 * IFrankieService interfaces from different packages resolve to two different FrankieImpl classes.
 */
package com.edu.daliai.middle.shell

import com.bytedance.eai.pass.launch.app.IAppConstant
import com.bytedance.eai.pass.launch.business.smartrouter.IRouterService
import com.bytedance.news.common.service.manager.ServiceFactory
import com.bytedance.news.common.service.manager.a.a_2
import com.bytedance.news.common.service.manager.a.impl
import com.bytedance.news.common.service.manager.d
import com.bytedance.news.common.settings.SettingsConfigProvider
import com.edu.daliai.middle.businessapi.appmaterial.AppMaterialService
import com.edu.daliai.middle.common.bsframework.util.ISchemeService
import com.edu.daliai.middle.common.commonapi.appinfo.AppInfoProvider
import com.edu.daliai.middle.common.commonapi.bdtracker.IBdtrackerService
import com.edu.daliai.middle.config.app.AppConstantImpl
import com.edu.daliai.middle.config.app.AppInfo
import com.edu.daliai.middle.config.business.scheme.SchemeImpl
import com.edu.daliai.middle.config.business.smartrouter.ForceUpdateInterceptor
import com.edu.daliai.middle.config.business.smartrouter.RouterImpl
import com.edu.daliai.middle.config.constant.AppMaterialImpl
import com.ss.android.update.IUpdateConfig
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.bytedance.news.common.service.manager.ext.ServiceLocator as ExtLocator
import com.bytedance.news.common.service.manager.locator.ServiceLocator as Locator

@RunWith(RobolectricTestRunner::class)
class ServiceRegistryTest {
    @org.junit.After
    fun tearDown() = ShellTestDoubles.clear()

    @Test
    fun everyLookupSpellingFindsTheRegisteredImplementation() {
        // This result is the reference; each later line compares its own result with it by
        // identity.
        val appInfo = d.a(AppInfoProvider::class.java)
        assertTrue(appInfo is AppInfo)
        assertSame(appInfo, a_2.a(AppInfoProvider::class))
        assertSame(appInfo, com.bytedance.news.common.service.manager.a.a.a(AppInfoProvider::class))
        assertSame(appInfo, AppInfoProvider::class.impl())
        assertSame(appInfo, Locator.getService(AppInfoProvider::class))
        assertSame(appInfo, ExtLocator.get(AppInfoProvider::class))
        assertSame(appInfo, com.bytedance.news.common.service.manager.ServiceLocator.getService<AppInfoProvider>())
        assertSame(appInfo, ServiceFactory.getService(AppInfoProvider::class.java))

        assertTrue(a_2.a(IAppConstant::class) is AppConstantImpl)
        assertTrue(Locator.get(AppMaterialService::class) is AppMaterialImpl)
        assertTrue(ExtLocator.getService(ISchemeService::class) is SchemeImpl)
        assertTrue(d.a(IRouterService::class.java) is RouterImpl)
        // single() fails when the router lists no interceptor or more than one.
        assertTrue(d.a(IRouterService::class.java).interceptors().single() is ForceUpdateInterceptor)
        assertTrue(IBdtrackerService::class.impl() is com.bytedance.eai.pass.launch.business.applog.BdtrackerService)
        assertTrue(d.a(SettingsConfigProvider::class.java) is com.bytedance.eai.pass.launch.business.setting.SettingsConfigProviderImpl)
        assertTrue(d.a(IUpdateConfig::class.java) is com.bytedance.eai.pass.launch.business.update.IUpdateConfigImpl)
        // Both interfaces share a simple name, so they are written fully qualified; each must map
        // to the FrankieImpl of its own package.
        assertTrue(d.a(com.bytedance.eai.pass.launch.business.frankie.IFrankieService::class.java)
                is com.bytedance.eai.pass.launch.business.frankie.FrankieImpl)
        assertTrue(d.a(com.edu.daliai.middle.businessapi.frankie.IFrankieService::class.java)
                is com.edu.daliai.middle.launch.business.frankie.FrankieImpl)
    }
}
