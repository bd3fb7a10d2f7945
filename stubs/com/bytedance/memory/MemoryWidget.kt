// Stand-in for the memory-widget SDK (heap dumps): holds its config.
package com.bytedance.memory

import com.bytedance.memory.model.MemoryWidgetConfig

class MemoryWidget(val config: MemoryWidgetConfig, val listener: Any?)
