/*
 * Draws its children into an offscreen layer bounded by the helper's rect, has the helper clip
 * that layer, then restores it and draws the stroke on top, outside the clip. The
 * RoundedLayoutHelper owns all shape state read here (rect, radii, circle flag, stroke colour and
 * width, clipBackground); colour and width setters only invalidate, while shape setters rebuild
 * the helper's path first.
 */
package com.edu.daliai.middle.common.bsframework.baseview.widget.roundedlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.edu.daliai.middle.common.bsframework.baseview.widget.roundedlayout.core.RoundedLayoutHelper;
import com.edu.daliai.middle.common.bsframework.baseview.widget.roundedlayout.core.StrokeColorView;

/**
 * A RelativeLayout whose content is clipped to rounded corners (or a circle) and outlined, as the
 * RCAttrs attributes and the setters say.
 */
public class RCRelativeLayout extends RelativeLayout implements StrokeColorView {
    private final RoundedLayoutHelper helper = new RoundedLayoutHelper();

    public RCRelativeLayout(Context context) {
        this(context, null);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor ends here, so the helper reads the attributes once, with attrs null
        // when built from code.
        helper.init(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The helper gets the new size before the next draw uses its rect.
        helper.onSizeChanged(this, w, h);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int layer = canvas.saveLayer(helper.rect, null);
        super.dispatchDraw(canvas);
        helper.applyClip(canvas);
        canvas.restoreToCount(layer);
        // After restoreToCount, so the stroke lands on the visible canvas and is not clipped away
        // with the content.
        helper.drawStroke(canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        // With clipBackground off, the background is drawn unclipped and only the children are
        // clipped, in dispatchDraw.
        if (!helper.clipBackground) {
            super.draw(canvas);
            return;
        }
        // super.draw also runs dispatchDraw, so the children's own layer nests inside this one.
        int layer = canvas.saveLayer(helper.rect, null);
        super.draw(canvas);
        helper.applyClip(canvas);
        canvas.restoreToCount(layer);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        helper.updateStrokeColor(this);
    }

    @Override
    public void setStrokeColor(int color) {
        helper.strokeColor = color;
        invalidate();
    }

    public void setStrokeWidth(int width) {
        helper.strokeWidth = width;
        invalidate();
    }

    public void setRoundAsCircle(boolean roundAsCircle) {
        helper.roundAsCircle = roundAsCircle;
        refreshPath();
    }

    public void setRadius(int radius) {
        for (int i = 0; i < helper.radii.length; i++) {
            helper.radii[i] = radius;
        }
        refreshPath();
    }

    public void setTopLeftRadius(int radius) {
        setCorner(0, radius);
    }

    public void setTopRightRadius(int radius) {
        setCorner(2, radius);
    }

    public void setBottomRightRadius(int radius) {
        setCorner(4, radius);
    }

    public void setBottomLeftRadius(int radius) {
        setCorner(6, radius);
    }

    private void setCorner(int index, int radius) {
        helper.radii[index] = radius;
        // Each corner takes two entries, so setTopRightRadius writes entries 2 and 3 with the same
        // radius.
        helper.radii[index + 1] = radius;
        refreshPath();
    }

    private void refreshPath() {
        helper.updatePath(this);
        invalidate();
    }
}
