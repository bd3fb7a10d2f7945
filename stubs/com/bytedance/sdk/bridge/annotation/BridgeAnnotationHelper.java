// Stand-in for the JS bridge SDK: reads a class's @BridgeMethod methods into its SubscriberInfo.
package com.bytedance.sdk.bridge.annotation;

import com.bytedance.sdk.bridge.SubscriberInfo;

import java.lang.reflect.Method;

public final class BridgeAnnotationHelper {
    private BridgeAnnotationHelper() {
    }

    /** The class's bridge methods, or null when it has none. */
    public static SubscriberInfo a(Class<?> cls) {
        SubscriberInfo info = new SubscriberInfo();
        for (Method method : cls.getMethods()) {
            BridgeMethod annotation = method.getAnnotation(BridgeMethod.class);
            if (annotation != null) {
                info.put(new SubscriberInfo.MethodInfo(method, annotation.a(), annotation.b(), annotation.c()));
            }
        }
        return info.isEmpty() ? null : info;
    }
}
