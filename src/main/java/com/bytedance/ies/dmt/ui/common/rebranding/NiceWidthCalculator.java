/*
 * Computes a width wide enough for the widest of several string resources drawn with a text view's
 * paint, padding included, then clamps it into a min/max range.
 */
package com.bytedance.ies.dmt.ui.common.rebranding;

import android.content.res.Resources;
import android.util.Log;
import android.widget.TextView;

import java.util.ArrayList;

public class NiceWidthCalculator {

    public static int getNiceWidth(TextView textView, ArrayList<Integer> ids, int minWidth, int maxWidth) {
        Log.d("NiceWidth", "getNiceWidth() called with: textView = [" + textView + "], ids = [" + ids + "], minWidth = [" + minWidth + "], maxWidth = [" + maxWidth + "]");
        // With an empty list this -1 survives the loop and is then raised to minWidth, if minWidth
        // is above -1.
        int maxTextFeatureWidth = -1;
        Resources resources = textView.getResources();
        for (int id : ids) {
            // The float text width is truncated before padding is added, e.g. 57.8 px text with 8
            // px padding on each side gives 73.
            int calculateFeatureWidth = (int) textView.getPaint().measureText(resources.getString(id)) + textView.getPaddingLeft() + textView.getPaddingRight();
            Log.d("NiceWidth", "getNiceWidth() called with: width = [" + calculateFeatureWidth + "], string = [" + resources.getString(id) + "]");
            maxTextFeatureWidth = Math.max(maxTextFeatureWidth, calculateFeatureWidth);
        }

        // Min is applied before max, so if minWidth exceeds maxWidth the result is maxWidth, e.g.
        // measured 50, min 100, max 80 gives 80.
        if (maxTextFeatureWidth < minWidth) maxTextFeatureWidth = minWidth;
        if (maxTextFeatureWidth > maxWidth) maxTextFeatureWidth = maxWidth;

        return maxTextFeatureWidth;
    }

}
