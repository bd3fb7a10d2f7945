package com.edu.classroom.stimulate.core

import com.edu.classroom.stimulate.core.entity.StimulateEntity

/**
 * 拦截指定互动，并自行处理
 */
interface StimulateSubscriber {

    /** Starts taking stimulate messages and the stimulate content of API answers. */
    fun init()

    /**
     * 互动消息
     *
     * @param onNext 当收到互动消息时的处理方法
     * @param onFilter 过滤互动消息时使用的方法
     */
    fun subscribeStimulateEntity(
        onNext: (StimulateEntity) -> Unit,
        onFilter: ((StimulateEntity) -> Boolean)? = null
    )

    /**
     * Pushes an entity to the handlers registered through subscribeStimulateEntity.
     */
    fun dispatchEntity(entity: StimulateEntity)

    fun unsubscribeAll()

    fun dispose()
}
