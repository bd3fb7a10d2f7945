/*
 * Extends the compat EditText so each cursor or selection change is passed to one optional
 * listener, after the framework has handled it.
 */
package com.edu.classroom.im.ui.view.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class SelectionEditText @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatEditText(context, attrs, defStyleAttr) {

  var onSelectionChangeListener: OnSelectionChangeListener? = null

  public override fun onSelectionChanged(selStart: Int, selEnd: Int) {
    super.onSelectionChanged(selStart, selEnd)
    // When no listener is set, only the superclass handling runs.
    onSelectionChangeListener?.onSelectionChange(
        selStart, selEnd
    )
  }

  interface OnSelectionChangeListener {
    fun onSelectionChange(selStart: Int, selEnd: Int);
  }
}
