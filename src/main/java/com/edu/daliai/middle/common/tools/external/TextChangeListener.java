/*
 * Callback for text changed or replaced at a position.
 */
package com.edu.daliai.middle.common.tools.external;

public interface TextChangeListener {
    void onTextChanged(int position, CharSequence text);

    void onTextReplaced(int position, CharSequence text, int start, int end);
}
