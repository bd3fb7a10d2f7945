/*
 * Applies font settings from XML attributes to TextView instances through one shared, lazily
 * created instance. applyFontConfig first adjusts font padding from the forceIncludeFontPadding
 * and forceExcludeFontPadding attributes. Then, when enabled, it reads the fontType attribute and
 * sets the matching Typeface from FontManager; applyTypeface and getTypeface do the same from a
 * config string. Every public method is synchronized on the instance, and each one returns early
 * or yields null while enabled is false.
 */
package com.bytedance.ies.dmt.ui.widget.util;

import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.edu.daliai.middle.ResourceIds;

/**
 * Text Font helper, apply manager font config.
 */
public class TextFontHelper {
    /**
     * Double-checked locking: volatile makes the instance written inside the synchronized block
     * visible to threads that skip the lock.
     */
    private volatile static TextFontHelper instance;
    /**
     * Gates typeface changes; applyFontPadding also picks its rule from this flag.
     */
    private boolean enabled;

    public static TextFontHelper getInstance() {
        if (instance == null) {
            synchronized (TextFontHelper.class) {
                if (instance == null) {
                    instance = new TextFontHelper();
                }
            }
        }
        return instance;
    }

    private TextFontHelper() {
    }

    public synchronized void applyFontConfig(TextView textView, AttributeSet attrs) {
        // Runs before the enabled check, so padding is adjusted even when no typeface is applied.
        applyFontPadding(textView, attrs);
        if (textView == null || !enabled) {
            return;
        }
        int fontType = getFontType(textView, attrs);
        Typeface typeface = FontManager.getInstance().getTypeface(fontType);
        if (typeface != null) {
            textView.setTypeface(typeface);
        }

    }

    /**
     * Only ever turns font padding on, never off. When enabled, padding is set only if
     * forceIncludeFontPadding is true. When disabled, padding is set unless
     * forceExcludeFontPadding is true, so a view without those attributes gets padding included.
     */
    private void applyFontPadding(TextView textView, AttributeSet attrs) {
        if (textView == null || attrs == null) {
            return;
        }
        if (enabled) {
            if (isForceIncludeFontPadding(textView, attrs)) {
                textView.setIncludeFontPadding(true);
            }
        } else {
            if (!isForceExcludeFontPadding(textView, attrs)) {
                textView.setIncludeFontPadding(true);
            }
        }
    }

    private boolean isForceIncludeFontPadding(TextView textView, AttributeSet attrs) {
        if (textView == null) {
            return false;
        }
        boolean value = false;
        if (attrs != null) {
            // The TypedArray is recycled right after its single read, as the framework requires.
            TypedArray array = textView.getContext().obtainStyledAttributes(attrs, ResourceIds.Styleable.FontConfig);
            value = array.getBoolean(ResourceIds.Styleable.FontConfig_forceIncludeFontPadding, false);
            array.recycle();
        }
        return value;
    }
    private boolean isForceExcludeFontPadding(TextView textView, AttributeSet attrs) {
        if (textView == null) {
            return false;
        }
        boolean value = false;
        if (attrs != null) {
            TypedArray array = textView.getContext().obtainStyledAttributes(attrs, ResourceIds.Styleable.FontConfig);
            value = array.getBoolean(ResourceIds.Styleable.FontConfig_forceExcludeFontPadding, false);
            array.recycle();
        }
        return value;
    }

    public synchronized void applyTypeface(TextView textView, String fontConfig) {
        if (textView == null || !enabled) {
            return;
        }
        Typeface typeface = getTypeface(fontConfig);
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
    }

    public synchronized Typeface getTypeface( String fontConfig) {
        if (!enabled) {
            return null;
        }
        return FontManager.getInstance().getTypeface(fontConfig);
    }

    /**
     * Returns 1 when attrs is null or the fontType attribute is absent; textView must be non-null
     * because its context resolves the attributes.
     */
    private static int getFontType(TextView textView, AttributeSet attrs) {
        int fontType = 1;
        if (attrs != null) {
            TypedArray array = textView.getContext().obtainStyledAttributes(attrs, ResourceIds.Styleable.FontConfig);
            fontType = array.getInt(ResourceIds.Styleable.FontConfig_fontType, 1);
            array.recycle();
        }
        return fontType;
    }
}
