// Stand-in for the PhotoDraweeView library (me.relex): callback for a tap on the photo.
package me.relex.photodraweeview;

import android.view.View;

public interface OnPhotoTapListener {
    void onPhotoTap(View view, float x, float y);
}
