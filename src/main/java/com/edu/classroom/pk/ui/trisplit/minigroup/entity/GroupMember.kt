/*
 * Immutable view of one group member as shown in the mini-group UI: display name, avatar address
 * and two flags. The flags are private fields exposed through isFastest() and isSelected().
 * equals, hashCode and toString cover all four values, so two members differ if any flag differs.
 */
package com.edu.classroom.pk.ui.trisplit.minigroup.entity

class GroupMember(val userName: String, val avatarUrl: String, private val isFastest: Boolean, private val isSelected: Boolean) {

    fun isFastest(): Boolean {
        return isFastest
    }

    fun isSelected(): Boolean {
        return isSelected
    }


    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other !is GroupMember) return false

        if (userName != other.userName) return false
        if (avatarUrl != other.avatarUrl) return false
        if (isFastest != other.isFastest) return false
        if (isSelected != other.isSelected) return false

        return true
    }

    override fun hashCode(): Int  {
        var result = userName.hashCode()
        result = 31 * result + avatarUrl.hashCode()
        // Booleans fold in as 1 or 0; a fastest, unselected member contributes 1 then 0 to the
        // running hash.
        result = 31 * result + (if (isFastest) 1 else 0)
        result = 31 * result + (if (isSelected) 1 else 0)
        return result
    }

    override fun toString(): String  {
        return "GroupMember(userName=$userName, avatarUrl=$avatarUrl, isFastest=$isFastest, isSelected=$isSelected)"
    }

}
