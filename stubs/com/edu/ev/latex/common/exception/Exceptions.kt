// Stand-in for the LaTeX rendering library's error types (com.edu.ev.latex.common.exception).
package com.edu.ev.latex.common.exception

interface ErrorHandler {
    fun handleError(e: Throwable)
}

class ParseException(message: String) : Exception(message)
