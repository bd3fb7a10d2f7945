/*
 * Maps each ComponentType to the service interface that handles it, then builds component beans
 * and components through that service. getService picks the interface class, passes it to d.a, and
 * keeps the result only when it implements ComponentManager. newComponentBean and newComponent
 * delegate to that manager, so a type without a manager yields null instead of an exception.
 */
package com.edu.daliai.middle.airoom.core.components

import com.bytedance.news.common.service.manager.d
import com.edu.daliai.middle.airoom.core.ComponentData
import com.edu.daliai.middle.airoom.core.ComponentType
import com.edu.daliai.middle.airoom.core.service.IDanmakuService
import com.edu.daliai.middle.airoom.core.service.IFastExplainService
import com.edu.daliai.middle.airoom.core.service.INoteService
import com.edu.daliai.middle.airoom.core.service.IOralService
import com.edu.daliai.middle.airoom.core.service.IQuestionAnswerService
import com.edu.daliai.middle.airoom.core.service.ISelfAnswerService
import com.edu.daliai.middle.airoom.core.service.ISimpleAnswerService
import com.edu.daliai.middle.airoom.core.service.ISlowExplainService
import com.edu.daliai.middle.common.bsframework.net.AiException

/**
 * getSupportedTypes returns this list as is, in this order. QAQuickMaterial and QASlowMaterial
 * have services in getService but are not in this list.
 */
private val supportedTypes = listOf(
        ComponentType.Note,
        ComponentType.VoiceExam,
        ComponentType.SelfQuestioning,
        ComponentType.SimpleQA,
        ComponentType.VoiceExam,
        ComponentType.QA,
        ComponentType.Danmaku
)

fun getSupportedTypes(): List<ComponentType> {
    return supportedTypes
}

fun ComponentType.getService(): ComponentManager? {
    val it = when (this) {
        ComponentType.Note -> INoteService::class.java
        ComponentType.SelfQuestioning -> ISelfAnswerService::class.java
        ComponentType.VoiceExam -> IOralService::class.java
        ComponentType.SimpleQA -> ISimpleAnswerService::class.java
        ComponentType.QA -> IQuestionAnswerService::class.java
        ComponentType.QAQuickMaterial -> IFastExplainService::class.java
        ComponentType.QASlowMaterial -> ISlowExplainService::class.java
        ComponentType.Danmaku -> IDanmakuService::class.java
        // Empty and Video map to null, so getService returns null for them. Any type not named in
        // this when throws AiException(101) instead.
        ComponentType.Empty, ComponentType.Video -> null
        else -> throw AiException(101)
    }?.let {
        d.a(it)
    }
    return if (it is ComponentManager) it else null
}

fun ComponentData.newComponentBean(): TimeSpan? {
    return componentType.getService()?.newComponentBean(this)
}

fun DelegatingComponent.newComponent(): AbsComponent? {
    return componentData.componentType.getService()?.newComponent(this)
}
