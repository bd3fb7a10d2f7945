/*
 * Writes dark-room messages at info level through a Logger2 named "dark".
 */
package com.edu.classroom.tools.dark.log

import com.edu.classroom.base.log.Logger2

object DarkLogger: Logger2("dark") {

    fun log(msg: String) {
        i(msg)
    }
}
