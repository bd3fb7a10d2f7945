/*
 * Logger for the board package, built on ClassroomLogger with the name "board".
 */
package com.edu.classroom.board

import com.edu.classroom.base.log.ClassroomLogger

object BoardLog : ClassroomLogger("board")
