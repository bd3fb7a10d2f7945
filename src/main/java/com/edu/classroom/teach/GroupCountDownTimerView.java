/*
 * Inflates the group countdown layout into the base timer view, binds timeView to its
 * countdownTime TextView and applies the din font.
 */
package com.edu.classroom.teach;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.edu.classroom.base.ui.FontLoader;
import com.edu.daliai.middle.ResourceIds;

public class GroupCountDownTimerView extends CountDownTimerView2 {
    public GroupCountDownTimerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        inflate(context, ResourceIds.layout.group_courseware_view_countdown_timer, this);
        this.timeView = (TextView) findViewById(ResourceIds.id.countdownTime);
        // A failed font load is only printed, so the view keeps its default typeface and timeView
        // stays bound.
        try {
            this.timeView.setTypeface(FontLoader.INSTANCE.loadFont(context, ResourceIds.font.din_font));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
