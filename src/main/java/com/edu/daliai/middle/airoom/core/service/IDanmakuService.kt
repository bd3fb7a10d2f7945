/*
 * Service contract that joins IService with ComponentManager and narrows the component it creates.
 */
package com.edu.daliai.middle.airoom.core.service

import com.bytedance.news.common.service.manager.IService
import com.edu.daliai.middle.airoom.core.components.ComponentManager
import com.edu.daliai.middle.airoom.core.components.DelegatingComponent
import com.edu.daliai.middle.airoom.core.components.IDanmaku

interface IDanmakuService : IService, ComponentManager {

    /**
     * Covariant override: callers get an IDanmaku directly, with no cast.
     */
    override fun newComponent(owner: DelegatingComponent): IDanmaku
}
