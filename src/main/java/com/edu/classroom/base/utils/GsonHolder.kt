/*
 * Holds one default-configured Gson instance for callers to share.
 */
package com.edu.classroom.base.utils

import com.google.gson.Gson

object GsonHolder {
    val gson = Gson()
}
