/*
 * Exposes a writable live drawable that holders can observe or update.
 */
package com.edu.classroom.im.ui.half.framework.panel

import android.graphics.drawable.Drawable
import androidx.lifecycle.MutableLiveData

interface IconSource {
    fun flags(): MutableLiveData<Drawable>
}
