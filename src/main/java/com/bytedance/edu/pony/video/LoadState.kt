/*
 * Pairs a raw integer state with a CommonLoadState, and toString prints the enum ordinal, so
 * LOAD_STATE_STALLED shows as 2.
 */
package com.bytedance.edu.pony.video

class LoadState(
    val state: Int,
    val commonLoadState: CommonLoadState
) : VideoStatus() {
    override fun toString(): String {
        return "LoadState(state=$state, commonLoadState=${commonLoadState.ordinal})"
    }

}
