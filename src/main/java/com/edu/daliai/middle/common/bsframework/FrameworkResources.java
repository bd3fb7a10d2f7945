/*
 * Re-exports the common framework's resource ids from com.edu.daliai.middle.R through static
 * nested classes, so framework code writes FrameworkResources.color.background and the like. Each
 * field is a static final int, or int[] for styleables, assigned from R when the class loads. The
 * groups follow R's, with two exceptions: attr holds a style id, and both style and Styles carry
 * the dialog style. The private constructor leaves the class as a holder of constants with no
 * instances.
 */
package com.edu.daliai.middle.common.bsframework;

import com.edu.daliai.middle.R;

/**
 * The resources of the common framework under the names its classes use.
 */
public final class FrameworkResources {

    /**
     * Animation ids; pass them where an anim resource is expected, such as
     * overridePendingTransition.
     */
    public static final class anim {
        public static final int none = R.anim.none;
    }

    /**
     * The value is an R.style id although the group is named attr, so use it where a style
     * resource is expected.
     */
    public static final class attr {
        // a style whose android:background is the borderless ripple
        public static final int ClickableBorderless = R.style.ClickableBorderless;
    }

    /**
     * Colour resource ids, not colour values: resolve them with ContextCompat.getColor or
     * Resources.getColor before drawing.
     */
    public static final class color {
        public static final int background = R.color.background;
        public static final int brand_white = R.color.brand_white;
        public static final int color_temp = R.color.color_temp;
        public static final int color_temp1 = R.color.color_temp1;
        public static final int material_title_bar_divider = R.color.material_title_bar_divider;
        public static final int transparent = R.color.transparent;
    }

    /**
     * Dimension ids; getDimensionPixelSize turns them into pixels for the current density.
     */
    public static final class dimen {
        public static final int activity_horizontal_margin = R.dimen.activity_horizontal_margin;
        public static final int title_bar_height = R.dimen.title_bar_height;
    }

    public static final class drawable {
        public static final int common_btn_bg_round_22 = R.drawable.common_btn_bg_round_22;
        public static final int common_title_back = R.drawable.common_title_back;
        public static final int common_title_more = R.drawable.common_title_more;
    }

    /**
     * View ids; findViewById returns a view only inside a layout that declares the id.
     */
    public static final class id {
        public static final int activity_slide_layout = R.id.activity_slide_layout;
        public static final int back = R.id.back;
        public static final int image = R.id.image;
        public static final int leftBtn = R.id.leftBtn;
        public static final int main_title = R.id.main_title;
        public static final int rightBtn = R.id.rightBtn;
        public static final int right_layout = R.id.right_layout;
        public static final int right_text = R.id.right_text;
        public static final int root_view = R.id.root_view;
        public static final int sub_title = R.id.sub_title;
        public static final int title = R.id.title;
        public static final int titleDividerBottom = R.id.titleDividerBottom;
        public static final int title_bar = R.id.title_bar;
    }

    /**
     * Layout ids for inflating the common dialogs.
     */
    public static final class layout {
        public static final int common_dialog_layout = R.layout.common_dialog_layout;
        public static final int common_dialog_pic_layout = R.layout.common_dialog_pic_layout;
    }

    /**
     * Holds the same id as Styles.common_dialog_style, so either name gives the same dialog style.
     */
    public static final class style {
        public static final int common_dialog_style = R.style.common_dialog_style;
    }

    public static final class Styles {
        public static final int common_dialog_style = R.style.common_dialog_style;
    }

    /**
     * Each int[] is the same array object as its R counterpart, not a copy, for
     * obtainStyledAttributes; the int fields after it are indices into that array for the
     * TypedArray getters, not resource ids.
     */
    public static final class styleable {
        public static final int[] CommonTitleBar = R.styleable.CommonTitleBar;
        public static final int CommonTitleBar_ct_back_drawable = R.styleable.CommonTitleBar_ct_back_drawable;
        public static final int CommonTitleBar_ct_background_color = R.styleable.CommonTitleBar_ct_background_color;
        public static final int CommonTitleBar_ct_background_elevation = R.styleable.CommonTitleBar_ct_background_elevation;
        public static final int CommonTitleBar_ct_bottom_divider_color = R.styleable.CommonTitleBar_ct_bottom_divider_color;
        public static final int CommonTitleBar_ct_right_text = R.styleable.CommonTitleBar_ct_right_text;
        public static final int CommonTitleBar_ct_right_text_drawable = R.styleable.CommonTitleBar_ct_right_text_drawable;
        public static final int CommonTitleBar_ct_right_text_drawable_flip = R.styleable.CommonTitleBar_ct_right_text_drawable_flip;
        public static final int CommonTitleBar_ct_show_back = R.styleable.CommonTitleBar_ct_show_back;
        public static final int CommonTitleBar_ct_show_bottom_divider = R.styleable.CommonTitleBar_ct_show_bottom_divider;
        public static final int CommonTitleBar_ct_title = R.styleable.CommonTitleBar_ct_title;
        public static final int CommonTitleBar_ct_title_clickable = R.styleable.CommonTitleBar_ct_title_clickable;
        public static final int CommonTitleBar_ct_title_max_length = R.styleable.CommonTitleBar_ct_title_max_length;
        public static final int CommonTitleBar_ct_title_max_width = R.styleable.CommonTitleBar_ct_title_max_width;
        public static final int CommonTitleBar_ct_title_text_color = R.styleable.CommonTitleBar_ct_title_text_color;
        /**
         * A second attribute array; the RCAttrs_ indices below index only this array, never
         * CommonTitleBar.
         */
        public static final int[] RCAttrs = R.styleable.RCAttrs;
        public static final int RCAttrs_clip_background = R.styleable.RCAttrs_clip_background;
        public static final int RCAttrs_round_as_circle = R.styleable.RCAttrs_round_as_circle;
        public static final int RCAttrs_round_corner = R.styleable.RCAttrs_round_corner;
        public static final int RCAttrs_round_corner_bottom_left = R.styleable.RCAttrs_round_corner_bottom_left;
        public static final int RCAttrs_round_corner_bottom_right = R.styleable.RCAttrs_round_corner_bottom_right;
        public static final int RCAttrs_round_corner_top_left = R.styleable.RCAttrs_round_corner_top_left;
        public static final int RCAttrs_round_corner_top_right = R.styleable.RCAttrs_round_corner_top_right;
        public static final int RCAttrs_stroke_color = R.styleable.RCAttrs_stroke_color;
        public static final int RCAttrs_stroke_width = R.styleable.RCAttrs_stroke_width;
    }

    /**
     * Private and empty, so no instance can be created; every member is static.
     */
    private FrameworkResources() {
    }
}
