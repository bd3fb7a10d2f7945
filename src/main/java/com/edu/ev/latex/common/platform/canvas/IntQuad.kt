package com.edu.ev.latex.common.platform.canvas

/**
 * An integer quad.
 *
 * @param left   quad left
 * @param top    quad top
 * @param right  quad right
 * @param bottom quad bottom
 */
class IntQuad(var left: Int, var top: Int, var right: Int, var bottom: Int)
