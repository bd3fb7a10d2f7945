/*
 * Service contract describing one course tab: the fragment class to show, its title and its
 * drawable.
 */
package com.edu.daliai.middle.businessapi.course

import com.bytedance.news.common.service.manager.IService
import com.edu.daliai.middle.common.bsframework.basepage.BaseFragment

interface ICourseContainerDepend : IService {

    fun tabFragment(): Class<out BaseFragment>
    fun tabName(): String
    fun tabDrawable(): Int
}
