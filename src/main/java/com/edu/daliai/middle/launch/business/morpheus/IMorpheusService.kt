/*
 * An IService contract whose one method returns a mutable String-to-Int map.
 */
package com.edu.daliai.middle.launch.business.morpheus

import com.bytedance.news.common.service.manager.IService

interface IMorpheusService : IService {
    fun getPluginInfoMap(): MutableMap<String, Int>
}
