/*
 * Service contract returning the strings for user and privacy agreements, teacher list,
 * third-party SDK list and permission introduction.
 */
package com.edu.daliai.middle.businessapi.appmaterial

import com.bytedance.news.common.service.manager.IService

interface AppMaterialService:IService {

    fun providerUserAgreementUrl():String
    fun providerPrivacyAgreementUrl():String
    fun providerTeacherListUrl():String
    fun providerThirdSdkList():String
    fun providerPermissionIntroduce():String
}
