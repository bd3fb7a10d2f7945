/*
 * Lets RoundedLayoutHelper.updateStrokeColor hand a state-resolved stroke color back to the view.
 */
package com.edu.daliai.middle.common.bsframework.baseview.widget.roundedlayout.core;

public interface StrokeColorView {
    void setStrokeColor(int color);
}
