package com.edu.daliai.middle;

/**
 * Resource ids under the names the code uses, each pointing at R.
 */
public final class ResourceIds {
    private ResourceIds() {
    }

    public static final class StringIds {
        public static final int app_name = R.string.app_name;
        public static final int countdown_time_default = R.string.countdown_time_default;
    }

    public static final class Styleable {
        public static final int[] PointLoadingView = R.styleable.PointLoadingView;
        public static final int PointLoadingView_loading_text = R.styleable.PointLoadingView_loading_text;
        public static final int PointLoadingView_loading_textColor = R.styleable.PointLoadingView_loading_textColor;
        public static final int PointLoadingView_loading_textSize = R.styleable.PointLoadingView_loading_textSize;
        public static final int[] xs_microapp_m_AppbrandSwitch = R.styleable.xs_microapp_m_AppbrandSwitch;
        public static final int xs_microapp_m_AppbrandSwitch_xs_microapp_as_switchMinWidth = R.styleable.xs_microapp_m_AppbrandSwitch_xs_microapp_as_switchMinWidth;
        public static final int xs_microapp_m_AppbrandSwitch_xs_microapp_as_switchPadding = R.styleable.xs_microapp_m_AppbrandSwitch_xs_microapp_as_switchPadding;
        public static final int xs_microapp_m_AppbrandSwitch_xs_microapp_as_thumb = R.styleable.xs_microapp_m_AppbrandSwitch_xs_microapp_as_thumb;
        public static final int xs_microapp_m_AppbrandSwitch_xs_microapp_as_track = R.styleable.xs_microapp_m_AppbrandSwitch_xs_microapp_as_track;
    }

    public static final class style {
        public static final int Dialog_FullScreen = R.style.Dialog_FullScreen;
    }
}
