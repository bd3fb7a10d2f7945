package com.edu.classroom.im.ui.half.framework.state

import androidx.lifecycle.LiveData

/**
 * 未读信息计数数据的持有
 */
interface UnreadCountHolder {
    /**
     * Read-only; value stays null until a count is first set.
     */
    val unreadCount: LiveData<Int>
}
