/*
 * Provides the classroom-video VideoMonitor as one instance per ClassroomScope, injectable by
 * @Named qualifier. Its logger is ClassVideoLogger and its type string is "class", so monitoring
 * built on this helper reads both values from here.
 */
package com.edu.classroom.classvideo

import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.base.log.Logger2
import com.edu.classroom.classvideo.api.ClassVideoLogger
import com.edu.classroom.monitor.VideoMonitor
import javax.inject.Inject
import javax.inject.Named

/**
 * 课堂视频关联player的统计等其它功能
 */
@ClassroomScope
@Named
class ClassVideoHelper @Inject constructor() : VideoMonitor{
    private var teacherId = ""

    /**
     * Every call returns the same ClassVideoLogger object, so this monitor's log entries share
     * that logger's "classvideo" construction argument.
     */
    override fun getLogger(): Logger2 = ClassVideoLogger

    /**
     * A fixed constant, returned unchanged on every call.
     */
    override fun getType(): String = "class"

    override fun setSource(teacherVid: String) {
    }

    override fun setVideoId(teacherVid: String) {
    }

    override fun reportError(code: Int, subCode: Int, teacherId: String) {
    }

    override fun reportPlayerEvent(eventType: Int, teacherId: String, vid: String, success: Boolean, errCode: Int) {
    }

    override fun reportPlaybackRate(rate: Float) {
    }

    override fun reportPlayStatus(playStatus: Int) {
    }

    override fun markStart() {
    }

    override fun markEnd() {
    }

    override fun reset() {
    }

    override fun release() {
    }

}
