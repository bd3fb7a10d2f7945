/*
 * Service contract that gives the name, drawable resource id and fragment class for one container
 * tab.
 */
package com.edu.daliai.middle.businessapi.study

import com.bytedance.news.common.service.manager.IService
import com.edu.daliai.middle.common.bsframework.basepage.BaseFragment

/**
 * 教室依赖
 */
interface IStudyContainerDepend : IService {
    fun tabName(): String
    fun tabDrawable(): Int
    fun tabFragment(): Class<out BaseFragment>
}
