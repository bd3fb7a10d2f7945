// Stand-in for the ByteDance settings SDK: the part of the configuration read later (the update version code).
package com.bytedance.news.common.settings;

public class e {
    public int updateVersionCode;

    public static class a_2 {
        private final e config = new e();

        public a_2 a(int updateVersionCode) {
            config.updateVersionCode = updateVersionCode;
            return this;
        }

        /** The update version code as the app keeps it, a decimal string. */
        public a_2 a(String updateVersionCode) {
            return a(Integer.parseInt(updateVersionCode));
        }

        public e a() {
            return config;
        }
    }
}
