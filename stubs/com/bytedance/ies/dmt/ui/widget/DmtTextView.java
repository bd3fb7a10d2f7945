// Stand-in for the UI kit's text view: a TextView that runs its init(AttributeSet) hook once it is made.
package com.bytedance.ies.dmt.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class DmtTextView extends AppCompatTextView {
    public DmtTextView(Context context) {
        this(context, null);
    }

    public DmtTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DmtTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Subclasses read their own attributes here. */
    protected void init(AttributeSet attrs) {
    }
}
