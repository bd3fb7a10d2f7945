/*
 * Lists the seven kinds of classroom. The order of the constants fixes each one's ordinal value.
 */
package com.edu.classroom.base

import com.meituan.robust.ChangeQuickRedirect

enum class ClassroomType {
    OneToOne,
    Mini,
    Large,
    TriSplit,
    Half,
    TriSplitGroup,
    Accompany;

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
