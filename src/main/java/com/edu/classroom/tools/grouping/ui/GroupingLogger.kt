/*
 * A single shared Logger2 object built with the name "grouping".
 */
package com.edu.classroom.tools.grouping.ui

import com.edu.classroom.base.log.Logger2

internal object GroupingLogger : Logger2("grouping")
