// Stand-in for the LaTeX rendering library's HTML tag names.
package com.edu.ev.latex.android.span.tag

enum class HtmlTag(val tag: String) {
    IMG("img")
}
