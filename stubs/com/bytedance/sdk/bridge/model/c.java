// Stand-in for the JS bridge SDK: the context of one bridge call (IBridgeContext): the page's activity and the
// callback that answers the page.
package com.bytedance.sdk.bridge.model;

import android.app.Activity;

public interface c {
    Activity getActivity();

    void callback(BridgeResult result);
}
