/*
 * VideoStatus subclass holding three integer codes, reason, afterFirstFrame and action, passed
 * through uninterpreted.
 */
package com.bytedance.edu.pony.video

class BufferingStart(val reason: Int, val afterFirstFrame: Int, val action: Int) : VideoStatus()
