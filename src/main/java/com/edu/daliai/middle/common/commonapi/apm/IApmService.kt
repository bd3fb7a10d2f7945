/*
 * Service interface extending IService that declares no members of its own.
 */
package com.edu.daliai.middle.common.commonapi.apm

import com.bytedance.news.common.service.manager.IService

interface IApmService : IService {
}
