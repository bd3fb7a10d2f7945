/*
 * Returns fixed web addresses for the user agreement, permission introduction, privacy agreement
 * and third-party SDK list pages. Only the teacher list address varies: its host is switched by a
 * flag read from AppInfoProvider.
 */
package com.edu.daliai.middle.config.constant

import com.bytedance.news.common.service.manager.a.a_2
import com.edu.daliai.middle.businessapi.appmaterial.AppMaterialService
import com.edu.daliai.middle.common.commonapi.appinfo.AppInfoProvider

class AppMaterialImpl : AppMaterialService {
    override fun providerUserAgreementUrl(): String {
        return "https://www.learning-portal.example/docs/9771/131368/"
    }

    override fun providerPermissionIntroduce(): String {
        return "https://www.learning-portal.example/docs/9771/132194/"
    }

    override fun providerTeacherListUrl(): String {
        // The !! throws NullPointerException when the lookup returns null, so an AppInfoProvider
        // must be obtainable before this is called.
        val appInfoProvider = a_2.a(AppInfoProvider::class)!!
        // When isBoe is true the test host is used, otherwise the www host; the path is the same
        // in both cases.
        return if (appInfoProvider.isBoe) "https://test.learning-portal.example/teacher-list"
        else "https://www.learning-portal.example/teacher-list"
    }

    override fun providerPrivacyAgreementUrl(): String {
        return "https://www.learning-portal.example/docs/9771/131369/"
    }

    override fun providerThirdSdkList(): String {
        return "https://www.learning-portal.example/docs/9771/132162/"
    }

}
