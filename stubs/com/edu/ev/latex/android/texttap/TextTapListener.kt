// Stand-in for the LaTeX rendering library: told when a tappable text span is tapped.
package com.edu.ev.latex.android.texttap

interface TextTapListener {
    fun onTextTap(text: String)
}
