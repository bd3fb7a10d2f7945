// Stand-in for the Oner RTC SDK (a device SDK, not served): the engine's enums, under the names the classroom maps to.
package com.ss.video.rtc.oner;

public class OnerDefines {
    public enum ChannelProfile { CHANNEL_PROFILE_COMMUNICATION, CHANNEL_PROFILE_LIVE_BROADCASTING, CHANNEL_PROFILE_GAME, CHANNEL_PROFILE_CLOUD_GAME }

    public enum ClientRole { CLIENT_ROLE_AUDIENCE, CLIENT_ROLE_BROADCASTER, CLIENT_ROLE_AUDIENCE_SILENT }

    public enum MirrorMode { DEFAULT_MIRROR_MODE, OPEN_MIRROR_MODE, CLOSE_MIRROR_MODE }

    public enum OnerAudioProfile { DEFAULT, SPEECH_STANDARD, MUSIC_STANDARD, MUSIC_STANDARD_STEREO, MUSIC_HIGH_QUALITY, MUSIC_HIGH_QUALITY_STEREO }

    public enum OnerAudioScenario { DEFAULT, CHATROOM_ENTERTAINMENT, MULTICATION, GAME_STREAMING, SHOWROOM, CHATROOM_GAMING }

    public enum OnerDegradationPrefer { MAINTAIN_QUALITY, MAINTAIN_FRAMERATE }

    public enum OnerFallbackOrRecoverReason {
        SubscribeFallbackByBandwidth, SubscribeFallbackByPerformance, SubscribeRecoverByBandwidth,
        SubscribeRecoverByPerformance, PublishFallbackByBandwidth, PublishFallbackByPerformance,
        PublishRecoverByBandwidth, PublishRecoverByPerformance, Unknown
    }

    public enum OnerRemoteUserPriority { REMOTE_USER_PRIORITY_LOW, REMOTE_USER_PRIORITY_MEDIUM, REMOTE_USER_PRIORITY_HIGH }

    public enum OnerRtcLogLevel { RTC_LOG_LEVEL_TRACE, RTC_LOG_LEVEL_DEBUG, RTC_LOG_LEVEL_INFO, RTC_LOG_LEVEL_WARNING, RTC_LOG_LEVEL_ERROR }

    public enum OnerSubscribeFallbackOptions { SUBSCRIBE_FALLBACK_OPTIONS_DISABLED, SUBSCRIBE_FALLBACK_OPTIONS_STREAM_LOW, SUBSCRIBE_FALLBACK_OPTIONS_AUDIO_ONLY }
}
