package com.bytedance.edu.pony.framework.recyclerview.divider

/** 分割线的方向 */

@Retention(AnnotationRetention.SOURCE)
annotation class DecorationOrientType
