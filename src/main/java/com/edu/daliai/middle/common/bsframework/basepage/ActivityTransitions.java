/*
 * Picks an enter and exit animation pair for an activity from an integer level and applies it,
 * once when a screen opens and once when it closes. Both methods share the public static resource
 * fields below, use the same level numbers, and read the same intent extra for custom pairs. Each
 * method passes the chosen pair to AbsActivity.overrideTransition when the activity is of that
 * type, and otherwise to the platform overridePendingTransition, so callers invoke it right after
 * starting or finishing an activity.
 */
package com.edu.daliai.middle.common.bsframework.basepage;

import android.app.Activity;
import android.content.Intent;

import com.edu.daliai.middle.common.bsframework.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Activity转场动画辅助类
 */
public class ActivityTransitions {
    /**
     * Hot-patch hook: in both methods below, if PatchProxy reports the call as supported, the
     * method returns at once and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static int slideInLeft = R.anim.slide_in_left;
    public static int slideOutRight = R.anim.slide_out_right;
    public static int slideInRight = R.anim.slide_in_right;
    public static int slideOutLeft = R.anim.slide_out_left;
    public static int slideInFromBottomQuick = R.anim.slide_in_from_bottom_quick;
    public static int halfFadeOut = R.anim.half_fade_out;
    public static int slideOutToBottomQuick = R.anim.slide_out_to_bottom_quick;
    public static int halfFadeIn = R.anim.half_fade_in;
    public static int scaleInNormal = R.anim.scale_in_normal;
    public static int scaleOutNormal = R.anim.scale_out_normal;
    /**
     * As initialized, these four values are zero, and they are what levels 1 and 4 pass on;
     * Android treats a zero resource id as no animation for that side.
     */
    public static int defaultEnterAnim = 0;
    public static int defaultExitAnim = 0;
    public static int fallbackEnterAnim = 0;
    public static int fallbackExitAnim = 0;

    /**
     * 设置Activity的入场动画
     */
    public static void applyEnterTransition(Activity activity, int animLevel) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(animLevel)}, null, changeQuickRedirect, true, 27298).isSupported) {
            return;
        }
        if (activity == null) {
            return;
        }
        int enterAnim = 0;
        int exitAnim = 0;
        // Level 0 slides the new screen in from the right while the old one scales out, and level
        // 2 rises from the bottom over a half fade. Levels 1 and 4 use the fallback pair, and any
        // other value, including a negative one, slides from right to left.
        switch (animLevel) {
            case 0:
                enterAnim = slideInRight;
                exitAnim = scaleOutNormal;
                break;
            case 1:
                enterAnim = fallbackEnterAnim;
                exitAnim = fallbackExitAnim;
                break;
            case 2:
                enterAnim = slideInFromBottomQuick;
                exitAnim = halfFadeOut;
                break;
            case 3:
                // Level 3 takes the pair from the int array extra "custom_trans_animation" and
                // uses only its first two entries. A missing intent, a missing extra or an array
                // shorter than two leaves both ids at zero.
                Intent intent = activity.getIntent();
                if (intent != null) {
                    int[] animLevels = intent.getIntArrayExtra("custom_trans_animation");
                    if (animLevels != null && animLevels.length >= 2) {
                        enterAnim = animLevels[0];
                        exitAnim = animLevels[1];
                    }
                }
                break;
            case 4:
                enterAnim = fallbackEnterAnim;
                exitAnim = fallbackExitAnim;
                break;
            default:
                enterAnim = slideInRight;
                exitAnim = slideOutLeft;
                break;
        }


        if (activity instanceof AbsActivity) {
            ((AbsActivity) activity).overrideTransition(enterAnim, exitAnim);

        } else {
            activity.overridePendingTransition(enterAnim, exitAnim);
        }
    }

    /**
     * 设置Activity的出场动画
     */
    public static void applyExitTransition(Activity activity, int animLevel) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(animLevel)}, null, changeQuickRedirect, true, 27299).isSupported) {
            return;
        }
        if (activity == null) {
            return;
        }
        int enterAnim = 0;
        int exitAnim = 0;
        // Closing mirrors the opening levels: level 0 scales the previous screen back in while
        // this one slides out to the right, and level 2 fades it back in over a quick drop to the
        // bottom. The default slides in from the left.
        switch (animLevel) {
            case 0:
                enterAnim = scaleInNormal;
                exitAnim = slideOutRight;
                break;
            case 1:
                enterAnim = defaultEnterAnim;
                exitAnim = defaultExitAnim;
                break;
            case 2:
                enterAnim = halfFadeIn;
                exitAnim = slideOutToBottomQuick;
                break;
            case 3:
                Intent intent = activity.getIntent();
                if (intent != null) {
                    // With a four-entry array such as {a, b, c, d}, opening used a and b and
                    // closing uses c and d; a two-entry array reuses the opening pair.
                    int[] animLevels = intent.getIntArrayExtra("custom_trans_animation");
                    if (animLevels != null) {
                        // a second pair, when present, is used for closing
                        if (animLevels.length >= 4) {
                            enterAnim = animLevels[2];
                            exitAnim = animLevels[3];
                        } else if (animLevels.length >= 2) {
                            enterAnim = animLevels[0];
                            exitAnim = animLevels[1];
                        }

                    }

                }
                break;
            case 4:
                enterAnim = defaultEnterAnim;
                exitAnim = defaultExitAnim;
                break;
            default:
                enterAnim = slideInLeft;
                exitAnim = slideOutRight;
                break;
        }
        if (activity instanceof AbsActivity) {
            ((AbsActivity) activity).overrideTransition(enterAnim, exitAnim);

        } else {
            activity.overridePendingTransition(enterAnim, exitAnim);
        }

    }
}
