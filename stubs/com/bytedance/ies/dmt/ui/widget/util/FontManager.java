// Stand-in for the UI kit's font manager: no custom fonts are installed here, so no type has a typeface.
package com.bytedance.ies.dmt.ui.widget.util;

import android.graphics.Typeface;

public class FontManager {
    private static final FontManager INSTANCE = new FontManager();

    public static FontManager getInstance() {
        return INSTANCE;
    }

    public Typeface getTypeface(int fontType) {
        return null;
    }

    public Typeface getTypeface(String fontConfig) {
        return null;
    }
}
