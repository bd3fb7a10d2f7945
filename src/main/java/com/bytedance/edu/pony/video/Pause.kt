/*
 * VideoStatus subclass without fields, so its class alone conveys the status.
 */
package com.bytedance.edu.pony.video

class Pause : VideoStatus()
