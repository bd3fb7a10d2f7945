/*
 * VideoStatus subclass holding nothing, with its meaning carried entirely by its type.
 */
package com.bytedance.edu.pony.video

class Prepared : VideoStatus()
