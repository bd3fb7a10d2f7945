/*
 * Holds the app's identity and environment settings for the classroom, filled in through a DSL
 * builder that checks required values before it builds the immutable property object. The device
 * and install ids are stored as lambdas, so callers get a fresh value each time they invoke the
 * provider rather than a value fixed at build time. Fields with no check in build, such as env and
 * appBuild, keep their builder defaults (empty string, 0).
 */
package com.edu.classroom.base.appproperty

import com.edu.classroom.base.config.ClassroomConfigDsl

class AppProperty private constructor(builder: Builder) {
    val aid: Int = builder.aid
    val debug: Boolean = builder.debug
    val deviceIdProvider: Function0<String> = builder._deviceId
    val installIdProvider: Function0<String> = builder._installId
    val appVersion: Int = builder.appVersion
    val appBuild: Int = builder.appBuild
    val appKey: String = builder.appKey
    val fPID: Int = builder.fPID
    val channel: String = builder.channel
    val env: String = builder.env
    /** Whether settings the user changes on the device are kept and win over the config's. */
    val isLocalSettingEnabled: Boolean = builder.isLocalSettingEnabled
    /** Whether the classroom's own toasts show (on unless the app turns them off). */
    val isToastEnabled: Boolean = builder.isToastEnabled

    @ClassroomConfigDsl
    class Builder {
        /**
         * The default of 0 fails the check in build, so any app must assign a positive value; the
         * same holds for appVersion and fPID.
         */
        var aid: Int = 0
        var debug: Boolean = false
        internal lateinit var _deviceId: Function0<String>
        internal lateinit var _installId: Function0<String>
        var appVersion: Int = 0
        var appBuild: Int = 0
        var appKey = ""
        var fPID: Int = 0
        var channel: String = ""
        var env: String = ""
        var isLocalSettingEnabled: Boolean = false
        var isToastEnabled: Boolean = true

        fun deviceId(block: () -> String) {
            _deviceId = block
        }

        fun installId(block: () -> String) {
            _installId = block
        }

        /**
         * Checks run in a fixed order: aid, deviceId, appVersion, appKey, fPID, channel. Only the
         * first failure is reported, so with aid = 0 and a blank appKey the message is "aid is
         * required".
         */
        fun build(): AppProperty {
            if (aid <= 0) {
                throw IllegalArgumentException("aid is required")
            }
            if (!::_deviceId.isInitialized) {
                throw IllegalArgumentException("deviceId is required")
            }
            if (appVersion <= 0) {
                throw IllegalArgumentException("appVersion is required")
            }
            // isBlank also rejects whitespace-only keys such as "  ", not just the empty default.
            if (appKey.isBlank()) {
                throw IllegalArgumentException("appKey is required")
            }
            if (fPID <= 0) {
                throw IllegalArgumentException("fPID is required")
            }
            if (channel.isBlank()) {
                throw IllegalArgumentException("channel is required")
            }
            return AppProperty(this)
        }
    }

}
