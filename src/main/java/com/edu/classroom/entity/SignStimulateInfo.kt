/*
 * Open TimedExtra subtype adding a description, a score and an optional SignTypeMap, with open
 * properties that subclasses can override.
 */
package com.edu.classroom.entity

open class SignStimulateInfo(startTime: Int, endTime: Int, open val desc: String, open val score: Int,
                             duration: Int = 0,
                             open val signType: SignTypeMap? = null,
                             private val note: String? = null
):TimedExtra(startTime, endTime, duration)
