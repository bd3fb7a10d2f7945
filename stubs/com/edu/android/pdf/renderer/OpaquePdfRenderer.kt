// Stands in for the courseware PDF renderer library: the renderer for bitmaps without alpha (RGB_565), drawn on white.
package com.edu.android.pdf.renderer

class OpaquePdfRenderer : NativePdfRenderer()
