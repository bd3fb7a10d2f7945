// Stand-in for the JS bridge SDK: marks a bridge method (a = name, b = privilege, c = "SYNC" or "ASYNC").
package com.bytedance.sdk.bridge.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BridgeMethod {
    String a();

    String b() default "public";

    String c() default "ASYNC";
}
