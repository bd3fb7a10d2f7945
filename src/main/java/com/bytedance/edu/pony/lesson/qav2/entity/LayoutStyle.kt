/*
 * Four layouts pairing a picture or text stem with picture or text options.
 */
package com.bytedance.edu.pony.lesson.qav2.entity

enum class LayoutStyle {
    /** 图文：题干是图片，选项是文字 */
    LayoutStyleImageText,
    /** 图：题干是图片，选项是图片 */
    LayoutStyleImage,
    /** 文：题干和选项都是文字 */
    LayoutStyleText,
    /** 文图：题干是文字，选项是图片 */
    LayoutStyleTextImage,
}
