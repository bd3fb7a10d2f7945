/*
 * Singleton logger for page code, built on Logger2 with the name "page".
 */
package com.edu.classroom.page

import com.edu.classroom.base.log.Logger2

object PageLogger : Logger2("page")
