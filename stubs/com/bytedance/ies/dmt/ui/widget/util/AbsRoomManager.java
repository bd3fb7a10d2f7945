// Stand-in for the UI kit's font manager: no custom fonts are installed here, so no type has a typeface.
package com.bytedance.ies.dmt.ui.widget.util;

import android.graphics.Typeface;

public class AbsRoomManager {
    private static final AbsRoomManager INSTANCE = new AbsRoomManager();

    public static AbsRoomManager getInstance() {
        return INSTANCE;
    }

    public Typeface getTypeface(int fontType) {
        return null;
    }

    public Typeface getTypeface(String fontConfig) {
        return null;
    }
}
