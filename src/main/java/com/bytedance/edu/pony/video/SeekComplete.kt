/*
 * VideoStatus subclass reporting a finished seek with a single success flag.
 */
package com.bytedance.edu.pony.video

class SeekComplete(val isSuccess: Boolean) : VideoStatus()
