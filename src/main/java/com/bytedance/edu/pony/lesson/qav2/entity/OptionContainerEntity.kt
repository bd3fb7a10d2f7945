/*
 * Holds a question's options with a single-choice flag, defaulting to true and empty.
 */
package com.bytedance.edu.pony.lesson.qav2.entity

data class OptionContainerEntity(
    val isSingleChoice: Boolean = true,
    val optionEntities: List<OptionEntity> = emptyList()
)
