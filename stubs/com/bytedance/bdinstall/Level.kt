// Stand-in for the device-install SDK: the level of the id headers asked for.
package com.bytedance.bdinstall

enum class Level { L0, L1 }
