/*
 * Enum pairing each audio scenario with its integer code, kept in the value field.
 */
package com.edu.classroom.compat.oner

/**
 * 音频场景
 */
enum class ClassroomOnerAudioScenario(val value: Int) {
    DEFAULT(0),

    CHATROOM_ENTERTAINMENT(1),

    /**
     * 教育场景
     */
    EDUCATION(2),

    /**
     * 游戏场景
     */
    GAME_STREAMING(3),

    SHOWROOM(4),

    CHATROOM_GAMING(5);

    companion object {}
}
