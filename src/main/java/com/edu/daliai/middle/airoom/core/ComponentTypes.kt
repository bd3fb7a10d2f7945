/*
 * Classifies component types. Note and VoiceExam pause the video, QA and SimpleQA count as main
 * QA, and every other type is false for both.
 */
package com.edu.daliai.middle.airoom.core

/**
是否是暂停视频的交互环节（笔记、语音答题）
 */
inline val ComponentType.isPauseVideo
    get() = when (this) {
        ComponentType.Note, ComponentType.VoiceExam -> true
        else -> false
    }

val ComponentType.isMainQA: Boolean
    get() = when (this) {
        ComponentType.QA, ComponentType.SimpleQA -> true
        else -> false
    }
