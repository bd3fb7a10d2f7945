/*
 * Data-less VideoStatus subclass, distinguished from its siblings only by its type.
 */
package com.bytedance.edu.pony.video

class Play : VideoStatus()
