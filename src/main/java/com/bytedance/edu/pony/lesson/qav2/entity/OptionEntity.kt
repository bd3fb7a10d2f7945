package com.bytedance.edu.pony.lesson.qav2.entity

/**
 * QuestionLayout reads the items of the first option only.
 */
data class OptionEntity(
    val optionId: Int,
    val optionItemEntities: List<OptionItemEntity>
)
