package com.edu.daliai.middle;

/**
 * Resource ids under the names the code uses, each pointing at R.
 */
public final class ResourceIds {
    private ResourceIds() {
    }

    public static final class StringIds {
        public static final int app_name = R.string.app_name;
    }
}
