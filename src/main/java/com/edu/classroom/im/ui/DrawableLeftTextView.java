/*
 * A text view that shifts the whole canvas right before the normal TextView drawing, so the left
 * compound drawable and the single-line text appear as one block centred in the view's width. It
 * also claims every touch event for itself.
 */
package com.edu.classroom.im.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DrawableLeftTextView extends AppCompatTextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DrawableLeftTextView(Context context) {
        super(context);
    }

    public DrawableLeftTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableLeftTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Consumes every touch event.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The drawing body runs only when PatchProxy does not report the call as handled through
        // changeQuickRedirect; otherwise nothing here is drawn.
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 10488)
                .isSupported) {
            Drawable[] drawables = getCompoundDrawables();
            // getCompoundDrawables returns left, top, right, bottom, so index 0 is the left
            // drawable.
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                // Center the left drawable and the text together horizontally.
                TextPaint paint = getPaint();
                String text = getText().toString();
                // The whole text is measured as one run, with no line breaking.
                float textWidth = paint.measureText(text);
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = drawableLeft.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // With a view width of 300, text width 100, drawable width 20 and padding 8,
                // bodyWidth is 128 and the canvas is shifted by (300-128)/2=86.
                float startCanvasLeft = (getWidth() - bodyWidth) / 2.0F;
                canvas.translate(startCanvasLeft, 0);
            }
            // This runs with or without the shift, so a view with no left drawable draws as a
            // plain TextView.
            super.onDraw(canvas);
        }
    }
}
