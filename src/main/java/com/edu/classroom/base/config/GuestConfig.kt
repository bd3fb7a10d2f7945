/*
 * Holds host and guest flags, both false unless set, which are copied from the Builder when
 * build() creates the instance.
 */
package com.edu.classroom.base.config

class GuestConfig private constructor(builder: Builder) {
    val hostEnabled = builder.hostEnabled
    val guestEnabled = builder.guestEnabled

    class Builder {
        var hostEnabled: Boolean = false
        var guestEnabled: Boolean = false

        fun build(): GuestConfig {
            return GuestConfig(this)
        }
    }
}
