// Stand-in for the JS bridge SDK: the bridge methods of one class, by name.
package com.bytedance.sdk.bridge;

import java.lang.reflect.Method;
import java.util.HashMap;

public class SubscriberInfo {
    private final HashMap<String, MethodInfo> methods = new HashMap<>();

    public void put(MethodInfo info) {
        methods.put(info.b(), info);
    }

    public boolean isEmpty() {
        return methods.isEmpty();
    }

    /** The method registered under name, or null. */
    public MethodInfo a(String name) {
        return methods.get(name);
    }

    public static class MethodInfo {
        private final Method method;
        private final String name;
        private final String privilege;
        private final String thread;

        public MethodInfo(Method method, String name, String privilege, String thread) {
            this.method = method;
            this.name = name;
            this.privilege = privilege;
            this.thread = thread;
        }

        public Method a() {
            return method;
        }

        public String b() {
            return name;
        }

        public String c() {
            return privilege;
        }

        /** "SYNC" or "ASYNC". */
        public String d() {
            return thread;
        }
    }
}
