/*
 * VideoStatus subclass carrying one integer progress value, with no range enforced here.
 */
package com.bytedance.edu.pony.video

class BufferingUpdate(val progress: Int) : VideoStatus()
