/*
 * Service contract, extending IService, that returns patch information as a list of strings.
 */
package com.bytedance.eai.pass.launch.business.frankie

import com.bytedance.news.common.service.manager.IService

interface IFrankieService : IService {
    fun getPatchInfo():List<String>
}
