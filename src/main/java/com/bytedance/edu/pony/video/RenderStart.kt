/*
 * Payload-free VideoStatus subclass, recognised only through its concrete type.
 */
package com.bytedance.edu.pony.video

class RenderStart : VideoStatus()
