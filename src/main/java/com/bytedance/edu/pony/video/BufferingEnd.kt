/*
 * VideoStatus subclass carrying no data, told apart from other statuses by type alone.
 */
package com.bytedance.edu.pony.video

class BufferingEnd : VideoStatus()
