/*
 * Restyles chat lines for group chat by overriding every color getter with group resources, while
 * all span building is inherited unchanged.
 */
package com.edu.classroom.im.ui.utils

import com.edu.daliai.middle.ResourceIds

object GroupChatStyle : ChatItemStyle() {

    override fun getRoomTeacherColor(): Int = ResourceIds.Color2.group_im_item_room_teacher

    override fun getGroupTeacherColor(): Int = ResourceIds.Color2.group_im_item_assistant_teacher

    /**
     * applyNameStyle colors room teacher names with this getter, so room teacher labels and names
     * share one resource.
     */
    override fun getAssistantTeacherColor(): Int = ResourceIds.Color2.group_im_item_room_teacher

    override fun getSelfNameColor(): Int = ResourceIds.Color2.group_im_item_assistant_teacher

    /**
     * applyNameStyle uses this getter for the current user's own name, hence the myself_name
     * resource.
     */
    override fun getOtherNameColor(): Int = ResourceIds.Color2.group_im_item_myself_name

    override fun getPlainTextColor(): Int = ResourceIds.Color2.group_im_item_other_student_name

    override fun getSystemColor(): Int = ResourceIds.Color2.group_im_item_system

    override fun getNormalColor(): Int = ResourceIds.Color2.group_im_item_normal

    override fun getSystemAltColor(): Int = ResourceIds.Color2.group_im_item_system
}
