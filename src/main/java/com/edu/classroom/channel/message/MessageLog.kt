/*
 * Shared logger object, a Logger2 constructed with the name "message".
 */
package com.edu.classroom.channel.message

import com.edu.classroom.base.log.Logger2

object MessageLog : Logger2("message")
