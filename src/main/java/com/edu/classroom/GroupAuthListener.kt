/*
 * A single-method listener that is handed a GroupAuth value.
 */
package com.edu.classroom

import edu.drariza.common.GroupAuth

interface GroupAuthListener {
    fun onGroupAuthChanged(auth: GroupAuth)
}
