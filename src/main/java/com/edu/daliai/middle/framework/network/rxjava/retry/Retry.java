/*
 * Runtime-visible method annotation carrying one retry limit, maxRetries, which defaults to zero
 * when left out.
 */
package com.edu.daliai.middle.framework.network.rxjava.retry;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Retry {
    int maxRetries() default 0;
}
