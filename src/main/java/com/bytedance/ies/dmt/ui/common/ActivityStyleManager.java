/*
 * Decides whether a context should use the default style: yes when the lazily created singleton's
 * state is 0, or when the context resolves to a StyledActivity whose UI style is 0. While state
 * keeps its initial 1, only the activity check decides.
 */
package com.bytedance.ies.dmt.ui.common;

import android.content.Context;

import com.bytedance.ies.dmt.ui.base.StyledActivity;
import com.bytedance.ies.dmt.ui.utils.ActivityContextResolver;

/**
 * @deprecated 请勿使用
 */
@Deprecated
public class ActivityStyleManager {
    private int state = 1;

    private ActivityStyleManager() {
    }

    /**
     * The holder class is loaded on the first getInstance call, so the single instance is created
     * lazily and once.
     */
    static class InstanceHolder {
        static ActivityStyleManager INSTANCE = new ActivityStyleManager();
    }

    public static ActivityStyleManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean isLegacyStyle(Context context) {
        return ActivityContextResolver.getActivity(context) instanceof StyledActivity
                && ((StyledActivity) ActivityContextResolver.getActivity(context)).getUiStyle() == 0;
    }

    public int getState() {
        return state;
    }

    public static boolean shouldUseDefaultStyle(Context context) {
        // Short-circuits, so when state is 0 the activity lookup is skipped.
        return getInstance().getState() == 0 || isLegacyStyle(context);
    }
}
