/*
 * Service contract joining IService and ComponentManager, whose created component is an
 * ISimpleAnswer.
 */
package com.edu.daliai.middle.airoom.core.service

import com.bytedance.news.common.service.manager.IService
import com.edu.daliai.middle.airoom.core.components.ComponentManager
import com.edu.daliai.middle.airoom.core.components.DelegatingComponent
import com.edu.daliai.middle.airoom.core.components.ISimpleAnswer

interface ISimpleAnswerService : IService, ComponentManager {

    /**
     * Covariant override of newComponent, so the owner receives an ISimpleAnswer without casting.
     */
    override fun newComponent(owner: DelegatingComponent): ISimpleAnswer
}
