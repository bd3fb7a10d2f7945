/*
 * Gives each gesture layer an integer priority, MASK 0 and VOLUME 1. Callers decide how the values
 * are compared.
 */
package com.edu.daliai.middle.airoom.core.gesture

/**
 * 手势优先级
 */
enum class RoomGesturePriority(val value: Int) {
    MASK(0),        /*蒙层优先级*/
    VOLUME(1);      /*声音和亮度调节视图优先级*/
}
