// Stand-in for the UI kit's dialog interpolator: eases out (fast start, slow end).
package com.bytedance.ies.dmt.ui.anim;

import android.view.animation.Interpolator;

public class DialogInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        float t = 1f - input;
        return 1f - t * t * t;
    }
}
