/*
 * Small badge view with per-mode sizing: mode 1 is an 8dp dot, mode 2 a count at least 16dp wide,
 * any other mode a 6dp dot. setText keeps the raw text and displays it only in mode 2, while
 * onMeasure overrides the measured size and rebuilds a rounded background whenever the height
 * changes. Text size and padding are pinned regardless of what callers pass.
 */
package com.bytedance.ies.dmt.ui.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.edu.daliai.middle.ResourceIds;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BadgeView extends DmtTextView {

    /**
     * Last measured height in pixels, used as the corner radius input; 0 until the first size
     * update.
     */
    private int lastHeight;
    private int badgeColor;

    // mode 2 shows a count; other modes show an empty badge
    private int mode = -1;
    /**
     * Raw text from the last setText call, kept so it can be shown again when switching into mode
     * 2.
     */
    private CharSequence savedText;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
    }

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void setTextSize(int unit, float size) {
        // Ignores both arguments; the badge text is always 12dp.
        super.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
    }

    @Override
    protected void init(AttributeSet attrs) {
        super.init(attrs);
        // Mode starts at -1, so the XML mode, including the default 0, always passes setMode's
        // equality check and sets text and padding.
        readAttributes(attrs);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        setGravity(Gravity.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent measures first so getMeasuredWidth reflects the text width, which mode 2 then
        // uses before the size is overridden.
        updateSize();
    }

    private void syncBackgroundHeight() {
        int newHeight = getMeasuredHeight();
        // A new drawable is built only when the height changes, not on every measure pass.
        if (lastHeight != newHeight) {
            lastHeight = newHeight;
            setRoundBackground(lastHeight, badgeColor);
        }
    }

    public void setMode(@Mode int mode) {
        if (this.mode == mode) {
            return;
        }
        this.mode = mode;
        if (mode != 2) {
            setText(savedText);
        } else if (TextUtils.isEmpty(getText()) && !TextUtils.isEmpty(savedText)) {
            setText(savedText);
        }
        updatePadding();
        updateSize();
    }

    public void setBadgeColor(int color) {
        badgeColor = color;
        // Before the first measure lastHeight is 0, so corners stay square until
        // syncBackgroundHeight runs.
        setRoundBackground(lastHeight, color);
    }

    public void setCount(int count) {
        setText(String.valueOf(count));
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        CharSequence displayText = text;
        if (mode == 2 && !TextUtils.isEmpty(displayText)) {
            try {
                // "150" shows "99+", "-3" shows nothing, "42" shows as is; non-numeric text
                // throws, rewrapped as IllegalArgumentException.
                int num = Integer.valueOf(displayText.toString());
                if (num > 99) {
                    SpannableStringBuilder pText = new SpannableStringBuilder("99+");
                    // The span covers index 2 to 3, only the "+".
                    pText.setSpan(new PlusSuperscriptSpan("+"), 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    displayText = pText;
                } else if (num < 0) {
                    displayText = "";
                }
            } catch (Exception e) {
                throw new IllegalArgumentException("Excepted a int but get " + displayText);
            }
        } else {
            displayText = "";
        }
        // Saved after conversion, so text that fails to parse is not kept.
        savedText = text;
        super.setText(displayText, type);
    }

    private void updateSize() {
        int width, height;
        switch (mode) {
            case 1:
                width = height = (int) UIUtils.dip2Px(getContext(), 8);
                break;
            case 2:
                width = (int) UIUtils.dip2Px(getContext(), 16);
                height = width;
                // Width grows with the text while height stays 16dp, e.g. text measuring 22dp
                // gives a 22dp by 16dp pill.
                if (getMeasuredWidth() >= width) {
                    width = getMeasuredWidth();
                }
                break;
            default:
                width = (int) UIUtils.dip2Px(getContext(), 6);
                height = width;
                break;
        }
        setMeasuredDimension(width, height);
        syncBackgroundHeight();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Arguments are ignored; padding is always 4dp on each side in mode 2 and 0 otherwise.
        updatePadding();
    }

    private void updatePadding() {
        int h = mode == 2 ? (int) UIUtils.dip2Px(getContext(), 4) : 0;
        super.setPadding(h, 0, h, 0);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, ResourceIds.Styleable.BadgeView);
        // Without the XML attribute the color falls back to the Link color resource.
        badgeColor = typedArray.getColor(ResourceIds.Styleable.BadgeView_badge_color, getContext().getResources().getColor(ResourceIds.Color2.Link));
        setMode(typedArray.getInt(ResourceIds.Styleable.BadgeView_badge_mode, 0));
        typedArray.recycle();
    }

    public void setRoundBackground(int radius, int badgeColor) {
        // The radius argument is converted from dp to pixels and used for all eight corner radii,
        // x and y for each corner.
        int h = (int) UIUtils.dip2Px(getContext(), radius);
        float[] outerR = new float[]{h, h, h, h, h, h, h, h};
        RoundRectShape rr = new RoundRectShape(outerR, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rr);
        drawable.getPaint().setColor(badgeColor);
        setBackground(drawable);
    }
}
