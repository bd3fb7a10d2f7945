package com.edu.classroom.base.record

/** AudioRecord.read answered with the error code [code]. */
class AudioRecordException(val code: Int) : Exception("AudioRecord read failed: $code")
