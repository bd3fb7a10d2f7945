/*
 * Answers privacy queries without any depend. createDepend() returns null, notifyPrivacy does
 * nothing and never calls the callback, isDenied always returns false and isGranted always returns
 * true, whatever the input.
 */
package com.tt.xs.option.privacy;

import com.tt.xs.option.BaseOption;

public class PrivacyOption extends BaseOption implements PrivacyOptionDepend {
    @Override
    protected Object init() {
        return createDepend();
    }

    protected PrivacyOptionDepend createDepend() {
        return null;
    }

    @Override
    public void notifyPrivacy(String privacy, PrivacyCallback callback) {

    }

    @Override
    public boolean isDenied(String privacy) {
        return false;
    }

    @Override
    public boolean isGranted(String privacy) {
        return true;
    }
}
