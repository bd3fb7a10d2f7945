package com.edu.daliai.middle.framework.network

/** An API answer whose err_no is not 0. */
class AiApiServerException(val errNo: Int, val errTips: String?, message: String?) : Exception(message)
