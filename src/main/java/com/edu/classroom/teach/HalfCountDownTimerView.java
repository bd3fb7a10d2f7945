/*
 * Fills the base countdown view with the half courseware layout, then binds timeView to
 * countdownTime and sets the din typeface.
 */
package com.edu.classroom.teach;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.edu.classroom.base.ui.FontLoader;
import com.edu.daliai.middle.ResourceIds;

public class HalfCountDownTimerView extends CountDownTimerView2 {
    public HalfCountDownTimerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        inflate(context, ResourceIds.layout.half_courseware_view_countdown_timer, this);
        this.timeView = (TextView) findViewById(ResourceIds.id.countdownTime);
        // Any exception from loading the font is printed and ignored, so construction still
        // completes.
        try {
            this.timeView.setTypeface(FontLoader.INSTANCE.loadFont(context, ResourceIds.font.din_font));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
