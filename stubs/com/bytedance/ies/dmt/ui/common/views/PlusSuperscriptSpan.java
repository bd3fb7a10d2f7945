// Stand-in for the UI kit's span that draws a "+" raised and smaller after a badge's number.
package com.bytedance.ies.dmt.ui.common.views;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class PlusSuperscriptSpan extends MetricAffectingSpan {
    private final String text;

    public PlusSuperscriptSpan(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    private void apply(TextPaint paint) {
        paint.baselineShift += (int) (paint.ascent() / 3);
        paint.setTextSize(paint.getTextSize() * 0.75f);
    }
}
