/*
 * Registers a callback with u.a that, for any Level, returns header params holding the device's
 * timezone offset in hours and the default locale's country code.
 */
package com.bytedance.eai.pass.launch.business.ttnet;

import com.bytedance.bdinstall.Level;
import com.edu.daliai.middle.common.tools.external.DeviceUtils;
import com.ss.android.common.applog.u;

import java.util.HashMap;
import java.util.Locale;

public class AppLogHeaderProvider {
    public static void registerHeaderProvider() {
        u.a(level -> buildHeaderParams(level));

    }

    private static HashMap buildHeaderParams(Level level) {
        HashMap<String, String> map = new HashMap<>();
        // The offset is turned into text by string concatenation; for example, 8 becomes "8".
        map.put("timezone", DeviceUtils.getTimeZoneOffsetHours() + "");
        map.put("region", Locale.getDefault().getCountry());
        return map;
    }
}
