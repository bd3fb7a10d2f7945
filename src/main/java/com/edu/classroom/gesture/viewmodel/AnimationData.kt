/*
 * Holds an animation JSON asset path, its image folder and a raw resource id.
 */
package com.edu.classroom.gesture.viewmodel

class AnimationData(val jsonFile: String, val imagePath: String, val animResId: Int)
