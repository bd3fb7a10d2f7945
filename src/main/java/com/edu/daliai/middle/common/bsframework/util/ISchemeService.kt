/*
 * Service that SchemeRouter looks up to handle http URLs and their optional referer.
 */
package com.edu.daliai.middle.common.bsframework.util

import com.bytedance.news.common.service.manager.IService

interface ISchemeService : IService {
    fun handleHttpUrl(scheme: String, referer: String?)
}
