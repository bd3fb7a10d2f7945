package com.edu.daliai.middle.airoom.core.components

/**
 * 自主作答组件
 */
abstract class ISelfAnswer(param: DelegatingComponent) : AbsComponent(param), VideoBindable
