/*
 * Field-free VideoStatus subclass, recognised by its type rather than by any data.
 */
package com.bytedance.edu.pony.video

class Idle : VideoStatus()
