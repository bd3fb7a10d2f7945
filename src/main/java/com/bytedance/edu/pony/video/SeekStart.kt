/*
 * VideoStatus subclass with no properties, so handlers match on its type alone.
 */
package com.bytedance.edu.pony.video

class SeekStart : VideoStatus()
