// Stand-in for the update SDK's dialog interpolator: overshoots by the given tension, then settles.
package com.ss.android.update;

import android.view.animation.Interpolator;

public class ElasticOvershootInterpolator implements Interpolator {
    private final float tension;

    public ElasticOvershootInterpolator(float tension) {
        this.tension = tension;
    }

    @Override
    public float getInterpolation(float t) {
        t -= 1.0f;
        return t * t * ((tension + 1) * t + tension) + 1.0f;
    }
}
