/*
 * Declares privacy notification with a callback, plus separate denied and granted checks.
 */
package com.tt.xs.option.privacy;

public interface PrivacyOptionDepend {

    void notifyPrivacy(String privacy, PrivacyCallback callback);

    boolean isDenied(String privacy);

    boolean isGranted(String privacy);

}
