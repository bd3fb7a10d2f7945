/*
 * Four result tags, ordered by ordinal from Miss up to Excellent.
 */
package com.bytedance.eai.xspace.oral

enum class OralResultTag {
    Miss,
    TryAgain,
    Good,
    Excellent,
}
