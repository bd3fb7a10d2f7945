// Stand-in for the UI kit's styled-activity contract: an activity that reports its UI style.
package com.bytedance.ies.dmt.ui.base;

public interface StyledActivity {
    int getUiStyle();
}
