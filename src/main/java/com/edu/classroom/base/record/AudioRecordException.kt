package com.edu.classroom.base.record

/** AudioRecord.read returned the error code [code]. */
class AudioRecordException(val code: Int) : Exception("AudioRecord read error $code")
