// Stand-in for the video player's licence SDK. No licence is installed here: the check finds none, and the
// licence info it reports is empty and expired.
package com.pandora.ttlicense;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class Auth {
    private static LicenseInfo info;

    public static void checkAuth(Context context) {
        info = new LicenseInfo();
    }

    public static LicenseInfo getLicenseInfo() {
        return info != null ? info : new LicenseInfo();
    }

    public static class LicenseInfo {
        public String appid = "";
        public String packageName = "";
        public String startTime = "";
        public String endTime = "";
        public boolean expired = true;
        public double activeTimeHour = 0;
        public String licenseVersion = "";
        public List<String> modules = Collections.emptyList();
    }
}
