/*
 * Supplies the address strings for the permission notice, privacy agreement, third-party SDK list,
 * user agreement and teacher list. Every one is a constant except the teacher list, which picks
 * between two hosts based on AppInfoProvider.isBoe().
 */
package com.edu.daliai.middle.launch.app

import com.bytedance.news.common.service.manager.a.a_2
import com.edu.daliai.middle.businessapi.appmaterial.AppMaterialService
import com.edu.daliai.middle.common.commonapi.appinfo.AppInfoProvider
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class AppMaterialImpl : AppMaterialService {

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun providerPermissionIntroduce(): String {
        return "https://www.learning.example/docs/9771/132194/"
    }

    override fun providerTeacherListUrl(): String {
        val patchProxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 30344)
        return if (patchProxy.isSupported) {
            // AppInfoProvider is looked up on every call and must be registered, because the
            // result is dereferenced with !!. When isBoe() is true, the test host is returned.
            patchProxy.result as String
        } else if (a_2.a(AppInfoProvider::class)!!.isBoe()) {
            "https://test.learning.example/teacher-list"
        } else {
            "https://www.learning.example/teacher-list"
        }
    }

    override fun providerPrivacyAgreementUrl(): String {
        return "https://www.learning.example/docs/9771/131369/"
    }

    override fun providerThirdSdkList(): String {
        return "https://www.learning.example/docs/9771/132162/"
    }

    override fun providerUserAgreementUrl(): String {
        return "https://www.learning.example/docs/9771/131368/"
    }
}
