/*
 * Joins IService and ComponentManager and fixes the type of the component created.
 */
package com.edu.daliai.middle.airoom.core.service

import com.bytedance.news.common.service.manager.IService
import com.edu.daliai.middle.airoom.core.components.ComponentManager
import com.edu.daliai.middle.airoom.core.components.DelegatingComponent
import com.edu.daliai.middle.airoom.core.components.IOral

interface IOralService : IService, ComponentManager {

    /**
     * Returns IOral instead of the base type, so callers need no cast.
     */
    override fun newComponent(owner: DelegatingComponent): IOral
}
