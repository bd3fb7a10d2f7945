// Stand-in for the LaTeX rendering library: the error for a font that can't be loaded.
package com.edu.ev.latex.android.exception

class FontNotAvailableException(message: String) : Exception(message)
