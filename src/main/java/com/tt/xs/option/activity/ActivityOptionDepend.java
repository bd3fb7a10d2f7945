package com.tt.xs.option.activity;

import android.app.Activity;
import android.content.Intent;

import com.tt.xs.miniapphost.entity.ActivityResult;

/**
 * The contract behind ActivityOption, which forwards every call unchanged. DefaultActivityOptionDepend is the
 * default implementation.
 */
public interface ActivityOptionDepend {

    boolean launchPage(Activity activity, int requestCode);

    boolean chooseLocation(Activity activity, String currentLatitude, String currentLongitude, double targetLatitude, double targetLongitude, int scale, String address);

    ActivityResult handleActivityResult(int requestCode, int resultCode, Intent data);

}
