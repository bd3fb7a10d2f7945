// Stand-in for the memory-widget SDK: its config.
package com.bytedance.memory.model

class MemoryWidgetConfig {
    class Builder {
        fun build() = MemoryWidgetConfig()
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
