/*
 * Supplies regular, bold and light typefaces, any of which may be null.
 */
package com.edu.classroom.base.ui.font

import android.graphics.Typeface

interface TypefaceProvider {
    fun getRegularTypeface(): Typeface?

    fun getBoldTypeface(): Typeface?

    fun getLightTypeface(): Typeface?
}
