/*
 * Single shared logger object for authorization code, built on Logger2 with "authorization".
 */
package com.edu.classroom.base.authorization.impl

import com.edu.classroom.base.log.Logger2

object AuthorizationLog : Logger2("authorization")
