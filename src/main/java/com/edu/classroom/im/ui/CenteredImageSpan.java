/*
 * Draws an image span so its drawable sits vertically centred on the text line instead of on the
 * baseline. Only draw is overridden, so sizing still comes from ImageSpan.
 */
package com.edu.classroom.im.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CenteredImageSpan extends ImageSpan {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top,
            int y, int bot, Paint paint) {
        // When PatchProxy reports the call as handled through changeQuickRedirect, the redirected
        // code has already drawn and this body is skipped.
        if (PatchProxy.proxy(
                new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x),
                        new Integer(top), new Integer(y), new Integer(bot), paint}, this,
                changeQuickRedirect, false, 10487).isSupported) {
            return;
        }
        Drawable drawable = getDrawable();
        // With baseline y=100, ascent -30, descent 8 and a drawable bottom of 20, the line centre
        // is (108+70)/2=89 and transY is 89-10=79, so the drawable spans 79 to 99. This assumes
        // the drawable's bounds start at top 0.
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Vertically center the drawable on the text line.
        int transY = (y + fm.descent + y + fm.ascent) / 2
                - drawable.getBounds().bottom / 2;
        // Saving and restoring keeps the translation from shifting whatever the canvas draws after
        // this span.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
