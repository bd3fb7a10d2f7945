/*
 * Groups the classroom's RTC enums as nested types of one holder class, so callers write
 * ClassroomOnerDefines.ClientRole and the like. IOnerSDKProxy takes them as arguments to its
 * calls.
 */
package com.edu.classroom.compat.oner

/**
 * The RTC enums in the classroom's own terms; OnerTypeConverter maps each to the engine's.
 */
class ClassroomOnerDefines {

    /**
     * Passed engine-wide to IOnerSDKProxy.setChannelProfile.
     */
    enum class ChannelProfile {
        CHANNEL_PROFILE_COMMUNICATION,
        CHANNEL_PROFILE_LIVE_BROADCASTING,
        CHANNEL_PROFILE_GAME,
        CHANNEL_PROFILE_CLOUD_GAME
    }

    /**
     * Passed per room to setClientRole, together with the room id.
     */
    enum class ClientRole {
        CLIENT_ROLE_AUDIENCE,
        CLIENT_ROLE_BROADCASTER,
        CLIENT_ROLE_AUDIENCE_SILENT
    }

    /**
     * Chosen once, in IOnerSDKProxy.initialize.
     */
    enum class EnvironmentMode {
        PRODUCT,
        BOE,
        TEST
    }

    /**
     * Taken by setLocalVideoMirrorMode.
     */
    enum class MirrorMode {
        DEFAULT_MIRROR_MODE,
        OPEN_MIRROR_MODE,
        CLOSE_MIRROR_MODE
    }

    enum class OnerRtcLogLevel {
        RTC_LOG_LEVEL_TRACE,
        RTC_LOG_LEVEL_DEBUG,
        RTC_LOG_LEVEL_INFO,
        RTC_LOG_LEVEL_WARNING,
        RTC_LOG_LEVEL_ERROR
    }

    enum class OnerFallbackOrRecoverReason {
        SubscribeFallbackByBandwidth,
        SubscribeFallbackByPerformance,
        SubscribeRecoverByBandwidth,
        SubscribeRecoverByPerformance,
        PublishFallbackByBandwidth,
        PublishFallbackByPerformance,
        PublishRecoverByBandwidth,
        PublishRecoverByPerformance,
        Unknown
    }

    /**
     * Taken by setRemoteSubscribeFallbackOption.
     */
    enum class OnerSubscribeFallbackOptions {
        SUBSCRIBE_FALLBACK_OPTIONS_DISABLED,
        SUBSCRIBE_FALLBACK_OPTIONS_STREAM_LOW,
        SUBSCRIBE_FALLBACK_OPTIONS_AUDIO_ONLY
    }

    enum class OnerPublishFallbackOptions {
        STREAM_FALLBACK_OPTION_DISABLED,
        STREAM_FALLBACK_OPTION_AUDIO_ONLY
    }

    /**
     * Taken by setRemoteUserPriority together with a remote uid.
     */
    enum class OnerRemoteUserPriority {
        REMOTE_USER_PRIORITY_LOW,
        REMOTE_USER_PRIORITY_MEDIUM,
        REMOTE_USER_PRIORITY_HIGH
    }
}
