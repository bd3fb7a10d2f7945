/*
 * Provides a single Logger2 instance tagged "grouping" for this package.
 */
package com.edu.classroom.im.ui.group

import com.edu.classroom.base.log.Logger2

object GroupingLog : Logger2("grouping") {
}
