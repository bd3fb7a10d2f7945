/*
 * Clips a view's drawing to a rounded-rectangle or circle outline and can draw a stroke along that
 * outline, with corner radii and stroke settings read from XML attributes. A host view calls init
 * once, then onSizeChanged whenever its size changes, which rebuilds the shared clipPath and
 * clipRegion from the current size and padding. During drawing, applyClip masks the canvas with
 * clipPath and drawStroke outlines it, and both reuse the one Paint. updateStrokeColor maps the
 * view's current drawable states through the stroke ColorStateList and passes the result back to
 * the view through StrokeColorView.
 */
package com.edu.daliai.middle.common.bsframework.baseview.widget.roundedlayout.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.edu.daliai.middle.common.bsframework.FrameworkResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class RoundedLayoutHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Corner radii as x/y pairs in the order Path.addRoundRect expects: top-left, top-right,
     * bottom-right, bottom-left, with the same value for x and y at each corner.
     */
    public float[] radii = new float[8];
    /**
     * Color drawStroke uses; it starts as the color list's default, or as -1 (opaque white as an
     * ARGB int) when no stroke color attribute is set.
     */
    public int strokeColor;
    public ColorStateList strokeColorList;
    public int defaultStrokeColor;
    public int strokeWidth;
    public boolean clipBackground;
    public boolean clipDirty;
    /**
     * Full view bounds from (0,0) to the last size given to onSizeChanged; null until init runs,
     * so onSizeChanged or updatePath called earlier throws NullPointerException.
     */
    public RectF rect;
    public Path clipPath;
    public Region clipRegion;
    public Paint paint;
    public ClipListener clipListener;
    public boolean roundAsCircle;

    public RoundedLayoutHelper() {
        this.roundAsCircle = false;
    }

    /**
     * Must run before any other method here, because it creates rect, clipPath, clipRegion and
     * paint.
     */
    public void init(Context context, AttributeSet attrs) {
        // When PatchProxy reports the call as supported, the method returns without doing its own
        // work; each method with this guard behaves the same way.
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 27525).isSupported) {
            return;
        }
        int radius = 0;
        TypedArray array = context.obtainStyledAttributes(attrs, FrameworkResources.styleable.RCAttrs);
        this.roundAsCircle = array.getBoolean(FrameworkResources.styleable.RCAttrs_round_as_circle, false);

        this.strokeColorList = array.getColorStateList(FrameworkResources.styleable.RCAttrs_stroke_color);
        if (this.strokeColorList != null) {
            this.strokeColor = this.strokeColorList.getDefaultColor();
            this.defaultStrokeColor = this.strokeColorList.getDefaultColor();
        } else {
            this.strokeColor = -1;
            this.defaultStrokeColor = -1;
        }

        this.strokeWidth = array.getDimensionPixelSize(FrameworkResources.styleable.RCAttrs_stroke_width, 0);
        this.clipBackground = array.getBoolean(FrameworkResources.styleable.RCAttrs_clip_background, false);
        // Each corner falls back to round_corner, which falls back to 0; for example, round_corner
        // 10px with round_corner_top_left 20px gives radii {20,20,10,10,10,10,10,10}.
        radius = array.getDimensionPixelSize(FrameworkResources.styleable.RCAttrs_round_corner, radius);
        int topLeftRadius = array.getDimensionPixelSize(FrameworkResources.styleable.RCAttrs_round_corner_top_left, radius);
        int topRightRadius = array.getDimensionPixelSize(FrameworkResources.styleable.RCAttrs_round_corner_top_right, radius);
        int bottomLeftRadius = array.getDimensionPixelSize(FrameworkResources.styleable.RCAttrs_round_corner_bottom_left, radius);
        int bottomRightRadius = array.getDimensionPixelSize(FrameworkResources.styleable.RCAttrs_round_corner_bottom_right, radius);
        // Recycled only after the last attribute read, because the array must not be read after
        // recycle.
        array.recycle();
        this.radii[1] = this.radii[0] = (float) topLeftRadius;
        this.radii[3] = this.radii[2] = (float) topRightRadius;
        this.radii[5] = this.radii[4] = (float) bottomRightRadius;
        this.radii[7] = this.radii[6] = (float) bottomLeftRadius;
        this.rect = new RectF();
        this.clipPath = new Path();
        this.clipRegion = new Region();
        this.paint = new Paint();
        this.paint.setColor(Color.WHITE);
        this.paint.setAntiAlias(true);
    }

    public void onSizeChanged(View view, int w, int h) {
        if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(w), Integer.valueOf(h)}, this, changeQuickRedirect, false, 27526).isSupported) {
            return;
        }
        // The new size is stored first because updatePath reads the width and height from rect.
        this.rect.set(0.0F, 0.0F, (float)w, (float)h);
        this.updatePath(view);
    }

    public void updatePath(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 27527).isSupported) {
            return;
        }
        int w = (int)this.rect.width();
        int h = (int)this.rect.height();
        // The clip area is the view minus its padding; for example, w=200, h=100 and 10px padding
        // on every side gives (10,10,190,90).
        RectF clip = new RectF();
        clip.left = (float)view.getPaddingLeft();
        clip.top = (float)view.getPaddingTop();
        clip.right = (float)(w - view.getPaddingRight());
        clip.bottom = (float)(h - view.getPaddingBottom());
        // Cleared so the path holds only the outline built below and nothing from an earlier size.
        this.clipPath.reset();
        if (this.roundAsCircle) {
            // The diameter is the shorter side of the padded area, but the center is the middle of
            // the whole view; with the example above this gives min(180,80)/2 = 40 at (100,50).
            float radius = Math.min(clip.width(), clip.height()) / 2.0F;
            PointF center = new PointF((float)w * 0.5F, (float)h * 0.5F);
            int apiVer = Build.VERSION.SDK_INT;
            // Up to and including Android 8.1, the circle is followed by two moveTo calls to the
            // view's corners, which add no drawn segments.
            if (apiVer <= Build.VERSION_CODES.O_MR1) {
                this.clipPath.addCircle(center.x, center.y, radius, Path.Direction.CW);
                this.clipPath.moveTo(0.0F, 0.0F);
                this.clipPath.moveTo((float)w, (float)h);
            } else {
                // Above Android 8.1 the path starts with a moveTo, and center.y - radius + radius
                // reduces to center.y, so the circle has the same center and radius as in the
                // other branch.
                this.clipPath.moveTo(clip.left, center.y - radius);
                this.clipPath.addCircle(center.x, center.y - radius + radius, radius, Path.Direction.CW);
            }
        } else {
            this.clipPath.addRoundRect(clip, this.radii, Path.Direction.CW);
        }

        // clipRegion becomes the part of clipPath inside the padded rectangle, in whole pixels.
        Region clipRgn = new Region((int)clip.left, (int)clip.top, (int)clip.right, (int)clip.bottom);
        this.clipRegion.setPath(this.clipPath, clipRgn);
    }

    public void applyClip(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 27528).isSupported) {
            return;
        }
        // -1 is opaque white; the transfer modes below use only the source alpha, so a fully
        // opaque fill keeps or removes destination pixels completely.
        this.paint.setColor(-1);
        this.paint.setStyle(Paint.Style.FILL);
        int apiVer = Build.VERSION.SDK_INT;
        // Both branches leave drawn content only inside clipPath; they differ in the transfer mode
        // used on each platform version.
        if (apiVer <= Build.VERSION_CODES.O_MR1) {
            // Keep only the content inside the clip path
            this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawPath(this.clipPath, this.paint);
        } else {
            // Erase everything outside the clip path
            this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            // Builds the area outside the outline, the full view rectangle minus clipPath, which
            // DST_OUT then clears.
            Path fullRect = new Path();
            fullRect.addRect(0.0F, 0.0F, (float)((int)this.rect.width()), (float)((int)this.rect.height()), Path.Direction.CW);
            fullRect.op(this.clipPath, Path.Op.DIFFERENCE);
            canvas.drawPath(fullRect, this.paint);
        }
    }

    public void drawStroke(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 27529).isSupported) {
            return;
        }
        // A stroke width of zero (the attribute default) skips the stroke; otherwise the stroke is
        // centered on clipPath, so half its width lies outside the outline.
        if (this.strokeWidth > 0) {
            // reset clears the transfer mode that applyClip leaves on the shared paint; without it
            // the stroke would go through DST_IN or DST_OUT and remove pixels instead of painting
            // them.
            this.paint.reset();
            this.paint.setAntiAlias(true);
            this.paint.setColor(this.strokeColor);
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeWidth((float)this.strokeWidth);
            canvas.drawPath(this.clipPath, this.paint);
        }
    }

    /**
     * Acts only when the view implements StrokeColorView and the color list is stateful; it leaves
     * this.strokeColor unchanged and only hands the chosen color to the view.
     */
    public void updateStrokeColor(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 27530).isSupported) {
            return;
        }
        if (view instanceof StrokeColorView) {
            // Collect the view's current drawable states (android.R.attr.state_* values)
            ArrayList states = new ArrayList();
            // A Checkable view reports the checkable state every time, and adds the checked state
            // only while it is checked.
            if (view instanceof Checkable) {
                states.add(16842911);
                if (((Checkable)view).isChecked()) {
                    states.add(16842912);
                }
            }

            if (view.isEnabled()) {
                states.add(16842910);
            }

            if (view.isFocused()) {
                states.add(16842908);
            }

            if (view.isPressed()) {
                states.add(16842919);
            }

            if (view.isHovered()) {
                states.add(16843623);
            }

            if (view.isSelected()) {
                states.add(16842913);
            }

            if (view.isActivated()) {
                states.add(16843518);
            }

            if (view.hasWindowFocus()) {
                states.add(16842909);
            }

            if (this.strokeColorList != null && this.strokeColorList.isStateful()) {
                // Copies the boxed Integers into the int[] that getColorForState takes.
                int[] statesArray = new int[states.size()];

                for(int i = 0; i < states.size(); ++i) {
                    statesArray[i] = (Integer)states.get(i);
                }

                // A state set that matches no entry in the list falls back to defaultStrokeColor.
                int newStrokeColor = this.strokeColorList.getColorForState(statesArray, this.defaultStrokeColor);
                ((StrokeColorView)view).setStrokeColor(newStrokeColor);
            }
        }

    }

    public interface ClipListener {
        void onClipChanged(View view, boolean clipped);
    }
}
