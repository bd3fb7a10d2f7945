/*
 * Base type for player status values; toString yields the runtime subclass's simple name, such as
 * "Progress".
 */
package com.bytedance.edu.pony.video

abstract class VideoStatus {

    var payload: Any = Any()

    override fun toString(): String {
        return this::class.java.simpleName
    }
}
