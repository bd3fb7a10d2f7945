package com.edu.classroom.asr

import com.edu.classroom.base.log.Logger2

/**
 * Logger of the speech-to-text code, tagged "asr".
 */
object AsrLog : Logger2("asr")
