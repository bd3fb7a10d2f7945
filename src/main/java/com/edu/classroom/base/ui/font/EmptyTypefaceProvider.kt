/*
 * TypefaceProvider that returns null for the regular, bold and light styles alike, which the
 * nullable return types allow.
 */
package com.edu.classroom.base.ui.font

import android.graphics.Typeface

class EmptyTypefaceProvider : TypefaceProvider {
    override fun getRegularTypeface(): Typeface? = null

    override fun getBoldTypeface(): Typeface? = null

    override fun getLightTypeface(): Typeface? = null
}
