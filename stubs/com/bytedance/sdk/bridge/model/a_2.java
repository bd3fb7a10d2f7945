// Stand-in for the JS bridge SDK: one bridge method bound to the object it is called on.
package com.bytedance.sdk.bridge.model;

import com.bytedance.sdk.bridge.SubscriberInfo;

public class a_2 {
    public final Object subscriber;
    public final SubscriberInfo.MethodInfo method;

    public a_2(Object subscriber, SubscriberInfo.MethodInfo method) {
        this.subscriber = subscriber;
        this.method = method;
    }
}
