package com.edu.classroom.base.ui.utils

import android.text.TextWatcher

/**
 * A [TextWatcher] whose callers only need [afterTextChanged]; the other two calls do nothing.
 */
abstract class TextChangeWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
