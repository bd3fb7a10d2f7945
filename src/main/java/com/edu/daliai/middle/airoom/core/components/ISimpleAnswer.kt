package com.edu.daliai.middle.airoom.core.components

/**
 * 简单作答组件
 */
abstract class ISimpleAnswer(param: DelegatingComponent) : AbsComponent(param)
