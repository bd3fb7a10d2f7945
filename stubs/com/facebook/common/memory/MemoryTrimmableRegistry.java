// Stand-in for the image library (ByteDance Fresco fork): where trimmables register.
package com.facebook.common.memory;

public interface MemoryTrimmableRegistry {
    void a(MemoryTrimmable trimmable);
}
