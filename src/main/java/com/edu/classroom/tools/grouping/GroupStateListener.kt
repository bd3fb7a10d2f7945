/*
 * Callback that receives each new group state from the grouping manager.
 */
package com.edu.classroom.tools.grouping

import edu.drariza.common.GroupState

interface GroupStateListener {
    fun onGroupStateChanged(state: GroupState)
}
