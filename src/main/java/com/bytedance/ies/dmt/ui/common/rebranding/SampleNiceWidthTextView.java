/*
 * Text view that registers itself as its own nice-width provider during init and sizes to the
 * widest of three fixed strings, clamped between minWidth and maxWidth converted from dp to
 * pixels.
 */
package com.bytedance.ies.dmt.ui.common.rebranding;

import android.util.AttributeSet;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.edu.daliai.middle.ResourceIds;

import java.util.ArrayList;

public class SampleNiceWidthTextView extends NiceWidthTextView implements NiceWidthProvider{
    /**
     * Bounds are in dp and are converted to pixels on every getNiceWidth call.
     */
    private int minWidth;
    private int maxWidth;

    @Override
    protected void init(AttributeSet attrs) {
        super.init(attrs);
        setNiceWidthProvider(this);
    }

    @Override
    public int getNiceWidth(TextView textView) {
        ArrayList<Integer> strIds = new ArrayList<>();
        strIds.add(ResourceIds.StringIds.app_name);
        strIds.add(ResourceIds.StringIds.please_input_search_keyword);
        strIds.add(ResourceIds.StringIds.network_unavailable);
        return NiceWidthCalculator.getNiceWidth(
                textView,
                strIds,
                (int) UIUtils.dip2Px(getContext(), minWidth),
                (int) UIUtils.dip2Px(getContext(), maxWidth));
    }
}
