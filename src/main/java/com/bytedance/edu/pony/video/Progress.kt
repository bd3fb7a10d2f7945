/*
 * A VideoStatus variant holding a playback position, kept private here.
 */
package com.bytedance.edu.pony.video

class Progress(private val position: Long) : VideoStatus() {

}
