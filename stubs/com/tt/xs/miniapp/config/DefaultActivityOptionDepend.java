// Stand-in for the mini-game runtime's default activity option: this host has no location or extra pages to
// start for a game, so each request reports that nothing was started.
package com.tt.xs.miniapp.config;

import android.app.Activity;
import android.content.Intent;

import com.tt.xs.miniapphost.entity.ActivityResult;
import com.tt.xs.option.activity.ActivityOptionDepend;

public class DefaultActivityOptionDepend implements ActivityOptionDepend {
    @Override
    public boolean launchPage(Activity activity, int requestCode) {
        return false;
    }

    @Override
    public boolean chooseLocation(Activity activity, String currentLatitude, String currentLongitude,
                                  double targetLatitude, double targetLongitude, int scale, String address) {
        return false;
    }

    @Override
    public ActivityResult handleActivityResult(int requestCode, int resultCode, Intent data) {
        return new ActivityResult(requestCode, resultCode, data);
    }
}
