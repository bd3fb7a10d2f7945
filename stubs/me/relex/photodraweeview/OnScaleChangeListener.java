// Stand-in for the PhotoDraweeView library (me.relex): callback for a scale change.
package me.relex.photodraweeview;

public interface OnScaleChangeListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
