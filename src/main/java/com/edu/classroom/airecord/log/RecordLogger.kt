/*
 * A single shared Logger2 instance, constructed with the name "record".
 */
package com.edu.classroom.airecord.log

import com.edu.classroom.base.log.Logger2

object RecordLogger : Logger2("record")
