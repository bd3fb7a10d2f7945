package com.edu.classroom.base.utils

import java.security.MessageDigest

object DigestUtils {
    /** The MD5 of the string's UTF-8 bytes as 32 lower-case hex digits. */
    @JvmStatic
    fun getStringMd5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
