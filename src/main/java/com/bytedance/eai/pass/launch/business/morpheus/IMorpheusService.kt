/*
 * Service interface whose single method returns plugin info as a String-to-Int map.
 */
package com.bytedance.eai.pass.launch.business.morpheus

import com.bytedance.news.common.service.manager.IService

interface IMorpheusService : IService {
    fun getPluginInfoMap(): Map<String, Int>
}
