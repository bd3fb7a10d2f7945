/*
 * Process-wide holder for a single server time value, which starts at zero.
 */
package com.edu.classroom.base.b.a

object ServerTimeHolder {
    var serverTime: Long = 0
        set(value) {
            field = value
        }
}
