/*
 * Static helpers that read strings from the app context's resources, plus null-aware emptiness and
 * blankness checks on text.
 */
package com.edu.daliai.middle.common.tools.external;

import com.edu.daliai.middle.common.tools.AppContext;

/**
 * Strings of the app's resources, and the text checks the utilities share.
 */
public final class ResourceFormatter {
    private ResourceFormatter() {
    }

    public static String getString(int resId) {
        return AppContext.getContext().getString(resId);
    }

    public static String format(int resId, Object... args) {
        // Each argument fills the resource's format specifiers in order.
        return AppContext.getContext().getString(resId, args);
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** null, empty or whitespace only */
    public static boolean isBlank(CharSequence text) {
        if (text == null) {
            return true;
        }
        // An empty string never enters the loop and so counts as blank. The first character that
        // is not whitespace ends the check with false.
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
