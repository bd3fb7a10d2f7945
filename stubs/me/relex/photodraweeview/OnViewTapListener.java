// Stand-in for the PhotoDraweeView library (me.relex): callback for a tap on the view.
package me.relex.photodraweeview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
