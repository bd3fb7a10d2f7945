/*
 * Service contract returning a list of patch info strings, possibly null.
 */
package com.edu.daliai.middle.businessapi.frankie

import com.bytedance.news.common.service.manager.IService

interface IFrankieService : IService {
    fun getPatchInfo(): List<String?>?
}
