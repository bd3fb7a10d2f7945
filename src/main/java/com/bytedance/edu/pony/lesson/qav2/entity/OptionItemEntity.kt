/*
 * One option item: its key, styled text, LaTeX source and picture.
 */
package com.bytedance.edu.pony.lesson.qav2.entity

import android.text.Spannable

data class OptionItemEntity(
    val optionKey: String,
    val optionContent: Spannable,
    val optionLatexText: String,
    val questionPictureEntity: QuestionPicture
) {
    // 选项文字为空或者选项带有图片
    val isEmptyContent: Boolean
        get() = optionContent.isEmpty() || questionPictureEntity.isValid()

    /**
     * Identity equality replaces the data-class comparison, so two items with equal fields are
     * still unequal.
     */
    override fun equals(other: Any?): Boolean = this === other
}
