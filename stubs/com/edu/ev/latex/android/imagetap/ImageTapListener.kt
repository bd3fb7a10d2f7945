// Stand-in for the LaTeX rendering library: told when an image in the text is tapped.
package com.edu.ev.latex.android.imagetap

interface ImageTapListener {
    fun onImageTap(url: String)
}
