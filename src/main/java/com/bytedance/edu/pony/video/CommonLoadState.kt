/*
 * Enumerates four load states. LoadState prints the ordinal, so reordering entries changes logged
 * numbers.
 */
package com.bytedance.edu.pony.video

enum class CommonLoadState {
    LOAD_STATE_UNKNOWN,
    LOAD_STATE_PLAYABLE,
    LOAD_STATE_STALLED,
    LOAD_STATE_ERROR
}
