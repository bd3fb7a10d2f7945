/*
 * Provides a single shared Logger2 instance tagged "user_info".
 */
package com.edu.classroom.user.api

import com.edu.classroom.base.log.Logger2

object UserInfoLogger : Logger2("user_info")
