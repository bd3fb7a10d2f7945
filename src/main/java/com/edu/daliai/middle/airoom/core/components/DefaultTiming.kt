package com.edu.daliai.middle.airoom.core.components

/**
 * 用于占位的一个数据
 *
 */
class DefaultTiming: TimeSpan
