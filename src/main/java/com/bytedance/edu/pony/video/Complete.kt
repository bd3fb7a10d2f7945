/*
 * VideoStatus subclass with no fields, identified purely by its type when handled.
 */
package com.bytedance.edu.pony.video

class Complete : VideoStatus()
