/*
 * An image span that passes its drawable to BetterImageSpan along with the fixed second argument
 * 2.
 */
package com.bytedance.edu.pony.framework.widgets

import android.graphics.drawable.Drawable
import com.facebook.widget.text.span.BetterImageSpan

class AlignedImageSpan(drawable: Drawable) : BetterImageSpan(drawable, 2) {
}
