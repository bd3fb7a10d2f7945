/*
 * Forwards three activity-level requests (opening a location chooser, launching a page with a
 * request code, and turning an onActivityResult triple into an ActivityResult) to an
 * ActivityOptionDepend. init() hands BaseOption whatever createDepend() builds. Each method first
 * calls inject() and, only when it returns true, casts defaultOptionDepend and passes its
 * arguments through unchanged. When inject() is false, both boolean methods return false and
 * handleActivityResult returns null.
 */
package com.tt.xs.option.activity;

import android.app.Activity;
import android.content.Intent;

import com.tt.xs.miniapp.config.DefaultActivityOptionDepend;
import com.tt.xs.miniapphost.entity.ActivityResult;
import com.tt.xs.option.BaseOption;

public class ActivityOption extends BaseOption implements ActivityOptionDepend {
    @Override
    protected Object init() {
        return createDepend();
    }

    /**
     * Protected so a subclass can supply another ActivityOptionDepend in place of DefaultActivityOptionDepend.
     */
    protected ActivityOptionDepend createDepend() {
        return new DefaultActivityOptionDepend();
    }

    @Override
    public boolean chooseLocation(Activity activity, String currentLatitude, String currentLongitude,
                                  double targetLatitude, double targetLongitude, int scale, String address) {
        if (inject()) {
            return ((ActivityOptionDepend) defaultOptionDepend).chooseLocation(activity, currentLatitude, currentLongitude, targetLatitude, targetLongitude, scale, address);
        } else {
            return false;
        }
    }

    @Override
    public boolean launchPage(Activity activity, int requestCode) {
        if (inject()) {
            return ((ActivityOptionDepend) defaultOptionDepend).launchPage(activity, requestCode);
        } else {
            return false;
        }
    }

    @Override
    public ActivityResult handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (inject()) {
            return ((ActivityOptionDepend) defaultOptionDepend).handleActivityResult(requestCode, resultCode, data);
        } else {
            // Callers reading the result must check for null, because this path gives no
            // ActivityResult at all rather than an empty one.
            return null;
        }
    }

}
