/*
 * VideoStatus subclass with an empty body, matched on its type alone.
 */
package com.bytedance.edu.pony.video

class Release : VideoStatus()
