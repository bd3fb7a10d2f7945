package com.edu.daliai.middle.airoom.core.components

/**
 * 视频讲解
 */
abstract class IVideo protected constructor(param: DelegatingComponent) : AbsComponent(param)
