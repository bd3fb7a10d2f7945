package com.edu.classroom.base.utils

import com.edu.classroom.base.network.ApiServerException

/** The server's error number of a failed call, else the given one, else -1. */
fun Throwable.errNo(default: Int?): Int = (this as? ApiServerException)?.errNo ?: default ?: -1
