/*
 * Reports an operation's outcome and error message; isShow defaults to true.
 */
package com.edu.classroom

interface ResultCallback {
    fun onResult(success: Boolean, errorMsg: String, isShow: Boolean = true)
}
