// Stand-in for the Helium mini-game library: a host script run in the game's JS context before it starts.
package com.lanrotec.minigame.base;

public interface ICustomJSSDKHook {
    void evalBefore();

    CustomJSSDKInfo getCustomJSSDK();

    void evalAfter(Throwable error);

    class CustomJSSDKInfo {
        private final String path;
        private final String code;

        public CustomJSSDKInfo(String path, String code) {
            this.path = path;
            this.code = code;
        }

        public String getPath() {
            return path;
        }

        public String getCode() {
            return code;
        }
    }
}
