// Stand-in for the mini-game runtime's privacy notice callback: told when the user answered the notice.
package com.tt.xs.option.privacy;

public interface PrivacyCallback {
    void onResult(boolean granted);
}
