/*
 * Declares one shared Logger2 instance created with the tag "auth".
 */
package com.edu.classroom.authorize

import com.edu.classroom.base.log.Logger2

object AuthLogger : Logger2("auth")
