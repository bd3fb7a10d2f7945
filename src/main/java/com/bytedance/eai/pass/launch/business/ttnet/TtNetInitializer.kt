/*
 * A launch task named "ttnet" that initializes TTNetHelper, installs a RetrofitCreator as the
 * NetworkClient's Retrofit provider, then sets the API URL from IAppConstant and returns 1.
 */
package com.bytedance.eai.pass.launch.business.ttnet

import android.app.Application
import com.bytedance.eai.pass.launch.app.IAppConstant
import com.bytedance.eai.pass.launch.task.LaunchTask
import com.edu.daliai.middle.framework.network.NetworkClient

class TtNetInitializer: LaunchTask {
    override fun execute(application: Application): Int {
        TTNetHelper.init(application)
        NetworkClient.getInstance().setRetrofitProvider(RetrofitCreator())
        // The !! makes the task throw if no IAppConstant implementation is found.
        val iAppConstant = com.bytedance.news.common.service.manager.a.a_2.a(IAppConstant::class)!!
        NetworkClient.getInstance().setApiUrl(iAppConstant.apiUrl)
        return 1
    }

    override fun getTaskName(): String {
        return "ttnet"
    }
}
