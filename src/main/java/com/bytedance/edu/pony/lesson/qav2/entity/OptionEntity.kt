/*
 * One option, identified by optionId, made of its list of display items.
 */
package com.bytedance.edu.pony.lesson.qav2.entity

data class OptionEntity(
    val optionId: String,
    val optionItemEntities: List<OptionItemEntity>
)
