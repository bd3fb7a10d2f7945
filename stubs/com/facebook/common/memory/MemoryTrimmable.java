// Stand-in for the image library (ByteDance Fresco fork): something that frees memory when asked.
package com.facebook.common.memory;

public interface MemoryTrimmable {
    void trim(MemoryTrimType trimType);
}
